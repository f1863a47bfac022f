/*
 * Adapts menu item clicks to the shared order-options handler. It captures the coroutine scope,
 * order, context and callbacks at construction, so every click reuses the same ones.
 */
package application.market.methodModule

import android.content.Context
import android.view.MenuItem

import androidx.lifecycle.LifecycleCoroutineScope

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order

class OrderMenuItemClickListener(
    val scope: LifecycleCoroutineScope,
    val methods: DealsMethods, val order: Order,
    val onSuccess: () -> Unit,
    val context: Context,
    val onError: ((ServerErrorException?) -> Unit)
) : MenuItem.OnMenuItemClickListener {

    // Forwards the click to the menu handler defined in DealsMethods.setOptions
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The handler's Boolean is returned as the click result, telling the menu whether the
        // click was consumed.
        return setOptionsMenuItemClick(scope, methods, order, onSuccess, context, onError, item)
    }
}
