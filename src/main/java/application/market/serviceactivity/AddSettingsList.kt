/*
 * Sends the issue fields to add a settings list for the current login and settings type. On the
 * main thread it then either reloads the settings list and shows a success toast, or passes the
 * error to the view model.
 */
package application.market.serviceactivity

import android.widget.Toast
import application.market.data.R
import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicSettingsActivity.addSettingsList(issueFields: HashMap<String, String>) {
    // The request runs in the caller's coroutine context, and only the handling of the result
    // moves to the main thread.
    val result = userOperations.postUsersOperationAddList(
        UserData.login,
        issueFields,
        typeSettings
    )
    withContext(Dispatchers.Main) {
        val data = result.success
        val error = result.error
        // Comparing with true means a null success counts as a failure and goes to the error
        // branch.
        if (data == true) {
            setSettingsList()
            Toast.makeText(
                this@addSettingsList,
                getString(R.string.success_operation),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            baseViewModel.errorMessage.postValue(error)
        }
    }
}
