/*
 * Builds the NavDirections objects used to leave the home screen: each companion factory pairs a
 * navigation action id with a Bundle of boolean flags, and the basket route carries no arguments.
 */
package application.market.homeFragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor blocks instances, so callers use only the companion factories.
 */
class HomeFragmentDirections private constructor() {
  private data class ActionHomeNavigationToNavigationCategory(
    val goToListing: Boolean = true,
    val goToSearch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_navigation_to_navigation_category

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changing one returned Bundle leaves later
        // reads untouched.
        val result = Bundle()
        result.putBoolean("goToListing", this.goToListing)
        result.putBoolean("goToSearch", this.goToSearch)
        return result
      }
  }

  private data class ActionHomeNavigationToNavigationFavorites(
    val isSubscription: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_navigation_to_navigation_favorites

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isSubscription", this.isSubscription)
        return result
      }
  }

  companion object {
    /**
     * The defaults match the data class defaults, so a call with no arguments gives
     * goToListing=true and goToSearch=false.
     */
    fun actionHomeNavigationToNavigationCategory(goToListing: Boolean = true, goToSearch: Boolean
        = false): NavDirections = ActionHomeNavigationToNavigationCategory(goToListing, goToSearch)

    fun actionHomeNavigationToNavigationBasket(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_navigation_to_navigation_basket)

    fun actionHomeNavigationToNavigationFavorites(isSubscription: Boolean = true): NavDirections =
        ActionHomeNavigationToNavigationFavorites(isSubscription)
  }
}
