/*
 * Fills a basket row with seller data on the main thread: the avatar, guarded by the avatarLoaded
 * flag, a login-and-rating label, and a click that opens the seller's user screen. Only the first
 * user in the list is used, and an empty list changes nothing. A null list posts the error
 * instead, when there is one.
 */
package application.market.basketfragment

import android.widget.LinearLayout

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.networkObjects.User

import com.squareup.picasso.Picasso

import kotlin.jvm.internal.Ref

class BindSellerUi(
    private val buffer: ArrayList<User>?,
    private val avatarLoaded: Ref.BooleanRef,
    private val holder: BasketAdapter.ViewHolder,
    private val error: ServerErrorException?,
    private val adapter: BasketAdapter
){
    fun applyBind(){
        if (buffer != null) {
            buffer.firstOrNull()?.let { seller->
                if (!avatarLoaded.element) {
                    holder.basketAvatar.setImageResource(R.drawable.no_avatar)
                    // The server's default avatar is not loaded, the local placeholder is kept instead
                    if (seller.avatar?.thumb?.content != SAPI.SERVER_BASE + "images/no_avatar.svg") {
                        Picasso.get().load(seller.avatar?.thumb?.content)
                            .placeholder(R.drawable.no_avatar)
                            .error(R.drawable.no_avatar).into(holder.basketAvatar)
                    }
                    // Setting the flag after the first bind stops later binds that share this flag
                    // from loading the avatar again.
                    avatarLoaded.element = true
                }
                val sellerLogin = seller.login.toString()
                val sellerInfo = "$sellerLogin (${seller.rating})"

                // Logins of up to 19 characters show in full. Longer ones are cut to 12
                // characters, so a 25-character login shows its first 12 characters, then "... (",
                // the rating and ")".
                if (sellerLogin.length < 20) holder.sellerTv.text = sellerInfo
                else {
                    val substring = sellerLogin
                        .substring(0, 12)
                        .plus("... (${seller.rating})")
                    holder.sellerTv.text = substring
                }
                holder.seller.setOnClickListener {
                    adapter.parentFragment.activityLauncher
                        .launchUserActivity((seller.id))
                }
            }
        } else error?.let {
            adapter.parentFragment.basketViewModel.errorMessage.postValue(error) }
    }
}
