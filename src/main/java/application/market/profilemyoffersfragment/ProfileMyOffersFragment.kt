/*
 * Shows the user's own offers in three tabs: active, inactive and future. Each tab has a listing
 * page in a ViewPager2, and the page changes only when a tab is selected. The view binding exists
 * from onCreateView to onDestroyView. updateTabCunt reads it null-safely, so counts that arrive
 * after the view is destroyed are ignored. Setup also sets the host BaseActivity's menu, title,
 * bottom-navigation selection and balance, and the profile side menu, whose clicks lead back to
 * the profile screen.
 */
package application.market.profilemyoffersfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter

import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.databinding.FragmentProfileTabsBinding
import application.market.data.types.LotsType
import application.market.data.types.ProfilePage

import com.google.android.material.tabs.TabLayout

class ProfileMyOffersFragment : Fragment()
{
  /**
   * Set in onCreateView and cleared in onDestroyView, so no reference to the view hierarchy is
   * held after the view is destroyed.
   */
  private var _binding: FragmentProfileTabsBinding? = null

  /**
   * checkNotNull throws IllegalStateException if this is read outside the view's lifetime.
   */
  val binding: FragmentProfileTabsBinding
    get() = checkNotNull(_binding)

  companion object {
    fun newInstance() = ProfileMyOffersFragment()
  }
  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {

    _binding = FragmentProfileTabsBinding.inflate(inflater, container, false)
    val root: View = binding.root
    return root
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The order of the tabs fixes what each position means: 0 is active, 1 is inactive and 2 is
    // future. createFragment and updateTabCunt use these same indexes.
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.ACTIVE_ABOUT_OFFERS)))
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.INACTIVE_ABOUT_OFFERS)))
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.FUTURE_ABOUT_OFFERS)))

    binding.tabLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // The count is read after all three tabs are added, so the adapter reports 3 pages.
    val tabCount = binding.tabLayout.tabCount
    // Using childFragmentManager and the view lifecycle ties the pages to this fragment's view,
    // not to the activity.
    val adapter = MyOffersTabsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, tabCount)
    binding.viewPager.adapter = adapter
    // A limit of 3 with only 3 pages keeps every listing page alive once it is created.
    binding.viewPager.offscreenPageLimit = 3
    // Swiping is turned off, so the tab listener below is the only thing that changes pages.
    binding.viewPager.setUserInputEnabled(false)

    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPager.setCurrentItem(tab.position)
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabReselected(tab: TabLayout.Tab) {}
    })

    (activity as BaseActivity).updateOptionMenu()
    (activity as BaseActivity).supportActionBar?.title = getString(R.string.MY_OFFERS)

    // The bottom navigation is switched to the profile item only when some other item is selected.
    if(((activity as BaseActivity).navView?.getSelectedItemId()) != R.id.navigation_profile){
      (activity as BaseActivity).navView?.selectedItemId = R.id.navigation_profile
    }

    (activity as BaseActivity).updateBalance(binding.navSet.getHeaderView(0).findViewById<TextView>(R.id.prof_balance_title))

    // The listener keeps this fragment. On a click it hands the view's id to the activity's
    // goToProfile and then navigates back to the profile destination.
    var fragment = this;
    val clickRunnable = View.OnClickListener { view->

      (fragment.activity as BaseActivity).goToProfile(view.getId());

      val action = ProfileMyOffersFragmentDirections.actionProfileMyOfferFragmentToNavigationProfile();

      fragment.findNavController().navigate(action)
    };

    (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.MY_LOTS)
    (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, clickRunnable)
    // The superclass callback runs only after all setup is done.
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * Labels a tab with a count. For example, MYLOT_FUTURE with 12 sets tab 2 to the future label
   * followed by " (12)". Other LotsType values are ignored, and a missing binding or tab makes the
   * call do nothing.
   */
  public fun updateTabCunt(type: LotsType, totalCount: Int) {
    when(type) {
      LotsType.MYLOT_ACTIVE ->
        _binding?.tabLayout?.getTabAt(0)?.setText(getString(R.string.ACTIVE_ABOUT_OFFERS) + " (" + totalCount + ")")
      LotsType.MYLOT_UNACTIVE ->
        _binding?.tabLayout?.getTabAt(1)?.setText(getString(R.string.INACTIVE_ABOUT_OFFERS) + " (" + totalCount + ")")
      LotsType.MYLOT_FUTURE ->
        _binding?.tabLayout?.getTabAt(2)?.setText(getString(R.string.FUTURE_ABOUT_OFFERS) + " (" + totalCount + ")")
      else -> {}
    }
  }

  /**
   * Positions 0 to 2 map to the three LotsType lists. Any other position falls back to the active
   * list. The page count is the value passed in at construction.
   */
  class MyOffersTabsAdapter(fm: FragmentManager, lifecycle: Lifecycle, totalTabs: Int) : FragmentStateAdapter(fm, lifecycle) {
    private val totalTabs: Int = totalTabs
    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> MyOffersListingFragment.newInstance(LotsType.MYLOT_ACTIVE)
        1 -> MyOffersListingFragment.newInstance(LotsType.MYLOT_UNACTIVE)
        2 -> MyOffersListingFragment.newInstance(LotsType.MYLOT_FUTURE)
        else -> MyOffersListingFragment.newInstance(LotsType.MYLOT_ACTIVE)
      }
    }

    override fun getItemCount(): Int {
      return totalTabs
    }
  }
}
