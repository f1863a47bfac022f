/*
 * Extension on BasketAdapter that sends a remove-many-items request for UserData.login with the
 * prepared JSON body, then handles the result on the main dispatcher. A successful response calls
 * parentFragment.uploadCart and reports a click_del_item analytics event built from lotData and
 * idSeller. A response with success false shows an alert with the server's humanMessage. A
 * response with no success body posts its error to basketViewModel.errorMessage. The network call
 * runs on the caller's dispatcher, so only the UI branch is switched to Main.
 */
package application.market.basketfragment

import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.UserBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal suspend fun BasketAdapter.removeItemsFromCart(
    bodyUIR: JsonObject, lotData: UserBody?, idSeller: Long
) {
    val response = userOperations.postUsersOperationsRemoveManyItemsFromCart(
        UserData.login, bodyUIR
    )
    val responseJSON: AppResponse? = response.success
    val error = response.error

    withContext(Dispatchers.Main) {

        if (responseJSON != null) {

            if (responseJSON.success) {
                parentFragment.uploadCart()

                val date1 = Calendar.getInstance().time
                val formatter1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val localDate1 = formatter1.format(date1)

                // lot_name and lot_city are wrapped in JsonPrimitive so quotes in titles stay
                // escaped. When lotData is null, toString makes them the quoted text "null", while
                // offerId and offerPrice appear as bare null.
                analyticsHelper.reportEvent(
                    "click_del_item",
                    """{"event_time":"$localDate1",
                                |"lot_id":${lotData?.offerId},
                                |"lot_name":${JsonPrimitive(lotData?.offerTitle.toString())},
                                |"lot_city":${JsonPrimitive(lotData?.freeLocation.toString())},
                                |"auc_delivery": "false",
                                |"lot_category": "-",
                                |"seller_id":${idSeller},
                                |"lot_price_start":${lotData?.offerPrice},
                                |"cart_id":${idSeller}
                                |}""".trimMargin()
                )
            } else {
                parentFragment.globalMethods.alert(
                    context, context.getString(application.market.data.R.string.message_about_error),
                    responseJSON.humanMessage
                )
            }
        } else parentFragment.basketViewModel.errorMessage.postValue(error)
    }


}
