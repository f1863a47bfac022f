/*
 * Sends avatar data for the current user and, when the server accepts it, shows the local photoUri
 * in the shared bindingGlobal avatar view. Unlike resetAvatar, no IO dispatcher is selected here,
 * so the request runs in whatever context the caller uses; only the result handling moves to
 * Dispatchers.Main.
 */
package application.market.profilesettingsfragment

import android.net.Uri
import android.widget.Toast

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData

import com.squareup.picasso.Picasso

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsListingFragment.uploadAvatar(
    map: HashMap<String, String>,
    photoUri: Uri?
) {
    userOperations.postUsersOperationsSetAvatar(
        UserData.login,
        map
    ).let { response ->
        withContext(Dispatchers.Main) {
            when {
                response.success != null -> {
                    response.success?.let { dataServer ->
                        if (dataServer.success) {
                            // Picasso fits and center-crops the picked image into the view,
                            // falling back to no_image_promo if it cannot be loaded.
                            Picasso.get()
                                .load(photoUri)
                                .fit()
                                .centerCrop()
                                .error(application.market.data.R.drawable.no_image_promo)
                                .into(bindingGlobal.avatarImg)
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
