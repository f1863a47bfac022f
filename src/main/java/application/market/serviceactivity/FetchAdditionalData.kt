/*
 * Asks the server for the options needed to finish an order, then fills three spinners on the
 * order screen with them. The request runs in the caller's coroutine context. Only the UI updates
 * happen on the main dispatcher. Each option becomes a `SpinnerCustomItem` built from its code,
 * name text and weight. The progress indicator is turned off once a response has been handled,
 * whatever the outcome. That includes a success whose result is not "ok", which leaves the finish
 * button and spinners unchanged and posts no error.
 */
package application.market.serviceactivity

import android.widget.ArrayAdapter
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.items.SpinnerCustomItem
import application.market.data.networkObjects.AdditionalDataForNewOrder
import application.market.data.networkObjects.PayloadExistence
import application.market.serviceactivity.databinding.ActivityNewOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

suspend fun CreateOrderActivity.fetchAdditionalData(
    additionalBody: JsonObject,
    binding: ActivityNewOrderBinding
) {
    // The network call is made before any dispatcher switch, so it runs on whatever context called
    // this suspend function.
    val response = up.postUserOperationsGetAdditionalDataBeforeCreateOrder(
        UserData.login,
        additionalBody
    )
    val success = response.success
    val error = response.error

    withContext(Dispatchers.Main) {
        if (success != null) {
            withContext(Dispatchers.Main) {
                // The finish button is enabled only when the result is exactly "ok" and
                // `additionalData` is present.
                if (success.operationResult?.result == "ok") {
                    success.operationResult?.additionalData?.let { data ->
                        binding.finishOrderBtn.isEnabled = true

                        // The spinners get, in order, delivery methods (34), deal types (35) and
                        // payment methods (36). Each adapter replaces any adapter set before.
                        binding.selectSpinner34.adapter = ArrayAdapter(
                            this@fetchAdditionalData,
                            R.layout.spinner_custom,
                            data.deliveryMethods.map { item ->
                                SpinnerCustomItem(
                                    item.code,
                                    item.name.toString(),
                                    item.weight
                                )
                            }
                        )

                        binding.selectSpinner35.adapter = ArrayAdapter(
                            this@fetchAdditionalData,
                            R.layout.spinner_custom,
                            data.dealTypes.map { item ->
                                SpinnerCustomItem(
                                    item.code,
                                    item.name.toString(),
                                    item.weight
                                )
                            }
                        )

                        binding.selectSpinner36.adapter = ArrayAdapter(
                            this@fetchAdditionalData,
                            R.layout.spinner_custom,
                            data.paymentMethods.map { item ->
                                SpinnerCustomItem(
                                    item.code,
                                    item.name.toString(),
                                    item.weight
                                )
                            }
                        )
                    }

                }
            }
        } else if (error != null) {
            // On error the finish button is disabled, so the order cannot be finished without the
            // options.
            binding.finishOrderBtn.isEnabled = false
            newOrderViewModel.errorMessage.postValue(error)
        }
        // This line is reached in every branch, including when both `success` and `error` are
        // null.
        newOrderViewModel.isShowProgress.postValue(false)
    }
}
