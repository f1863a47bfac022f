/*
 * Holds the navigation action that leads from the bids screen to the profile destination, with no
 * arguments.
 */
package application.market.profilebidsfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileBidsFragmentDirections private constructor() {
  companion object {
    fun actionProfileBidsFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileBidsFragment_to_navigation_profile)
  }
}
