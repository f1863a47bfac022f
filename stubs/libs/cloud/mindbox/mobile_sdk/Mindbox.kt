// Stand-in for the Mindbox marketing SDK (cloud.mindbox.mobile_sdk, not served here): a plain stand-in that lets
// the app run. init keeps the configuration and push services, executeAsyncOperation only logs the operation;
// nothing is sent anywhere.
package cloud.mindbox.mobile_sdk

import android.content.Context
import android.util.Log
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequest
import cloud.mindbox.mobile_sdk.pushes.MindboxPushService

object Mindbox {
    private const val TAG = "Mindbox"

    var configuration: MindboxConfiguration? = null
        private set
    var pushServices: List<MindboxPushService> = emptyList()
        private set

    fun init(context: Context, configuration: MindboxConfiguration, pushServices: List<MindboxPushService>) {
        this.configuration = configuration
        this.pushServices = pushServices
        Log.i(TAG, "init ${configuration.domain}/${configuration.endpointId} (stand-in, offline)")
    }

    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBody: OperationBodyRequest) {
        Log.i(TAG, "operation $operationSystemName ${operationBody.customer?.ids?.ids} (stand-in, not sent)")
    }
}
