/*
 * Gives one argument-free action from the my-offers screen back to the profile destination, as
 * ActionOnlyNavDirections with an empty argument bundle.
 */
package application.market.profilemyoffersfragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileMyOffersFragmentDirections private constructor() {
  companion object {
    public fun actionProfileMyOfferFragmentToNavigationProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMyOfferFragment_to_navigation_profile)
  }
}
