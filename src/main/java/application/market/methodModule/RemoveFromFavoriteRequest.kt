/*
 * Posts an unwatch request for the offer's id, then hands the response's success and error parts
 * to removeFromFavoriteResult.
 */
package application.market.methodModule

import android.content.Context
import android.widget.CheckBox

import application.market.core.viewModels.BaseViewModel
import application.market.data.networkObjects.Offer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfferMethods.removeFromFavoriteRequest(
    data: Offer,
    cbMarker: CheckBox?,
    context: Context,
    viewModel: BaseViewModel
) {

    offerOperations.postOfferOperationUnwatch(data.id)
        .also {
            val res = it.success
            val resErr = it.error

            // Switching to the main dispatcher is needed because the result step changes the
            // CheckBox and may show an alert dialog.
            withContext(Dispatchers.Main) {
                removeFromFavoriteResult(res, cbMarker, data, context, viewModel, resErr)
                }
            }
    }
