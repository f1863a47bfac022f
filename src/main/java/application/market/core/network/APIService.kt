/*
 * Wraps the shared Ktor HttpClient in one suspend method per backend route, each building an
 * address and choosing the type the answer is decoded into. Addresses are SAPI.API_BASE plus a
 * path from api, op, offerForm or userOp, except for the listing calls and download, which take a
 * full address. Most GET calls go through get, which adds query parameters, and JSON POST calls go
 * through post, which turns a map into a JSON object with toJson. These, together with uploadFile
 * and findOffer, end in decode, which runs check on the status before the body is read. One route
 * is often declared several times with different result types, and the method the caller picks
 * decides the type.
 */
package application.market.core.network

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.networkObjects.AddressCards
import application.market.data.networkObjects.AdditionalData
import application.market.data.networkObjects.AdditionalDataForNewOrder
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.CartPayload
import application.market.data.networkObjects.Category
import application.market.data.networkObjects.Conversations
import application.market.data.networkObjects.Dialog
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.ListData
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.OperationResult
import application.market.data.networkObjects.Operations
import application.market.data.networkObjects.Order
import application.market.data.networkObjects.Payload
import application.market.data.networkObjects.PayloadExistence
import application.market.data.networkObjects.RegionOptions
import application.market.data.networkObjects.Reports
import application.market.data.networkObjects.Subscription
import application.market.data.networkObjects.User
import application.market.data.networkObjects.UserPayload
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readRawBytes
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Short name for the DynamicPayload answer that many operation calls decode into.
 */
private typealias DP = DynamicPayload<OperationResult>

/**
 * The backend calls (routes: stubs/server/ROUTES.md). Each returns the decoded answer; an answer
 * with an error status is thrown as ServerErrorException(error_code, human_message), and transport
 * failures are thrown as they come.
 */
class APIService(private val client: HttpClient) {

    // Listings, whose full address (query included) is built by the caller.
    suspend fun getItemOffers(url: String): Payload<Offer> = get(url)
    suspend fun getItemOrders(url: String): Payload<Order> = get(url)
    suspend fun getItemConversations(url: String): Payload<Conversations> = get(url)
    suspend fun getItemSubscriptions(url: String): Payload<Subscription> = get(url)
    suspend fun getPageSearchDialogs(url: String): Payload<Dialog> = get(url)
    suspend fun getPageReports(url: String): Payload<Reports> = get(url)
    suspend fun getOurChoice(url: String): Payload<Offer> = get(url)

    // Users, registration, support, files
    suspend fun postLogin(body: Map<String, Any?>): UserPayload = post(api("users/login"), body)
    // A user by id; an error status is thrown by check.
    suspend fun getUser(id: Long): User = get(api("users/$id"))
    suspend fun getRegistration(): DP = get(api("users/registration"))
    suspend fun postRegistration(body: Map<String, Any?>): DP = post(api("users/registration"), body)
    suspend fun getSendMessageToSupport(): DP = get(api("support/send_message"))
    suspend fun postSendMessageToSupport(body: Map<String, Any?>): DP = post(api("support/send_message"), body)
    // A null uid leaves the user out of the path: operation "x" goes to users/operations/x, and
    // uid 7 to users/7/operations/x.
    suspend fun getUserOperation(uid: Long?, operation: String): DP = get(userOp(uid, operation))
    suspend fun postUserOperation(uid: Long?, operation: String, body: Map<String, Any?> = emptyMap()): DP =
        post(userOp(uid, operation), body)
    // Same route as postUserOperation, decoded as AppResponse instead of DP.
    suspend fun postUserOperationApp(uid: Long, operation: String, body: Map<String, Any?> = emptyMap()): AppResponse =
        post(userOp(uid, operation), body)
    // Each query entry becomes a URL parameter.
    suspend fun getUserList(uid: Long, query: Map<String, String>): BodyPayload<ListData> =
        get(userOp(uid, "get_user_list"), query)
    suspend fun postConfirmEmail(uid: Long, body: Map<String, Any?>): BodyPayload<BodyObj> =
        post(userOp(uid, "confirm_email"), body)
    suspend fun getAddressCards(uid: Long): BodyPayload<AddressCards> = get(userOp(uid, "get_address_cards"))
    suspend fun getUserCart(uid: Long): CartPayload = get(userOp(uid, "get_cart"))
    suspend fun postAdditionalDataBeforeCreateOrder(uid: Long, body: Map<String, Any?>):
            PayloadExistence<AdditionalDataForNewOrder> =
        post(userOp(uid, "get_additional_data_before_create_order"), body)
    suspend fun postCrateOrder(uid: Long, body: Map<String, Any?>): DP = post(userOp(uid, "create_order"), body)

    /** Uploads one file as multipart part "file"; the answer's payload is the new file id. */
    suspend fun uploadFile(bytes: ByteArray, fileName: String, mimeType: String): AppResponse =
        decode(client.submitFormWithBinaryData(api("files/upload"), formData {
            // The part carries the caller's mime type and a Content-Disposition header with the
            // file name.
            append("file", bytes, Headers.build {
                append(HttpHeaders.ContentType, mimeType)
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        }))

    /** Raw bytes of any address (a picture already on the server, to upload it again). */
    suspend fun download(url: String): ByteArray = client.get(url).also { check(it) }.readRawBytes()

    // Offers
    suspend fun getOffersPromotedOnMainPage(pg: Int, ipp: Int): Payload<Offer> =
        get(api("offers/get_public_listing"),
            mapOf("pg" to "$pg", "ipp" to "$ipp", "filter_1_key" to "promo_main_page", "filter_1_value" to "1"))
    // The category id goes as a query parameter.
    suspend fun getOffersRecommendedInListing(categoryId: Long): Payload<Offer> =
        get(api("offers/get_recommended_in_listing"), mapOf("category_id" to "$categoryId"))
    // A missing lot is thrown here as ServerErrorException through check; findOffer below returns
    // null for a 404 instead.
    suspend fun getOffer(id: Long): Offer = get(api("offers/$id"))
    /** The lot, or null when the server no longer has it (404). */
    suspend fun findOffer(id: Long): Offer? =
        client.get(api("offers/$id")).let { if (it.status == HttpStatusCode.NotFound) null else decode(it) }
    suspend fun getOfferSnapshots(id: Long): Offer = get(api("offers/$id/snapshots"))
    // The answer is a bare JSON array of operations.
    suspend fun getOperationsOffer(id: Long): ArrayList<Operations> = get(api("offers/$id/operations"))
    // These methods decode the same offer operation route in three shapes: DP, AppResponse or
    // PayloadExistence.
    suspend fun getOfferOperation(id: Long, operation: String): DP = get(op("offers", id, operation))
    suspend fun postOfferOperation(id: Long, operation: String, body: Map<String, Any?>): DP =
        post(op("offers", id, operation), body)
    suspend fun postOfferOperationApp(id: Long, operation: String, body: Map<String, Any?> = emptyMap()): AppResponse =
        post(op("offers", id, operation), body)
    suspend fun postOfferOperationExistence(id: Long, operation: String, body: Map<String, Any?> = emptyMap()):
            PayloadExistence<AdditionalData> = post(op("offers", id, operation), body)
    // Thin wrappers that fix the operation name.
    suspend fun postMakeProposal(idOffer: Long, body: Map<String, Any?>): AppResponse =
        postOfferOperationApp(idOffer, "make_proposal", body)
    suspend fun postActOnProposal(idOffer: Long, body: Map<String, Any?>): AppResponse =
        postOfferOperationApp(idOffer, "act_on_proposal", body)
    // The lot form of CreateOfferActivity: a new lot (no id) or an edit or copy of lot id;
    // categoryId switches the form to that category.
    suspend fun getOfferForm(id: Long?, operation: String, categoryId: Long?): DP =
        get(offerForm(id, operation), if (categoryId == null) emptyMap() else mapOf("category_id" to "$categoryId"))
    // Posts to the same route getOfferForm reads: offers/operations/op for a new lot, otherwise
    // offers/id/operations/op.
    suspend fun postOfferForm(id: Long?, operation: String, body: Map<String, Any?>): DP =
        post(offerForm(id, operation), body)
    // A null version is sent as {"version":null}, because toJson maps null to JsonNull.
    suspend fun postGetLeaderAndPrice(id: Long, version: JsonElement?): BodyPayload<BodyObj> =
        post(op("offers", id, "get_leader_and_price"), mapOf("version" to version))

    // Orders
    suspend fun getOrder(id: Long): Order = get(api("orders/$id"))
    suspend fun getOperationsOrder(id: Long): ArrayList<Operations> = get(api("orders/$id/operations"))
    // No body is passed, so post sends an empty JSON object {}.
    suspend fun postOrderOperationApp(id: Long, operation: String): AppResponse = post(op("orders", id, operation))
    suspend fun postOrderOperationExistence(id: Long, operation: String, body: Map<String, Any?>):
            PayloadExistence<AdditionalData> = post(op("orders", id, operation), body)

    // Conversations and private messages
    suspend fun getConversation(id: Long): Conversations = get(api("conversations/$id"))
    suspend fun postConversationOperation(id: Long, operation: String, body: Map<String, Any?> = emptyMap()):
            AppResponse = post(op("conversations", id, operation), body)
    suspend fun postPMOperationDeleteForInterlocutor(id: Long): AppResponse =
        post(op("private_messages", id, "delete_for_interlocutor"))

    // Subscriptions
    suspend fun getOperationsSubscription(id: Long): ArrayList<Operations> = get(api("subscriptions/$id/operations"))
    suspend fun postSubscriptionOperationApp(id: Long, operation: String): AppResponse =
        post(op("subscriptions", id, operation))
    suspend fun getSubscriptionOperation(id: Long, operation: String): DP = get(op("subscriptions", id, operation))
    suspend fun postSubscriptionOperation(id: Long, operation: String, body: Map<String, Any?>): DP =
        post(op("subscriptions", id, operation), body)

    // Categories and regions
    suspend fun getCategoryInfo(id: Long): Category = get(api("categories/$id"))
    // The direct children of the category.
    suspend fun getCategory(id: Long): List<Category> = get(api("categories/$id/children"))
    // The count arrives in the AppResponse payload.
    suspend fun getTotalCount(id: Long): AppResponse = get(api("categories/$id/active_offers_count"))
    suspend fun getRegions(): List<RegionOptions> = get(api("regions"))

    // Paths are appended as they are, without a leading slash.
    private fun api(path: String) = SAPI.API_BASE + path
    // op("offers", 5, "watch") gives API_BASE + "offers/5/operations/watch".
    private fun op(entity: String, id: Long, operation: String) = api("$entity/$id/operations/$operation")
    private fun offerForm(id: Long?, operation: String) =
        if (id == null) api("offers/operations/$operation") else op("offers", id, operation)
    private fun userOp(uid: Long?, operation: String) =
        api(if (uid == null) "users/operations/$operation" else "users/$uid/operations/$operation")

    // Inline and reified, so the caller's result type reaches body(); an erased T could not choose
    // a deserializer.
    private suspend inline fun <reified T> get(url: String, query: Map<String, String> = emptyMap()): T =
        decode(client.get(url) { query.forEach { (key, value) -> parameter(key, value) } })

    // Sent as JSON with a matching content type, after the map has been turned into a JsonObject.
    private suspend inline fun <reified T> post(url: String, body: Map<String, Any?> = emptyMap()): T =
        decode(client.post(url) {
            contentType(ContentType.Application.Json)
            setBody(toJson(body))
        })

    // check runs first, so an error answer is thrown and never decoded as T.
    private suspend inline fun <reified T> decode(response: HttpResponse): T {
        check(response)
        return response.body()
    }

    /** Turns an error answer ({error_code, human_message}) into ServerErrorException. */
    private suspend fun check(response: HttpResponse) {
        // Any 2xx status passes.
        if (response.status.isSuccess()) return
        val text = response.bodyAsText()
        // The error body is read with networkJson. A body that is not such JSON gives null here
        // instead of a second exception.
        val error = runCatching { networkJson.decodeFromString(AppResponse.serializer(), text) }.getOrNull()
        // When no error can be decoded, the code falls back to the status, for example "HTTP 502",
        // and the message to an empty string.
        throw ServerErrorException(
            error?.errorCode ?: "HTTP ${response.status.value}",
            error?.humanMessage ?: ""
        )
    }

    // Numbers and booleans stay JSON values, JSON elements pass through unchanged, and anything
    // else becomes its toString text. For example, mapOf("n" to 3, "ok" to true, "v" to null, "l"
    // to listOf(1)) becomes {"n":3,"ok":true,"v":null,"l":"[1]"}.
    private fun toJson(body: Map<String, Any?>): JsonObject = JsonObject(body.mapValues { (_, value) ->
        when (value) {
            null -> JsonNull
            is JsonElement -> value
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    })
}
