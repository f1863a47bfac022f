/*
 * Maps each offer operation the screens use to one APIService call with a fixed operation name,
 * wrapped in serverCall so the answer comes back as a ServerResponse. Calls whose answer is an
 * AppResponse go through the app helper, which posts to the offer's operation route. The other
 * calls use APIService directly and keep its result type. Several operations come as a GET and a
 * POST on the same name, such as remove_bids_of_users, where the GET reads a DynamicPayload and
 * the POST sends the caller's body.
 */
package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AdditionalData
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.OperationResult
import application.market.data.networkObjects.Operations
import application.market.data.networkObjects.PayloadExistence
import kotlinx.serialization.json.JsonElement

/**
 * Operations on one offer (lot). Failures come back in ServerResponse.error; nothing is thrown.
 */
class OfferOperations(private val api: APIService) {

    suspend fun getOffer(offerId: Long): ServerResponse<Offer> = serverCall { api.getOffer(offerId) }

    /** What the current user may do with the offer now (menu entries). */
    suspend fun getOperationsOffer(lotId: Long): ServerResponse<ArrayList<Operations>> =
        serverCall { api.getOperationsOffer(lotId) }

    /**
     * These post no body, so the server receives an empty JSON object.
     */
    suspend fun postOfferOperationWatch(offerId: Long): ServerResponse<AppResponse> = app(offerId, "watch")
    suspend fun postOfferOperationUnwatch(offerId: Long): ServerResponse<AppResponse> = app(offerId, "unwatch")

    /** The fields of the activation form (the durations are the choices of its first field). */
    suspend fun getOfferOperationsActivateOffer(offerId: Long): ServerResponse<List<Fields>> =
        serverCall { api.getOfferOperation(offerId, "activate_offer").fields.orEmpty() }
    /**
     * Submits the activation; the variant below sends its body to activate_offer_for_future
     * instead.
     */
    suspend fun postOfferOperationsActivateOffer(offerId: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(offerId, "activate_offer", body)
    suspend fun postOfferOperationsActivateOfferForFuture(offerId: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(offerId, "activate_offer_for_future", body)
    /**
     * These operations need nothing beyond the offer id.
     */
    suspend fun postOfferOperationsSetAntiSniper(offerId: Long): ServerResponse<AppResponse> = app(offerId, "set_anti_sniper")
    suspend fun postOfferOperationsUnsetAntiSniper(offerId: Long): ServerResponse<AppResponse> = app(offerId, "unset_anti_sniper")
    suspend fun postOfferOperationsDeleteOffer(offerId: Long): ServerResponse<AppResponse> = app(offerId, "delete_offer")
    suspend fun postOfferOperationsFinalizeSession(offerId: Long): ServerResponse<AppResponse> = app(offerId, "finalize_session")
    suspend fun postOfferOperationsProlongOffer(offerId: Long): ServerResponse<AppResponse> = app(offerId, "prolong_offer")
    suspend fun postOfferOperationsCancelAllBids(offerId: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(offerId, "cancel_all_bids", body)
    suspend fun postOfferOperationsAddBid(offerId: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(offerId, "add_bid", body)

    /**
     * The GET reads the operation's DynamicPayload, and the POST below sends the caller's body to
     * the same operation name.
     */
    suspend fun getOfferOperationsRemoveBidsOfUsers(offerId: Long): ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.getOfferOperation(offerId, "remove_bids_of_users") }
    suspend fun postOfferOperationsRemoveBidsOfUsers(offerId: Long, body: Map<String, Any?>):
            ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.postOfferOperation(offerId, "remove_bids_of_users", body) }

    /** Current price, leader and bids; [version] is the one the screen shows, to learn whether they changed. */
    suspend fun postGetLeaderAndPrice(offerId: Long, version: JsonElement?): ServerResponse<BodyPayload<BodyObj>> =
        serverCall { api.postGetLeaderAndPrice(offerId, version) }

    /**
     * Both decode into PayloadExistence. The check sends no body, while write_to_seller sends the
     * caller's.
     */
    suspend fun postCheckingConversationExistence(offerId: Long): ServerResponse<PayloadExistence<AdditionalData>> =
        serverCall { api.postOfferOperationExistence(offerId, "checking_conversation_existence") }
    suspend fun postWriteToSeller(offerId: Long, body: Map<String, Any?>): ServerResponse<PayloadExistence<AdditionalData>> =
        serverCall { api.postOfferOperationExistence(offerId, "write_to_seller", body) }

    // Price proposal forms
    suspend fun getMakeProposal(offerId: Long): ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.getOfferOperation(offerId, "make_proposal") }
    /**
     * These are only read here; answers to proposals are posted through
     * APIService.postMakeProposal and postActOnProposal.
     */
    suspend fun getActOnProposal(offerId: Long): ServerResponse<DynamicPayload<OperationResult>> =
        serverCall { api.getOfferOperation(offerId, "act_on_proposal") }

    /**
     * The body defaults to empty, so operations without input post {}.
     */
    private suspend fun app(offerId: Long, operation: String, body: Map<String, Any?> = emptyMap()): ServerResponse<AppResponse> =
        serverCall { api.postOfferOperationApp(offerId, operation, body) }
}
