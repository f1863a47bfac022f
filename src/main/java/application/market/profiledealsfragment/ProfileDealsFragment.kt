/*
 * Shows the user's deals as tabbed DealListingFragment pages. The "DealType" argument picks a
 * group: BUY gives in-progress and archive tabs, and SELL gives all, in-progress and archive tabs.
 * onCreate reads the group, onCreateView inflates the shared tab layout, and onViewCreated adds
 * the tabs, builds the pager adapter from the tab count, and sets the host BaseActivity's title,
 * balance, selected item and badge. The binding exists only from onCreateView until onDestroyView,
 * so updateTabCunt must be called only while the view is alive.
 */
package application.market.profiledealsfragment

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
import application.market.data.types.DealType
import application.market.data.types.DealTypeGroup
import application.market.data.types.ProfilePage
import com.google.android.material.tabs.TabLayout

class ProfileDealsFragment : Fragment() {

    companion object {
        fun newInstance() = ProfileDealsFragment()
    }

    /**
     * Nullable so that onDestroyView can release the view. The binding getter throws
     * IllegalStateException whenever the view is absent.
     */
    private var _binding: FragmentProfileTabsBinding? = null
    val binding get() = checkNotNull(_binding)

    private var _dealType: DealTypeGroup? = null
    /**
     * Throws IllegalStateException if the fragment was created without a "DealType" argument.
     */
    val dealType get() = checkNotNull(_dealType)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be the exact name of a DealTypeGroup constant, such as "SELL"; any
        // other string makes valueOf throw IllegalArgumentException.
        arguments?.getString("DealType")?.let { _dealType = DealTypeGroup.valueOf(it) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {

        _binding = FragmentProfileTabsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding

        // setupTabs must run before the adapter is built, because tabCount sets the number of
        // pages: 2 for BUY, 3 for SELL.
        setupTabs()

        val adapter = DealsTabsAdapter(
                dealType, childFragmentManager, viewLifecycleOwner.lifecycle, binding.tabLayout.tabCount
        )
        binding.viewPager.adapter = adapter
        // Swiping is off, so the page changes only when a tab is selected, and the tab index is
        // used directly as the page index.
        binding.viewPager.isUserInputEnabled = false

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        (activity as BaseActivity).updateOptionMenu()

        val actionBar = (activity as BaseActivity).supportActionBar
        // If the fragment is detached, context is null and the title is set to null.
        when (dealType) {
            DealTypeGroup.BUY -> actionBar?.title = context?.getString(R.string.MY_PURCHASES)
            DealTypeGroup.SELL -> actionBar?.title = context?.getString(R.string.MY_SALES)
        }

        (activity as BaseActivity).updateBalance(
                binding.navSet.getHeaderView(0).findViewById<TextView>(R.id.prof_balance_title),
        )

        // On a badge click, the clicked view's id is passed to goToProfile before navigating to
        // the profile destination.
        val listener = View.OnClickListener {
            (activity as BaseActivity).goToProfile(it.id)

            val action = ProfileDealsFragmentDirections.actionProfileDealsFragmentToNavigationProfile()
            findNavController().navigate(action)
        }
        // Marks the navigation item that matches the group: MY_PURCHASES for BUY, MY_SELLS for
        // SELL.
        when (dealType) {
            DealTypeGroup.BUY -> (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.MY_PURCHASES)
            DealTypeGroup.SELL -> (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.MY_SELLS)
            else -> {}
        }
        (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, listener)

        // The superclass call comes last, after all of the setup above.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The tab order set here must match the positions that DealsTabsAdapter maps to deal types,
     * and the label indexes used by updateTabCunt.
     */
    private fun setupTabs() {
        val binding = binding
        when (dealType) {
            DealTypeGroup.BUY -> {
                binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(getString(R.string.ORDERS_GROUP_STATUS_IN_PROGRESS)),
                )
                binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(getString(R.string.ARCHIVE)),
                )
            }
            DealTypeGroup.SELL -> {
                binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(getString(R.string.ALL_ABOUT_ORDERS)),
                )
                binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(getString(R.string.ORDERS_GROUP_STATUS_IN_PROGRESS)),
                )
                binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(getString(R.string.ARCHIVE)),
                )
            }
        }
    }

    class DealsTabsAdapter(
            private val dealType: DealTypeGroup,
            fm: FragmentManager,
            lifecycle: Lifecycle,
            private var totalTabs: Int,
    ) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * This when has no else branch, so it must cover every DealTypeGroup constant.
         */
        override fun createFragment(position: Int): Fragment {
            return when (dealType) {
                DealTypeGroup.BUY -> getBuyFragment(position)
                DealTypeGroup.SELL -> getSellFragment(position)
            }
        }

        /**
         * BUY pages: 0 is in work, 1 is archive; any other position falls back to in work.
         */
        private fun getBuyFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    return DealListingFragment.newInstance(DealType.BUY_IN_WORK)
                }
                1 -> {
                    return DealListingFragment.newInstance(DealType.BUY_ARCHIVE)
                }
                else -> return DealListingFragment.newInstance(DealType.BUY_IN_WORK)
            }
        }

        /**
         * SELL pages: 0 is all, 1 is in work, 2 is archive; any other position falls back to all.
         */
        private fun getSellFragment(position: Int): Fragment {
            return when (position) {
                0 -> return DealListingFragment.newInstance(DealType.SELL_ALL)
                1 -> return DealListingFragment.newInstance(DealType.SELL_IN_WORK)
                2 -> return DealListingFragment.newInstance(DealType.SELL_ARCHIVE)
                else -> return DealListingFragment.newInstance(DealType.SELL_ALL)
            }

        }

        override fun getItemCount(): Int {
            return totalTabs
        }

    }

    /**
     * Maps each deal type to its tab index in the current layout; for example SELL_ARCHIVE with 12
     * sets tab 2 to the archive label followed by " (12)". BUY_IN_WORK and SELL_ALL both target
     * tab 0, so the caller must pass types from the group that is showing. Other types are
     * ignored.
     */
    fun updateTabCunt(type: DealType, totalCount: Int) {
        when (type) {
            DealType.SELL_ALL -> binding.tabLayout.getTabAt(0)?.text = getString(R.string.ALL_ABOUT_ORDERS) + " (" + totalCount + ")"
            DealType.SELL_ARCHIVE -> binding.tabLayout.getTabAt(2)?.text = getString(R.string.ARCHIVE) + " (" + totalCount + ")"
            DealType.SELL_IN_WORK -> binding.tabLayout.getTabAt(1)?.text = getString(R.string.ORDERS_GROUP_STATUS_IN_PROGRESS) + " (" + totalCount + ")"
            DealType.BUY_IN_WORK -> binding.tabLayout.getTabAt(0)?.text = getString(R.string.ORDERS_GROUP_STATUS_IN_PROGRESS) + " (" + totalCount + ")"
            DealType.BUY_ARCHIVE -> binding.tabLayout.getTabAt(1)?.text = getString(R.string.ARCHIVE) + " (" + totalCount + ")"
            else -> {}
        }
    }

}
