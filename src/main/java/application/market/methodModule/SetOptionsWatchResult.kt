/*
 * Handles a watch response. An accepted one runs onSuccess, a refused one shows its humanMessage
 * in an alert, and a missing one forwards the error to onError.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse

fun OfferMethods.setOptionsWatchResult(
    res: AppResponse?,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException) -> Unit,
    err: ServerErrorException?
) {
    if (res != null) {
        if (res.success)
            onSuccess()
        else
            globalMethods.alert(
                context,
                context.getString(R.string.message_about_error),
                res.humanMessage
            )
    } else {
        // When both the response and the error are null, neither callback runs.
        err?.let(onError)
    }
}
