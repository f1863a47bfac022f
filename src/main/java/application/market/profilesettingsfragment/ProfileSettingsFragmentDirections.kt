/*
 * Builds the one navigation action from profile settings to the profile tab, carrying no
 * arguments.
 */
package application.market.profilesettingsfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Never instantiated; callers use the companion's factory.
 */
class ProfileSettingsFragmentDirections private constructor() {
  companion object {
    fun actionProfileSettingsFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_navigation_profile)
  }
}
