/*
 * Clears the current user's avatar on the server and, once the server confirms, shows the bundled
 * no-avatar drawable in the given binding's avatar view. The request runs on Dispatchers.IO, and
 * all view and toast work then moves to Dispatchers.Main. If the server refuses, its humanMessage
 * appears as a short toast, while a returned error goes to baseViewModel.errorMessage.
 */
package application.market.profilesettingsfragment

import android.widget.Toast

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.profilesettingsfragment.databinding.FragmentProfileSettingsBinding

import com.squareup.picasso.Picasso

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsListingFragment.resetAvatar(
    bindingAvatar: FragmentProfileSettingsBinding
) = withContext(Dispatchers.IO) {
    userOperations.postUsersOperationsUnsetAvatar(
        UserData.login,
    ).let { response ->
        withContext(Dispatchers.Main) {
            when {
                // Success is checked before error, so a response carrying both is handled as a
                // reply; if both are null nothing happens.
                response.success != null -> {
                    response.success?.let { dataServer ->
                        if (dataServer.success) {
                            Picasso.get()
                                .load(application.market.data.R.drawable.no_avatar)
                                .fit()
                                .centerCrop()
                                .error(application.market.data.R.drawable.no_avatar)
                                .into(bindingAvatar.avatarImg)
                        } else Toast.makeText(
                            requireContext(),
                            dataServer.humanMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                response.error != null -> {
                    baseViewModel.errorMessage.postValue(response.error as ServerErrorException)
                }
            }
        }
    }
}
