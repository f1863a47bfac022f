/*
 * Resolves a reply that needs no order data: success only calls onSuccess, a failed reply shows
 * the error alert with humanMessage, and a null reply forwards e to onError. No analytics event is
 * reported here.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse

internal suspend fun showArchiveResult(r: AppResponse?, onSuccess: () -> Unit, methods: DealsMethods, context: Context, onError: (ServerErrorException?) -> Unit, e: ServerErrorException?) {
    if (r != null) {
        if (r.success) {
            onSuccess()
        }
        else {
            methods.globalMethods.alert(context, context.getString(R.string.message_about_error), r.humanMessage)
        }
    }
    else {
        onError(e)
    }
}
