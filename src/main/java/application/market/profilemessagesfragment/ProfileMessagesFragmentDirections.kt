/*
 * Gives one argument-free action from the messages screen back to the profile destination, as
 * ActionOnlyNavDirections with an empty argument bundle.
 */
package application.market.profilemessagesfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileMessagesFragmentDirections private constructor() {
  companion object {
    public fun actionProfileMessagesFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMessagesFragment_to_navigation_profile)
  }
}
