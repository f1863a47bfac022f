/*
 * Wraps the lot menu operations of OfferMethods as suspend CoroutineScope blocks and sends menu
 * clicks to them. The factory functions only capture their arguments, and nothing runs until the
 * returned block is launched. Several wrappers adapt a callback that reports a nullable error to
 * the non-null onError by dropping null errors. setOptionsMenuClick maps a menu item's id to an
 * operation name through offerOperationIds. It then launches the matching block in the lifecycle
 * scope on Dispatchers.IO.
 */
package application.market.methodModule

import android.content.Context
import android.content.DialogInterface
import android.view.MenuItem
import androidx.lifecycle.LifecycleCoroutineScope
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The lot menu's operations (OfferMethods.setOptionsMenu), each as the coroutine it launches.

internal suspend fun OfferMethods.deleteCurrentOffer(
    offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit, dialog: DialogInterface?,
) = DeleteOfferCall(this, offer, onSuccess, context, onError, dialog)()

/**
 * The returned block runs activateOfferDialog when launched; a null error from it is dropped
 * instead of reaching onError.
 */
internal fun ActivateOfferDuration(
    methods: OfferMethods, offer: Offer, context: Context, binding: TemplateSelectBinding,
    onError: (ServerErrorException) -> Unit, choiceNames: ArrayList<String>,
    lifecycleScope: LifecycleCoroutineScope, onSuccess: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    activateOfferDialog(methods, offer, context, binding, { it?.let(onError) }, choiceNames, lifecycleScope, onSuccess)
}

/**
 * body goes to activateOffer unchanged; its keys and values are set by the caller.
 */
internal fun FutureTimeSelected(
    methods: OfferMethods, offer: Offer, body: HashMap<String, Long>, onSuccess: () -> Unit,
    context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { methods.activateOffer(offer, body, onSuccess, context) { it?.let(onError) } }

/**
 * Unlike most of the wrappers here, this one passes onError straight through with no null filter.
 */
internal fun Watch(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { methods.setOptionsWatchRequest(offer, onSuccess, context, onError) }

internal fun Unwatch(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { methods.unwatchOffer(offer, onSuccess, context) { it?.let(onError) } }

/**
 * Builds a SetAntiSniperCall and invokes it at once inside the block; UnsetAntiSniper below works
 * the same way.
 */
internal fun SetAntiSniper(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { SetAntiSniperCall(methods, offer, onSuccess, context, onError)() }

internal fun UnsetAntiSniper(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { UnsetAntiSniperCall(methods, offer, onSuccess, context, onError)() }

internal fun FinalizeSession(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { finalizeOfferSession(methods, offer, onSuccess, context, onError) }

internal fun ProlongOffer(
    methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit,
): suspend CoroutineScope.() -> Unit = { methods.prolongOffer(offer, onSuccess, context) { it?.let(onError) } }

// The lot operations a SetOptionsMenuClickListener item may stand for; an item's id is its index.
private val offerOperationIds = listOf("watch", "unwatch", "set_anti_sniper", "unset_anti_sniper", "finalize_session", "prolong_offer")

/**
 * Runs the lot operation of a menu item on the IO dispatcher. Returns false for an item that
 * stands for none of them, so the click goes on to other handlers.
 */
internal fun OfferMethods.setOptionsMenuClick(
    scope: LifecycleCoroutineScope, methods: OfferMethods, offer: Offer, onSuccess: () -> Unit,
    context: Context, onError: (ServerErrorException) -> Unit, item: MenuItem,
): Boolean {
    // An id outside the six names, including a negative one, reaches else and returns false before
    // anything is launched. For example, item id 2 picks "set_anti_sniper".
    val block = when (offerOperationIds.getOrNull(item.itemId)) {
        "watch" -> Watch(methods, offer, onSuccess, context, onError)
        "unwatch" -> Unwatch(methods, offer, onSuccess, context, onError)
        "set_anti_sniper" -> SetAntiSniper(methods, offer, onSuccess, context, onError)
        "unset_anti_sniper" -> UnsetAntiSniper(methods, offer, onSuccess, context, onError)
        "finalize_session" -> FinalizeSession(methods, offer, onSuccess, context, onError)
        "prolong_offer" -> ProlongOffer(methods, offer, onSuccess, context, onError)
        else -> return false
    }
    // The block belongs to the lifecycle scope, so it is cancelled with that lifecycle. This
    // function returns before the request finishes.
    scope.launch(Dispatchers.IO, block = block)
    return true
}
