/*
 * Builds the NavDirections for every action that leaves the profile screen, all exposed through
 * the companion object. Five of these actions take no arguments and use ActionOnlyNavDirections.
 * The deals action takes a DealType string. It is returned as a private data class that supplies
 * the action id and puts the string in a Bundle under "DealType", the key that
 * ProfileDealsFragmentArgs requires when it reads its arguments.
 */
package application.market.profilefragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileFragmentDirections private constructor() {
  /**
   * Callers can reach this class only as NavDirections, through
   * actionNavigationProfileToProfileDealsFragment. As a data class, two instances with equal
   * DealType compare equal.
   */
  private data class ActionNavigationProfileToProfileDealsFragment(
    val DealType: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_navigation_profile_to_profileDealsFragment

    /**
     * A new Bundle is built on every read, so changes a caller makes to it do not reach this
     * object.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("DealType", this.DealType)
        return result
      }
  }

  companion object {
    public fun actionNavigationProfileToProfileMyLotsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileMyLotsFragment)

    public fun actionNavigationProfileToProfileDealsFragment(DealType: String): NavDirections =
        ActionNavigationProfileToProfileDealsFragment(DealType)

    public fun actionNavigationProfileToProfileBidsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileBidsFragment)

    public fun actionNavigationProfileToProfileMessagesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileMessagesFragment)

    public fun actionNavigationProfileToProfileSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileSettingsFragment)

    public fun actionNavigationProfileToProfileProposalFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileProposalFragment)
  }
}
