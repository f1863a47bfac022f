/*
 * Builds the popup menu of an order's operations and runs the one the user picks.
 * handleOptionsResult turns the server's operation list into menu items whose ids are indices into
 * orderOperationIds, and attaches an OrderMenuItemClickListener to each. setOptionsMenuItemClick
 * turns a clicked item's id back into an operation name through the same list. For that name it
 * either opens a DealsMethods dialog that asks for text or launches the request on the IO
 * dispatcher. Both functions depend on orderOperationIds keeping one order, because the item id is
 * only an index into it.
 */
package application.market.methodModule

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.LifecycleCoroutineScope
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Operations
import application.market.data.networkObjects.Order
import application.market.data.types.DealTypeGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The callbacks the order operations report to. */
typealias OnSuccess = () -> Unit
typealias OnError = (ServerErrorException?) -> Unit

// The order operations this menu knows; an item's id is its index here.
private val orderOperationIds = listOf(
    "write_to_partner", "give_feedback_to_buyer", "give_feedback_to_seller", "provide_track_id",
    "remove_feedback_to_buyer", "enable_feedbacks", "disable_feedbacks",
    "mark_as_archived_by_buyer", "mark_as_archived_by_seller", "unmark_as_archived_by_seller",
    "mark_as_parcel_sent", "unmark_as_parcel_sent", "mark_as_payment_sent", "unmark_as_payment_sent",
)

/**
 * Adds one item per server operation this code knows to the order's popup, each handled by
 * OrderMenuItemClickListener, then shows the popup. If the list is null, the error is reported.
 */
internal fun handleOptionsResult(
    buffer: ArrayList<Operations>?,
    methods: DealsMethods,
    onError: (ServerErrorException) -> Unit,
    error: ServerErrorException?,
    popupMenu: PopupMenu,
    context: Context,
    order: Order,
    lifecycleScope: LifecycleCoroutineScope,
    onSuccess: () -> Unit,
) {
    // A null list stands for a failed request, and only then is the error passed on. The popup is
    // shown in both cases, so it may be empty.
    if (buffer != null) {
        buffer.forEach { operation ->
            val index = orderOperationIds.indexOf(operation.id)
            // An operation id missing from orderOperationIds gets no item. For example,
            // "provide_track_id" is at index 3 and becomes item id 3. The listener's lambda drops
            // a null error instead of passing it to onError.
            if (index >= 0) {
                // With Menu.NONE as the order, the items keep the order in which the server listed
                // them.
                popupMenu.menu.add(Menu.NONE, index, Menu.NONE, operation.name).setOnMenuItemClickListener(
                    OrderMenuItemClickListener(lifecycleScope, methods, order, onSuccess, context) { it?.let(onError) }
                )
            }
        }
    } else error?.let(onError)
    popupMenu.show()
}

/**
 * Runs the order operation of a menu item: the dialogs ask for their text first, the other
 * operations are sent at once on the IO dispatcher. Returns true, the click is handled.
 */
internal fun setOptionsMenuItemClick(
    scope: LifecycleCoroutineScope,
    methods: DealsMethods,
    order: Order,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException?) -> Unit,
    item: MenuItem,
): Boolean {
    // Wraps the nullable onError in the non-null type that the dialog helpers take.
    val reportError: (ServerErrorException) -> Unit = { onError(it) }
    // getOrNull makes an unknown id match no branch, and the click still counts as handled. For
    // "write_to_partner", the deal group is SELL when the logged-in user is the order's seller and
    // BUY otherwise.
    when (orderOperationIds.getOrNull(item.itemId)) {
        "write_to_partner" -> methods.showAboutDialogCreateDialogForOrder(
            context, order,
            if (order.sellerData?.id == UserData.login) DealTypeGroup.SELL else DealTypeGroup.BUY,
            scope, onSuccess, reportError
        )
        "give_feedback_to_buyer" -> methods.showAboutDialogComment(context, true, order.id, 0, scope, onSuccess, reportError)
        "give_feedback_to_seller" -> methods.showAboutDialogComment(context, true, order.id, 1, scope, onSuccess, reportError)
        "provide_track_id" -> methods.provideTrackId(context, order.id, scope, onSuccess, reportError)
        "remove_feedback_to_buyer" -> scope.launch(Dispatchers.IO) { removeFeedbackToBuyer(methods, order, onSuccess, context, onError) }
        "enable_feedbacks" -> scope.launch(Dispatchers.IO) { enableFeedbacks(methods, order, onSuccess, context, onError) }
        "disable_feedbacks" -> scope.launch(Dispatchers.IO) { disableFeedbacks(methods, order, onSuccess, context, onError) }
        "mark_as_archived_by_buyer" -> scope.launch(Dispatchers.IO) { methods.markAsArchivedByBuyerRequest(order, onSuccess, context, onError) }
        "mark_as_archived_by_seller" -> scope.launch(Dispatchers.IO) { methods.markAsArchivedBySeller(order, onSuccess, context, onError) }
        "unmark_as_archived_by_seller" -> scope.launch(Dispatchers.IO) { unmarkAsArchivedBySeller(methods, order, onSuccess, context, onError) }
        "mark_as_parcel_sent" -> scope.launch(Dispatchers.IO) { methods.markAsParcelSentRequest(order, onSuccess, context, onError) }
        "unmark_as_parcel_sent" -> scope.launch(Dispatchers.IO) { methods.unmarkAsParcelSentRequest(order, onSuccess, context, onError) }
        "mark_as_payment_sent" -> scope.launch(Dispatchers.IO) { methods.markAsPaymentSent(order, onSuccess, context, onError) }
        "unmark_as_payment_sent" -> scope.launch(Dispatchers.IO) { methods.unmarkAsPaymentSent(order, onSuccess, context, onError) }
    }
    // Returns true in every case, including ids that ran nothing.
    return true
}
