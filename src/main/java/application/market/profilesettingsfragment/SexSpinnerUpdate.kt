/*
 * Fills the profile settings sex spinner from a server payload, or passes the server error to the
 * fragment's view model when no payload arrived. The choices from the payload's first field are
 * also stored on the fragment as choicesServ, so the spinner rows and that list stay in step.
 */
package application.market.profilesettingsfragment

import android.widget.ArrayAdapter
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.profilesettingsfragment.databinding.FragmentProfileSettingsBinding

class SexSpinnerUpdate(
    private val payload: DynamicPayload<OperationResult>?,
    private val fragment: SettingsListingFragment,
    private val binding: FragmentProfileSettingsBinding,
    private val resErr: ServerErrorException?,
) {
    fun run() {
        if (payload != null) {
            // Row 0 is always the prompt text, so the choice at list index i sits at spinner
            // position i + 1. For example, two choices give an adapter of three rows.
            val arraySex = arrayListOf<String>()
            arraySex.add(
                fragment.getString(
                    application.market.data.R.string.CHOOSE_ACTION
                )
            )
            // If there are no fields, choicesServ becomes null and the spinner shows only the
            // prompt.
            fragment.choicesServ = payload.fields.firstOrNull()?.choices
            payload.fields.firstOrNull()?.choices?.forEach {
                arraySex.add(it.name.toString())
            }
            binding.sexSpinner.adapter = ArrayAdapter(
                fragment.requireContext(),
                application.market.data.R.layout.spinner_custom,
                arraySex
            )
        } else {
            fragment.baseViewModel.errorMessage.postValue(resErr)
        }
    }
}
