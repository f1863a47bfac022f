/*
 * Shows the profile settings as three tabs over a ViewPager2 whose pages are
 * SettingsListingFragment instances for the global, seller and additional settings types. The tabs
 * are added before the adapter is built, so the adapter can take its page count from tabCount. The
 * pager moves only when a tab is selected, because swiping is turned off. The host must be a
 * BaseActivity. The fragment casts to it to refresh the options menu, the title, the drawer header
 * balance, the selected drawer item and the user badge. A click on the badge reports the clicked
 * view to the activity and then navigates to the profile.
 */
package application.market.profilesettingsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.databinding.FragmentProfileTabsBinding
import application.market.data.types.ProfilePage
import application.market.data.types.ProfileSettingsTypes
import com.google.android.material.tabs.TabLayout

/**
 * The profile's settings: tabs for the general, seller and additional settings pages, with the
 * profile menu in the drawer.
 */
class ProfileSettingsFragment : Fragment() {

    /**
     * Set in onCreateView; reading binding before that throws the lateinit exception.
     */
    private lateinit var _binding: FragmentProfileTabsBinding
    val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.settings_profile_general)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.settings_profile_seller)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.settings_additional)))

        // tabCount is read after the three addTab calls, so the adapter reports three pages.
        // childFragmentManager and the view's lifecycle tie the pages to this fragment's view.
        binding.viewPager.adapter = SettingsTabsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, binding.tabLayout.tabCount)
        // Pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab's position is also its page index, which matches the positions in
                    // createFragment.
                    binding.viewPager.currentItem = tab.position
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            },
        )

        (activity as BaseActivity).updateOptionMenu()
        (activity as BaseActivity).supportActionBar?.title = getString(R.string.my_data)
        (activity as BaseActivity).updateBalance(
            binding.navSet.getHeaderView(0).findViewById<TextView>(R.id.prof_balance_title),
        )

        // Passes the clicked view's id to the activity first, then navigates to the profile
        // destination.
        val listener = View.OnClickListener {
            (activity as BaseActivity).goToProfile(it.id)
            val action = ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToNavigationProfile()
            findNavController().navigate(action)
        }

        (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.SETTINGS)
        (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, listener)
    }

    class SettingsTabsAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val totalTabs: Int,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = totalTabs

        override fun createFragment(position: Int): Fragment =
            when (position) {
                // Positions 1 and 2 pick the seller and additional pages; position 0, and any
                // other position, gives the global settings.
                1 -> SettingsListingFragment.newInstance(ProfileSettingsTypes.SELLER_SETTINGS)
                2 -> SettingsListingFragment.newInstance(ProfileSettingsTypes.ADDITIONAL_SETTINGS)
                else -> SettingsListingFragment.newInstance(ProfileSettingsTypes.GLOBAL_SETTINGS)
            }
    }
}
