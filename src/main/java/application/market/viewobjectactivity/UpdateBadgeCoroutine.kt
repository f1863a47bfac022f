/*
 * Saves the first fetched user as the current user. When a token is set, it sets the toolbar cart
 * badge from that user's cart count; without a user list, it shows the server error instead.
 */
package application.market.viewobjectactivity

import android.view.View
import android.widget.TextView
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Обновляет счётчик корзины на панели инструментов.
 */
class UpdateBadgeCoroutine(
    private val res: ArrayList<User>?,
    private val activity: OfferActivity,
    private val resErr: ServerErrorException?
) {
    suspend operator fun invoke() {
        if (res != null) {
            // An empty list leaves userInfo null.
            UserData.userInfo = res.firstOrNull()
            if (UserData.token != "") {
                val item = activity.binding.toolbar.menu.findItem(R.id.goToBasket)
                val rootView = item.actionView
                // Null-safe lookups mean a missing action view or badge leaves the toolbar
                // unchanged.
                val cartBadge: TextView? = rootView?.findViewById(R.id.cart_badge)
                // A count of 0 hides the badge, and any other result shows it. For example, 3
                // displays "3", while a null userInfo fails this check and displays "0".
                if (UserData.userInfo?.countOffersInCart == 0) {
                    cartBadge?.visibility = View.GONE
                } else {
                    cartBadge?.text = (UserData.userInfo?.countOffersInCart ?: 0).toString()
                    cartBadge?.visibility = View.VISIBLE
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                ShowBadgeErrorCoroutine(resErr, activity).invoke()
            }
        }
    }
}
