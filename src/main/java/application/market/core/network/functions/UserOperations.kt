/*
 * Turns each user operation into one APIService call through serverCall, so every method returns a
 * ServerResponse and failures land in error instead of being thrown. Four private helpers choose
 * the endpoint. form fetches a setting's form and submit posts it, both giving a DynamicPayload of
 * OperationResult. app posts an operation and returns the whole AppResponse. listChange posts a
 * list change and reduces the answer to a Boolean. The public methods differ only in the operation
 * name and the helper chosen, so the get and post of one setting must use the same name.
 */
package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AddressCards
import application.market.data.networkObjects.AdditionalDataForNewOrder
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.ListData
import application.market.data.networkObjects.OperationResult
import application.market.data.networkObjects.PayloadExistence
import application.market.data.networkObjects.User

/**
 * Shorthand for the form and submit result type shared by most of the settings methods.
 */
private typealias DPResponse = ServerResponse<DynamicPayload<OperationResult>>

/**
 * Operations on a user (login is the user id). Failures come back in ServerResponse.error;
 * nothing is thrown. A "get…" of a setting fetches its form, the matching "post…" submits it.
 */
class UserOperations(private val api: APIService) {

    // APIService.getUser answers with a single user, which is wrapped into a one-element list so
    // that callers get a list type.
    suspend fun getUsers(userId: Long): ServerResponse<ArrayList<User>> =
        serverCall { arrayListOf(api.getUser(userId)) }

    // Seller and search subscriptions
    suspend fun getUserOperationsCreateSubscription(login: Long): DPResponse = form(login, "create_subscription")
    // Posts the creation form fetched just above, but the answer is an AppResponse rather than a
    // form.
    suspend fun postUserOperationsCreateSubscription(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "create_subscription", body)

    // White and black lists
    suspend fun getUsersOperationsGetUserList(login: Long, params: Map<String, String>):
            ServerResponse<BodyPayload<ListData>> = serverCall { api.getUserList(login, params) }
    // typeSettings is itself the operation name. toString turns a null into the text "null", which
    // is then sent as the name.
    suspend fun getUsersOperationsGetSettingsList(login: Long, typeSettings: String?): DPResponse =
        form(login, typeSettings.toString())
    // Posts to the operation named by typeSettings. A refused change comes back as an error; see
    // listChange.
    suspend fun postUsersOperationAddList(login: Long, body: Map<String, Any?>, typeSettings: String?):
            ServerResponse<Boolean> = listChange(login, typeSettings.toString(), body)
    // The operation name is built from the list name, so list "abc" becomes "remove_from_abc".
    suspend fun postUsersOperationRemoveFromList(login: Long, body: Map<String, Any?>, list: String?):
            ServerResponse<Boolean> = listChange(login, "remove_from_$list", body)

    // Settings forms
    suspend fun getUsersOperationsSetAboutMe(login: Long): DPResponse = form(login, "set_about_me")
    suspend fun getUsersOperationsSetEmail(login: Long): DPResponse = form(login, "set_email")
    suspend fun getUsersOperationsSetLogin(login: Long): DPResponse = form(login, "set_login")
    suspend fun getUsersOperationsSetAutoFeedback(login: Long): DPResponse = form(login, "set_auto_feedback")
    suspend fun getUsersOperationsSetBiddingStep(login: Long): DPResponse = form(login, "set_bidding_step")
    suspend fun getUsersOperationsSetVacation(login: Long): DPResponse = form(login, "set_vacation")
    suspend fun getUsersOperationsSetOutgoingAddress(login: Long): DPResponse = form(login, "set_outgoing_address")
    suspend fun getUsersOperationsSetPhone(login: Long): DPResponse = form(login, "set_phone")
    suspend fun getUsersOperationsSetMessageToBuyer(login: Long): DPResponse = form(login, "set_message_to_buyer")
    // Password reset has no user yet, so it sends a null login. This is why form and submit take a
    // nullable login.
    suspend fun getUsersOperationsResetPassword(): DPResponse = form(null, "reset_password")
    suspend fun getUsersOperationsSetPassword(uId: Long): DPResponse = form(uId, "set_password")
    suspend fun getUsersOperationsSetGender(login: Long): DPResponse = form(login, "set_gender")
    suspend fun getUsersOperationsSetAddressCards(login: Long): DPResponse = form(login, "set_address_card")
    // Reads the saved address cards themselves, not the form used to edit one.
    suspend fun getUsersOperationsAddressCards(login: Long): ServerResponse<BodyPayload<AddressCards>> =
        serverCall { api.getAddressCards(login) }

    // Settings submits
    suspend fun postUsersOperationsSetAboutMe(login: Long, body: Map<String, Any?>): DPResponse = submit(login, "set_about_me", body)
    suspend fun postUsersOperationsSetEmail(login: Long, body: Map<String, Any?>): DPResponse = submit(login, "set_email", body)
    suspend fun postUsersOperationsSetLogin(login: Long, body: Map<String, Any?>): DPResponse = submit(login, "set_login", body)
    suspend fun postUsersOperationsSetPhone(login: Long, body: Map<String, Any?>): DPResponse = submit(login, "set_phone", body)
    suspend fun postUsersOperationsSetOutgoingAddress(login: Long, body: Map<String, Any?>): DPResponse =
        submit(login, "set_outgoing_address", body)
    suspend fun postUsersOperationsSetMessageToBuyer(login: Long, body: Map<String, Any?>): DPResponse =
        submit(login, "set_message_to_buyer", body)
    // Like the form fetch for password reset, this submit is sent without a login.
    suspend fun postUsersOperationsResetPassword(body: Map<String, Any?>): DPResponse = submit(null, "reset_password", body)
    suspend fun postUsersOperationsSetPassword(uId: Long, body: Map<String, Any?>): DPResponse = submit(uId, "set_password", body)
    suspend fun postUsersOperationsSetBiddingStep(login: Long, body: Map<String, Any?>): DPResponse =
        submit(login, "set_bidding_step", body)
    suspend fun postUsersOperationsSetAutoFeedback(login: Long, body: Map<String, Any?>): DPResponse =
        submit(login, "set_auto_feedback", body)
    suspend fun postUsersOperationsSetVacation(login: Long, body: Map<String, Any?>): DPResponse = submit(login, "set_vacation", body)
    // The four toggles send no body. submit posts its default empty map, and the operation name
    // alone carries the choice.
    suspend fun postUsersOperationsSetWatermarkEnabled(login: Long): DPResponse = submit(login, "set_watermark_enabled")
    suspend fun postUsersOperationsSetWatermarkDisabled(login: Long): DPResponse = submit(login, "set_watermark_disabled")
    suspend fun postUsersOperationsSetBlockRatingEnabled(login: Long): DPResponse = submit(login, "set_block_rating_enabled")
    suspend fun postUsersOperationsSetBlockRatingDisabled(login: Long): DPResponse = submit(login, "set_block_rating_disabled")
    // Gender, avatar and the confirmation-code operations answer with an AppResponse rather than a
    // form, so they go through app.
    suspend fun postUsersOperationsSetGender(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "set_gender", body)
    suspend fun postUsersOperationsSetAvatar(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "set_avatar", body)
    suspend fun postUsersOperationsUnsetAvatar(login: Long): ServerResponse<AppResponse> = app(login, "unset_avatar")

    // Confirmation codes
    suspend fun postUsersOperationsVerifyPhone(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "verify_phone", body)
    /** Asks the server to send a confirmation code for body["action"]. */
    suspend fun postUsersOperationsRAC(owner: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(owner, "request_action_code", body)
    /** Executes body["action"] with the code received. */
    suspend fun postUsersOperationsEACC(owner: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(owner, "execute_action_with_code", body)
    // Email confirmation has its own endpoint and result type, outside the named operations.
    suspend fun postUsersOperationsConfirmEmail(owner: Long, body: Map<String, Any?>): ServerResponse<BodyPayload<BodyObj>> =
        serverCall { api.postConfirmEmail(owner, body) }

    // Cart
    suspend fun postUsersOperationsAddItemToCart(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "add_item_to_cart", body)
    suspend fun postUsersOperationsRemoveManyItemsFromCart(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "remove_many_items_from_cart", body)
    // Unlike listChange, a refused delete is not turned into an error. The success flag is
    // returned as the value, so false arrives in success.
    suspend fun postUsersOperationDeleteCart(login: Long): ServerResponse<Boolean> =
        serverCall { api.postUserOperationApp(login, "delete_cart").success }

    // Delivery addresses and order preparation
    suspend fun postUsersOperationsSetAddressCards(login: Long, body: Map<String, Any?>): DPResponse =
        submit(login, "set_address_card", body)
    suspend fun postUsersOperationsSetAddressCardsDefault(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "set_default_address_card", body)
    suspend fun postUsersOperationsDeleteAddressCards(login: Long, body: Map<String, Any?>): ServerResponse<AppResponse> =
        app(login, "delete_address_card", body)
    // Uses its own endpoint and result type, and passes the body map through unchanged.
    suspend fun postUserOperationsGetAdditionalDataBeforeCreateOrder(login: Long, body: Map<String, Any?>):
            ServerResponse<PayloadExistence<AdditionalDataForNewOrder>> =
        serverCall { api.postAdditionalDataBeforeCreateOrder(login, body) }

    // login is null only for reset_password; every other caller passes a user id.
    private suspend fun form(login: Long?, operation: String): DPResponse =
        serverCall { api.getUserOperation(login, operation) }

    // body defaults to an empty map for the toggles that send no values.
    private suspend fun submit(login: Long?, operation: String, body: Map<String, Any?> = emptyMap()): DPResponse =
        serverCall { api.postUserOperation(login, operation, body) }

    /** A list change the server refuses (success false) comes back as an error carrying its message. */
    private suspend fun listChange(login: Long, operation: String, body: Map<String, Any?>): ServerResponse<Boolean> =
        serverCall {
            // If success is true, the block yields true. If it is false, the block throws a
            // ServerErrorException, which serverCall catches into error. For example, success
            // false with errorCode null and humanMessage "List full" gives the error
            // ServerErrorException("", "List full").
            api.postUserOperationApp(login, operation, body).run {
                success || throw ServerErrorException(errorCode.orEmpty(), humanMessage.orEmpty())
            }
        }

    // body defaults to an empty map, so calls such as unset_avatar post only the operation name.
    private suspend fun app(login: Long, operation: String, body: Map<String, Any?> = emptyMap()): ServerResponse<AppResponse> =
        serverCall { api.postUserOperationApp(login, operation, body) }
}
