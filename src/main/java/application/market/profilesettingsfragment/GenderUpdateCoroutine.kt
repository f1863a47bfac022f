/*
 * Sends the chosen gender for the current user and, on success, switches the binding from its
 * spinner editor back to display mode. The request runs in the caller's context and the UI work on
 * Dispatchers.Main.
 */
package application.market.profilesettingsfragment

import android.view.View

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.profilesettingsfragment.databinding.FragmentProfileSettingsBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsListingFragment.updateGender(
    hashMap: HashMap<String, String>,
    bindingGender: FragmentProfileSettingsBinding
) = userOperations.postUsersOperationsSetGender(
    UserData.login,
    hashMap
).let { response ->
    withContext(Dispatchers.Main) {
        if (response.success != null) {
            // A reply whose flag is false is reported only if error is also set; otherwise nothing
            // is shown.
            if (response.success?.success == true) {
                bindingGender.let {
                    // The label copies the spinner's current selection.
                    it.genderText.text = it.sexSpinner.selectedItem.toString()
                    it.setGenderEdit.visibility = View.VISIBLE
                    it.sexLayout.visibility = View.GONE
                }
            } else if (response.error != null) {
                baseViewModel.errorMessage.postValue(response.error as ServerErrorException)
            }
        } else if (response.error != null) {
            baseViewModel.errorMessage.postValue(response.error as ServerErrorException)
        }
    }
}
