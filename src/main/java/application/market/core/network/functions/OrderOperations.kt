/*
 * Wraps each order operation of the APIService in serverCall, so every public method returns a
 * ServerResponse with the answer in success or the failure in error. Operations that send a form
 * body go through withBody and get a PayloadExistence of AdditionalData back. Operations without a
 * body go through app and get an AppResponse. Each public method only picks the operation name
 * string sent to the server, so adding an operation means adding one line that names it and
 * chooses the helper that matches its result type.
 */
package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AdditionalData
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Operations
import application.market.data.networkObjects.Order
import application.market.data.networkObjects.PayloadExistence

/**
 * Operations on one order (deal). Failures come back in ServerResponse.error; nothing is thrown.
 */
class OrderOperations(private val api: APIService) {

    /**
     * Both reads use their own APIService endpoints rather than the named-operation ones, but
     * their failures still land in ServerResponse.error.
     */
    suspend fun getOrder(orderId: Long): ServerResponse<Order> = serverCall { api.getOrder(orderId) }
    suspend fun getOperationsOrder(orderId: Long): ServerResponse<ArrayList<Operations>> =
        serverCall { api.getOperationsOrder(orderId) }

    /**
     * The body map is passed to the server as is. Its keys must be the ones the operation expects,
     * since none are checked here.
     */
    suspend fun postOrderOperationsWriteToPartner(orderId: Long, body: Map<String, Any?>) = withBody(orderId, "write_to_partner", body)
    suspend fun postGiveFeedbackToSeller(orderId: Long, body: Map<String, Any?>) = withBody(orderId, "give_feedback_to_seller", body)
    suspend fun postGiveFeedbackToBuyer(orderId: Long, body: Map<String, Any?>) = withBody(orderId, "give_feedback_to_buyer", body)
    suspend fun postProvideTrackId(orderId: Long, body: Map<String, Any?>) = withBody(orderId, "provide_track_id", body)
    suspend fun postSetComment(orderId: Long, body: Map<String, Any?>) = withBody(orderId, "set_comment", body)

    /**
     * These send only the order id and the operation name. The AppResponse is returned whole, so
     * callers read its success flag themselves.
     */
    suspend fun postRemoveFeedbackToBuyer(orderId: Long) = app(orderId, "remove_feedback_to_buyer")
    suspend fun postEnableFeedbacks(orderId: Long) = app(orderId, "enable_feedbacks")
    suspend fun postDisableFeedbacks(orderId: Long) = app(orderId, "disable_feedbacks")
    suspend fun postMarkAsArchivedByBuyer(orderId: Long) = app(orderId, "mark_as_archived_by_buyer")
    suspend fun postMarkAsArchivedBySeller(orderId: Long) = app(orderId, "mark_as_archived_by_seller")
    suspend fun postUnMarkAsArchivedBySeller(orderId: Long) = app(orderId, "unmark_as_archived_by_seller")
    suspend fun postMarkAsParcelSent(orderId: Long) = app(orderId, "mark_as_parcel_sent")
    suspend fun postUnMarkAsParcelSent(orderId: Long) = app(orderId, "unmark_as_parcel_sent")
    suspend fun postMarkAsPaymentSent(orderId: Long) = app(orderId, "mark_as_payment_sent")
    suspend fun postUnMarkAsPaymentSent(orderId: Long) = app(orderId, "unmark_as_payment_sent")

    private suspend fun withBody(orderId: Long, operation: String, body: Map<String, Any?>):
            ServerResponse<PayloadExistence<AdditionalData>> =
        serverCall { api.postOrderOperationExistence(orderId, operation, body) }

    private suspend fun app(orderId: Long, operation: String): ServerResponse<AppResponse> =
        serverCall { api.postOrderOperationApp(orderId, operation) }
}
