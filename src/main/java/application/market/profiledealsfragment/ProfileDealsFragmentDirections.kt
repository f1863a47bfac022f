/*
 * Gives one argument-free action from the deals screen back to the profile destination, as
 * ActionOnlyNavDirections with an empty argument bundle.
 */
package application.market.profiledealsfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileDealsFragmentDirections private constructor() {
  companion object {
    public fun actionProfileDealsFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileDealsFragment_to_navigation_profile)
  }
}
