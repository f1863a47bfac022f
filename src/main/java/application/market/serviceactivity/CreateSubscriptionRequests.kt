package application.market.serviceactivity

import android.app.Activity
import android.widget.LinearLayout
import android.widget.Toast
import application.market.data.R
import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * Loads the subscription form: the edit form of subId, or the empty create form. The fields are
 * laid out on the main thread; a failed request goes to the screen's error handling.
 */
internal suspend fun CreateSubscriptionActivity.fetchPage() {
    val response =
        if (isEditSub) subOperations.getSubOperationsEditSubscription(subId ?: 1L)
        else userOperations.getUserOperationsCreateSubscription(UserData.login)
    withContext(Dispatchers.Main) {
        subViewModel.isShowProgress.postValue(false)
        val form = response.success
        if (form != null) {
            builderDescription = form
            binding.fieldsLayout.removeAllViews()
            setUpFields(form.fields)
        } else response.error?.let { subViewModel.errorMessage.postValue(it) }
    }
}

/**
 * Sends the filled form: edits subId or creates a new subscription. Success closes the screen
 * with RESULT_OK; a refused edit redraws the form with the server's errors, a refused creation
 * shows the server's message.
 */
internal suspend fun CreateSubscriptionActivity.sendSub(data: HashMap<String, JsonElement>, fieldsLayout: LinearLayout) {
    subViewModel.isShowProgress.postValue(true)
    if (isEditSub) {
        val response = subOperations.postSubOperationsEditSubscription(subId ?: 1L, data)
        withContext(Dispatchers.Main) {
            subViewModel.isShowProgress.postValue(false)
            val result = response.success
            when {
                result?.status == "operation_success" -> subscriptionSaved()
                result != null -> {
                    Toast.makeText(this@sendSub, result.recipe?.globalErrorMessage ?: getString(R.string.error_), Toast.LENGTH_LONG).show()
                    builderDescription = result.recipe ?: builderDescription
                    fieldsLayout.removeAllViews()
                    setUpFields(builderDescription?.fields)
                }
                else -> response.error?.let { subViewModel.errorMessage.postValue(it) }
            }
        }
    } else {
        val response = userOperations.postUserOperationsCreateSubscription(UserData.login, data)
        withContext(Dispatchers.Main) {
            subViewModel.isShowProgress.postValue(false)
            val result = response.success
            when {
                result?.success == true -> subscriptionSaved()
                result != null -> globalMethods.alert(this@sendSub, getString(R.string.message_about_error), result.humanMessage)
                else -> response.error?.let { subViewModel.errorMessage.postValue(it) }
            }
        }
    }
}

private fun CreateSubscriptionActivity.subscriptionSaved() {
    Toast.makeText(this, getString(R.string.success_operation), Toast.LENGTH_SHORT).show()
    setResult(Activity.RESULT_OK, intent)
    finish()
}
