/*
 * Maps a prolong response to one of three outcomes: the success callback, an alert with the
 * server's message, or onError.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse

fun OfferMethods.showProlongResult(success: AppResponse?, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit, errorMessage: ServerErrorException?) {
    success?.let {
        // A response that arrived but reports failure shows humanMessage in an alert, and onError
        // is not called.
        if (it.success) onSuccess() else
            globalMethods.alert(context, context.getString(R.string.message_about_error), it.humanMessage)
    } ?: run {
        // Only a missing response hands errorMessage, which may itself be null, to onError.
        onError(errorMessage)
    }
}
