/*
 * Sends an order-to-partner request for info.id on the IO dispatcher and then handles the response
 * on Main. A result of "ok" calls onSuccess, any other result shows a failure toast, and a null
 * payload passes a non-null error to onError.
 */
package application.market.methodModule

import android.content.Context
import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DealsMethods.writeOrderToPartner(
    info: Order,
    body: HashMap<String, String>,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException) -> Unit
) {
    // The request runs inside Dispatchers.IO here, so a caller on Main does not block while it
    // waits.
    withContext(Dispatchers.IO) {
        val result = orderOperations.postOrderOperationsWriteToPartner(
            info.id, body
        )
        val success = result.success
        val error = result.error
        withContext(Dispatchers.Main) {
            // When both success and error are null, the caller receives no callback at all.
            if (success != null) {
                if (success.operationResult?.result == "ok") {
                    onSuccess()
                } else Toast.makeText(
                    context,
                    context.getString(R.string.operation_failture),
                    Toast.LENGTH_SHORT
                ).show()
            } else error?.let(onError)
        }
    }
}
