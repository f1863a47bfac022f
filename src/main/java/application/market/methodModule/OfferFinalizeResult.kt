/*
 * Routes the outcome of an offer request to one of three paths: the success callback, an alert
 * with the server's message, or the error callback.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse

// A null response means the request failed; the error is then passed to onError.
fun showOfferResult(
    response: AppResponse?,
    onSuccess: () -> Unit,
    methods: OfferMethods,
    context: Context,
    onError: (ServerErrorException) -> Unit,
    e: ServerErrorException?
) {
    if(response != null) {
        if(response.success) {
            onSuccess()
        } else {
            // A response that arrived but failed shows an alert and does not call onError.
            methods.globalMethods.alert(context, context.getString(R.string.message_about_error), response.humanMessage)
        }
    } else {
        // If e is also null, nothing happens.
        e?.let(onError)
    }
}
