/*
 * Builds a subscription request from the fields that the server's dynamic payload asks for,
 * filling each one from the current listing filters or search data. It sends the request on the IO
 * dispatcher and handles the result on the main thread. On success it reports an analytics event
 * and shows a toast. A failure whose message equals the "you have this subscription" string opens
 * a dialog offering to edit subscriptions. Other failures and transport errors go to
 * listingViewModel.errorMessage, and so does getError when no payload arrived.
 */
package application.market.listingFragment

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.searchData as globalSearchData
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Метод, отправляющий данные пользователя для подписки на поисковый запрос.
 *
 * @param payload Динамическая форма для отправки данных на сервер. В [payload] передается информация,
 * которую предполагается передать серверу. Это [field]: список данных, которые необходимо заполнить, их типы.
 * Все это передается в [payload].
 */
fun ListingFragment.submitSubscriptionPayload(
    payload: DynamicPayload<OperationResult>?,
    getError: ServerErrorException?,
) {
    if (payload != null) {

        // Keys are the server's field keys; a field without a value is left out of the map rather
        // than sent empty.
        val sendPayload: HashMap<String, JsonElement> = HashMap()

        for (field in payload.fields) {
            // Keys not listed here fall through without effect, and each branch writes only its
            // own key, so field order does not matter.
            when (field.key) {

                "region" -> {
                    val fromValue =
                        listingData.filters?.find { it.key == "region" }?.value
                    // A null or empty region filter is skipped.
                    if (!fromValue.isNullOrEmpty()) {
                        sendPayload["region"] = JsonPrimitive(fromValue)
                    }
                }

                "price_from" -> {
                    // Both price bounds are stored under the same filter key current_price and
                    // told apart by operation, e.g. gte 100 and lte 500 give price_from "100" and
                    // price_to "500".
                    val fromValue =
                        listingData.filters?.find { it.key == "current_price" && it.operation == "gte" }?.value
                    if (!fromValue.isNullOrEmpty()) {
                        sendPayload["price_from"] = JsonPrimitive(fromValue)
                    }
                }

                "price_to" -> {
                    val toValue =
                        listingData.filters?.find { it.key == "current_price" && it.operation == "lte" }?.value
                    if (!toValue.isNullOrEmpty()) {
                        sendPayload["price_to"] = JsonPrimitive(toValue)
                    }
                }

                "category_id" -> {
                    val category = searchData.searchCategoryID
                    // Category ID 1 is not sent; any other ID is sent as a string.
                    if (category != 1L) {
                        sendPayload["category_id"] = JsonPrimitive(category.toString())
                    }

                }

                "saletype" -> {
                    val searchSaleType = listingData.filters?.find { it.key == "sale_type" }?.value
                    // The choices are matched by display name, so the filter codes buynow and
                    // auction are first turned into their localized names; any other code is
                    // compared unchanged.
                    var walue: String? = searchSaleType
                    when (searchSaleType) {
                        "buynow" -> walue = requireContext().getString(R.string.SALE_TYPE_NAME_BUYNOW)
                        "auction" -> walue =
                            requireContext().getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                    }
                    val saletype = field.choices?.find { it.name == walue }
                    // If no choice has that name, or its code is null, saletype is left out.
                    if (saletype?.code != null) {
                        sendPayload["saletype"] = JsonPrimitive(saletype.code.toString())
                    }
                }

                "search_query" -> {
                    val searchString = searchData.searchString
                    // Only null is skipped here; an empty string is still sent.
                    if (searchString != null) {
                        sendPayload["search_query"] = JsonPrimitive(searchString)
                    }
                }

                "seller" -> {
                    val searchUsersLots = searchData.searchUsersLots
                    if (searchUsersLots != null) {
                        sendPayload["seller"] = JsonPrimitive(searchUsersLots)
                    }
                }

                "offer_scope" -> {
                    sendPayload["offer_scope"] = JsonPrimitive("1")
                }

            }
        }


        // The request runs off the main thread in lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val category = searchData.searchCategoryID
            // This applies the same category rule as the loop, and adds category_id even when the
            // payload does not list that field.
            if (category != 1L) {
                sendPayload["category_id"] = JsonPrimitive(category.toString())
            }
            val sentPost = userOperations.postUserOperationsCreateSubscription(UserData.login, sendPayload)

            // If neither success nor error is set, nothing is shown.
            val parseResult: AppResponse? = sentPost.success
            val parseResultError: ServerErrorException? = sentPost.error

            // The toast and the dialog must be created on the main thread.
            withContext(Dispatchers.Main) {
                if (parseResult != null) {
                    if (parseResult.success) {
                        val eventTime = Calendar.getInstance().time
                        // Formats the current time as year-month-day hour:minute:second in the
                        // device's default locale and time zone.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val stringEventTime: String = dateFormat.format(eventTime)

                        analyticsHelper.reportEvent(
                            "click_subscribe_query", buildJsonObject {
                                put("event_time", stringEventTime)
                                put("buyer_id", UserData.login.toString())
                                // These values come from the global searchData, not the
                                // fragment's, and toString turns a null into the text "null".
                                put("search_query", globalSearchData.searchString.toString())
                                put("seller_id", globalSearchData.userID.toString())
                            }.toString()
                        )
                        Toast.makeText(requireContext(), parseResult.humanMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        // A duplicate subscription is detected only when the server's message
                        // exactly matches the app's localized string.
                        if (parseResult.humanMessage == getString(R.string.you_have_this_subscription)) {
                            val context = requireContext()
                            val alertDialog = AlertDialog.Builder(context)
                                .setTitle(getString(R.string.message_about_error))
                                .setMessage(parseResult.humanMessage)
                                .setPositiveButton("OK") { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                }
                                .setNegativeButton(getString(R.string.edit)) { dialogInterface, _ ->
                                    activityLauncher.launchMainActivity("subscription")
                                    // Dismisses the dialog after opening the main activity with
                                    // "subscription".
                                    dialogInterface.dismiss()
                                }.create()
                            globalMethods.showAlertDialog(alertDialog, context)
                        } else {
                            // Other refusals are wrapped in a ServerErrorException built from the
                            // response's error code and message.
                            listingViewModel.errorMessage.postValue(
                                ServerErrorException(
                                    parseResult.errorCode.toString(),
                                    parseResult.humanMessage.toString()
                                )
                            )
                        }
                    }
                } else if (parseResultError != null) {
                    // Transport or parsing errors are passed on unchanged.
                    listingViewModel.errorMessage.postValue(parseResultError)

                }
            }
        }
    } else {
        // getError is posted as is, even when it is null.
        listingViewModel.errorMessage.postValue(getError)

    }
}
