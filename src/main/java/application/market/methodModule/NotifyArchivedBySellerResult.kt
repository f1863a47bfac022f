/*
 * Routes a server response to an archive-by-seller request. A success flag runs onSuccess, and a
 * false flag shows an error alert with the server's human message. A missing response passes the
 * error, which may be null, to onError.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse

internal fun notifyArchivedBySellerResult(
    data: AppResponse?, methods: DealsMethods, context: Context,
    onSuccess: (() -> Unit),
    onError: (error: ServerErrorException?) -> Unit, error: ServerErrorException?
) {
    if (data != null) {
        if (data.success) {
            onSuccess()
        } else {
            methods.globalMethods.alert(
                context,
                context.getString(R.string.message_about_error),
                data.humanMessage
            )
        }
    } else {
        onError(error)
    }
}
