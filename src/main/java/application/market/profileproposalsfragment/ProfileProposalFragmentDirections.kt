/*
 * Supplies the argument-free navigation action from the proposals screen to the profile
 * destination; the private constructor prevents creating instances.
 */
package application.market.profileproposalsfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileProposalFragmentDirections private constructor() {
  companion object {
    fun actionProfileProposalFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileProposalFragment_to_navigation_profile)
  }
}
