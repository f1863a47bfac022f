/*
 * Runs subscription operations through serverCall, so failures arrive in ServerResponse.error. The
 * three switches return only the server's success flag. Editing is a pair of calls: the form is
 * fetched with its current values, then the filled map is posted to the same edit_subscription
 * operation.
 */
package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.data.networkObjects.Operations

/**
 * Operations on one saved search or seller subscription. Failures come back in
 * ServerResponse.error; nothing is thrown.
 */
class SubscriptionOperations(private val api: APIService) {

    /**
     * A refusal here is not an error. It arrives as success holding the value false, so callers
     * must check the Boolean as well as error.
     */
    suspend fun postSubOperationsEnable(subId: Long) = switch(subId, "enable_subscription")
    suspend fun postSubOperationsDisable(subId: Long) = switch(subId, "disable_subscription")
    suspend fun postSubOperationsDelete(subId: Long) = switch(subId, "delete_subscription")

    suspend fun getOperationsSubscription(subId: Long): ServerResponse<ArrayList<Operations>> =
        serverCall { api.getOperationsSubscription(subId) }

    /** The edit form, filled with the subscription's values. */
    suspend fun getSubOperationsEditSubscription(subId: Long): ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.getSubscriptionOperation(subId, "edit_subscription") }
    /**
     * Returns the same DynamicPayload type as the fetch above, and posts to the same operation
     * name.
     */
    suspend fun postSubOperationsEditSubscription(subId: Long, body: Map<String, Any?>):
            ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.postSubscriptionOperation(subId, "edit_subscription", body) }

    private suspend fun switch(subId: Long, operation: String): ServerResponse<Boolean> =
        serverCall { api.postSubscriptionOperationApp(subId, operation).success }
}
