package application.market.methodModule

import android.content.Context
import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the user's own comment on the order, the one only they see. The result is handled on the
 * main thread: "ok" runs onSuccess, a refusal shows the failure toast, a failed request goes to
 * onError.
 */
internal suspend fun sendComment(
    methods: DealsMethods,
    orderId: Long,
    body: HashMap<String, String>,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException) -> Unit
) {
    val result = methods.orderOperations.postSetComment(orderId, body)
    withContext(Dispatchers.Main) {
        val data = result.success
        when {
            data?.operationResult?.result == "ok" -> onSuccess()
            data != null -> Toast.makeText(context, context.getString(R.string.operation_failture), Toast.LENGTH_SHORT).show()
            else -> result.error?.let(onError)
        }
    }
}
