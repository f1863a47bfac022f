/*
 * Shows proposals in two tabs. onViewCreated adds the tabs, and a ViewPager2 adapter creates one
 * ProposalListingFragment per tab. Swiping is turned off, so only tab selection moves the pager.
 * The host activity is cast to BaseActivity to set the title, option menu, balance view and
 * side-navigation state, so any other host activity would make these casts fail. updateTabCunt
 * writes counts into the tab labels and needs the view to have been created first.
 */
package application.market.profileproposalsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import application.market.base_front.BaseActivity
import application.market.data.databinding.FragmentProfileTabsBinding
import application.market.data.types.LotsType
import application.market.data.types.ProfilePage
import com.google.android.material.tabs.TabLayout

class ProfileProposalFragment : Fragment() {
    companion object {
        fun newInstance() = ProfileProposalFragment()
    }

    /**
     * Assigned in onCreateView, so reading binding before then, including through updateTabCunt,
     * throws.
     */
    private lateinit var _binding: FragmentProfileTabsBinding
    val binding: FragmentProfileTabsBinding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tabLayout.addTab(
                tabLayout.newTab().setText(getString(application.market.data.R.string.all_proposal))
            )

            tabLayout.addTab(
                tabLayout.newTab().setText(getString(application.market.data.R.string.need_proposal_response))
            )

            // tabCount is read after both tabs are added, so the adapter gets 2 pages; creating it
            // earlier would give 0.
            val adapter = TabsAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle, tabLayout.tabCount
            )
            viewPager.adapter = adapter
            // Because swiping is disabled, the pager changes page only through the tab listener
            // below, which keeps the selected tab and the visible page matched.
            viewPager.isUserInputEnabled = false

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        // Clicking the user badge passes the clicked view's id to the activity, then navigates to
        // the profile destination.
        val itemClick = View.OnClickListener {
            (activity as BaseActivity).goToProfile(it.id)
            val action = ProfileProposalFragmentDirections.actionProfileProposalFragmentToNavigationProfile()
            findNavController().navigate(action)
        }

        with(binding) {
            (activity as BaseActivity).updateOptionMenu()
            (activity as BaseActivity).supportActionBar?.setTitle(getString(application.market.data.R.string.proposal_price_title))
            (activity as BaseActivity).updateBalance(
                navSet.getHeaderView(0).findViewById(
                    application.market.data.R.id.prof_balance_title
                )
            )
        }

        (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.PROPOSAL)
        (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, itemClick)
    }

    /**
     * Indexes 0 and 1 follow the order the tabs were added. If the tab is missing, the method
     * returns without a change, and other LotsType values are ignored. For example, ALL_PROPOSAL
     * with 5 sets the label to the all_proposal string followed by " (5)".
     */
    fun updateTabCunt(type: LotsType, totalCount : Int) {
        when(type) {
            LotsType.ALL_PROPOSAL -> {
                val zeroTab = binding.tabLayout.getTabAt(0) ?: return
                zeroTab.text = getString(application.market.data.R.string.all_proposal) + " (${totalCount})"

            }
            LotsType.NEED_RESPOSE -> {
                val oneTab = binding.tabLayout.getTabAt(1) ?: return
                oneTab.text = getString(application.market.data.R.string.need_proposal_response) + " (${totalCount})"
            }
            else -> {}
        }
    }

    /**
     * totalTabs sets the page count, and each position is mapped to a listing type in
     * createFragment.
     */
    class TabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private var totalTabs: Int) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount() = totalTabs

        override fun createFragment(position: Int): Fragment {
            // Any position past 1 falls back to the all-proposals listing.
            return when (position) {
                0 -> ProposalListingFragment.newInstance(LotsType.ALL_PROPOSAL)
                1 -> ProposalListingFragment.newInstance(LotsType.NEED_RESPOSE)
                else -> ProposalListingFragment.newInstance(LotsType.ALL_PROPOSAL)
            }
        }

    }
}
