/*
 * Exposes the no-argument navigation action from the listing screen to the category destination;
 * the outer class cannot be instantiated.
 */
package application.market.listingFragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ListingFragmentDirections private constructor() {
  companion object {
    public fun actionListingFragmentToNavigationCategory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_listingFragment_to_navigation_category)
  }
}
