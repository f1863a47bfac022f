/*
 * Wraps a menu item click so it calls OfferMethods.setOptionsMenuClick. The listener keeps the
 * lifecycle scope, the offer, the context and both callbacks, and each click passes them along
 * with the clicked item, returning that call's handled flag.
 */
package application.market.methodModule

import android.content.Context
import android.view.MenuItem

import androidx.lifecycle.LifecycleCoroutineScope

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer

class SetOptionsMenuClickListener(
    private val scope: LifecycleCoroutineScope,
    private val methods: OfferMethods,
    private val offer: Offer,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val onError: (ServerErrorException) -> Unit
    ) : MenuItem.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return methods.setOptionsMenuClick(scope, methods, offer, onSuccess, context, onError, item)
    }
}
