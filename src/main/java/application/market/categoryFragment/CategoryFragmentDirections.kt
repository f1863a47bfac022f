/*
 * Builds navigation directions for the category screen: one action to the listing fragment with no
 * arguments, and a self-navigation action that carries two boolean flags.
 */
package application.market.categoryFragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CategoryFragmentDirections private constructor() {
  private data class ActionNavigationCategorySelf(
    val goToListing: Boolean = false,
    val goToSearch: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_category_self

    /**
     * Builds a new Bundle on each read, storing both flags under keys spelled the same as the
     * property names, with false when the caller passes nothing.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("goToListing", this.goToListing)
        result.putBoolean("goToSearch", this.goToSearch)
        return result
      }
  }

  companion object {
    fun actionNavigationCategoryToListingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_category_to_listingFragment)

    fun actionNavigationCategorySelf(goToListing: Boolean = false, goToSearch: Boolean = false):
        NavDirections = ActionNavigationCategorySelf(goToListing, goToSearch)
  }
}
