/*
 * Shows the signed-in user's profile on the settings screen once user data arrives, or passes the
 * server error to the fragment's view model. The first user in the list is stored in
 * UserData.userInfo. That stored user then fills the login, email, avatar, phone and gender views.
 */
package application.market.profilesettingsfragment

import android.view.View

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.User
import application.market.profilesettingsfragment.databinding.FragmentProfileSettingsBinding

import com.squareup.picasso.Picasso

class UserInfoUpdate(
    private val fragment: SettingsListingFragment,
    private val userList: ArrayList<User>?,
    private val error: ServerErrorException?,
    private val binding: FragmentProfileSettingsBinding
) {
    fun run() {
        // The indicator is cleared before the branch, so it stops on both success and error.
        fragment.baseViewModel.isShowProgress().postValue(false)
        if (userList != null) {
            // An empty list leaves userInfo null. The block below is then skipped, so no view
            // changes and no error is posted.
            UserData.userInfo = userList.firstOrNull()
            UserData.userInfo?.let { user ->
                binding.setLogin.setText(user.login)
                // fit and centerCrop scale the avatar to the view's size. The no_avatar drawable
                // is shown if loading fails.
                Picasso.get()
                    .load(
                        user.avatar?.origin?.content
                    )
                    .fit()
                    .centerCrop()
                    .error(application.market.data.R.drawable.no_avatar)
                    .into(binding.avatarImg)
                binding.setEmail.setText(user.email)
                // With no phone, only editPhone is shown, and verifyIc keeps whatever visibility
                // it already had.
                if (user.phone != null) {
                    binding.setPhone.setText(user.phone)
                    binding.verifyIc.visibility = View.VISIBLE
                    binding.editPhone.visibility = View.GONE
                } else {
                    binding.editPhone.visibility = View.VISIBLE
                }
                // Matching is exact and case-sensitive. Any other value, null included, hides
                // setGenderEdit and shows sexLayout, and genderText is left unset.
                when(user.gender) {
                    "male" -> {
                        binding.genderText.text = fragment.getString(
                            application.market.data.R.string.sex_male
                        )
                        binding.setGenderEdit.visibility = View.VISIBLE
                    }
                    "female" -> {
                        binding.genderText.text = fragment.getString(
                            application.market.data.R.string.sex_female
                        )
                        binding.setGenderEdit.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.setGenderEdit.visibility = View.GONE
                        binding.sexLayout.visibility = View.VISIBLE
                    }
                }

            }
        } else {
            fragment.baseViewModel.errorMessage.postValue(error)
        }
    }
}
