/*
 * Loads the seller of a basket lot by id in a coroutine, then passes the user list or error to
 * BindSellerUi on the main thread, which fills the row's avatar, seller label and click handler.
 */
package application.market.basketfragment

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.User

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindSellerLoader(
    private val adapter: BasketAdapter,
    private val item: BasketFragment.BasketLot,
    private val avatarLoaded: Ref.BooleanRef,
    private val holder: BasketAdapter.ViewHolder
){
    suspend fun load(){
        val response = adapter.userOperations.getUsers(item.idSeller)
        val buffer = response.success
        val error = response.error
        withContext(Dispatchers.Main){
            BindSellerUi(buffer, avatarLoaded, holder, error, adapter).applyBind()
        }
    }
}
