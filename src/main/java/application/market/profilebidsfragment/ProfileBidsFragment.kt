/*
 * Shows the user's bids as two tabbed pages, active and inactive, each a BidsListingFragment
 * hosted in a ViewPager2. onCreateView inflates the shared profile-tabs layout. onViewCreated adds
 * the two tabs first, builds the adapter from the resulting tab count, and ties tab selection to
 * the pager. It then sets up the host BaseActivity's menu, title, balance, selected navigation
 * item and profile badge, so the fragment must be hosted by a BaseActivity or the casts throw
 * ClassCastException. updateTabCunt writes a total into a tab's label.
 */
package application.market.profilebidsfragment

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
import application.market.data.types.LotsType
import application.market.data.types.ProfilePage
import com.google.android.material.tabs.TabLayout

class ProfileBidsFragment : Fragment() {
    companion object {
        fun newInstance() = ProfileBidsFragment()
    }

    /**
     * Set only in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentProfileTabsBinding
    val binding get() = _binding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle? ): View? {
        _binding = FragmentProfileTabsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // The tabs must be added before the adapter is built, because the adapter takes its page
        // count from tabCount, which is 2 here.
        binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.ACTIVE_ABOUT_OFFERS)),
        )
        binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.INACTIVE_ABOUT_OFFERS)),
        )

        // The pages use the child fragment manager and the view's lifecycle, so they live only as
        // long as this fragment's view.
        val adapter = MyBidsTabsAdapter(
                childFragmentManager, viewLifecycleOwner.lifecycle, binding.tabLayout.tabCount,
        )
        binding.viewPager.adapter = adapter
        // With swiping turned off, the tab listener below is the only way the page changes.
        binding.viewPager.isUserInputEnabled = false

        binding.tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Tab index and page index match one to one: 0 is active, 1 is inactive.
                        binding.viewPager.currentItem = tab.position
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                },
        )

        (activity as BaseActivity).updateOptionMenu()
        (activity as BaseActivity).supportActionBar?.title = getString(R.string.MY_BIDS)
        (activity as BaseActivity).updateBalance(
                binding.navSet.getHeaderView(0).findViewById<TextView>(R.id.prof_balance_title),
        )

        // The badge click first passes the clicked view's id to goToProfile, then navigates to the
        // profile destination.
        val listener = View.OnClickListener {
            (activity as BaseActivity).goToProfile(it.id)
            val action = ProfileBidsFragmentDirections.actionProfileBidsFragmentToNavigationProfile()
            findNavController().navigate(action)
        }
        
        (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.MY_BIDS)
        (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, listener)
    }

    /**
     * Only the two bid lot types change a label; for example MYBIDLOTS_ACTIVE with 5 sets tab 0 to
     * the active label followed by " (5)". Other types are ignored, and getTabAt returns null for
     * a missing index, so no text is set.
     */
    fun updateTabCunt(type: LotsType, totalCount: Int) {
        when(type) {
            LotsType.MYBIDLOTS_ACTIVE -> {
                binding.tabLayout.getTabAt(0)?.text = getString(R.string.ACTIVE_ABOUT_OFFERS) + " (" + totalCount + ")"
            }
            LotsType.MYBIDLOTS_UNACTIVE -> {
                binding.tabLayout.getTabAt(1)?.text = getString(R.string.INACTIVE_ABOUT_OFFERS) + " (" + totalCount + ")"
            }
            else -> {}
        }
    }

    /**
     * The page count is fixed when the adapter is created and is not updated afterwards.
     */
    class MyBidsTabsAdapter(
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle,
            private var totalTabs: Int,
    ): FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return totalTabs
        }
        /**
         * Any position other than 0 or 1 falls back to the active list.
         */
        override fun createFragment(position: Int): Fragment {
            return when(position) {
                0 -> BidsListingFragment.newInstance(LotsType.MYBIDLOTS_ACTIVE)
                1 -> BidsListingFragment.newInstance(LotsType.MYBIDLOTS_UNACTIVE)
                else -> BidsListingFragment.newInstance(LotsType.MYBIDLOTS_ACTIVE)
            }
        }
    }
}
