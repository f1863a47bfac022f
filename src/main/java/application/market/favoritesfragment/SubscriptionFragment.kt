package application.market.favoritesfragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.types.SubscriptionsType
import application.market.favoritesfragment.databinding.SubscriptionFragmentTabsBinding
import com.google.android.material.tabs.TabLayout

/**
 * Hosts two tabs: favorites at position 0 and subscriptions at position 1. These positions must
 * agree with createFragment and updateTabCunt.
 */
class SubscriptionFragment : BaseFragment() {

    companion object{
//      Return a new instance of this fragment
        fun newInstance(): SubscriptionFragment {
            return SubscriptionFragment()
        }
    }

    private lateinit var _binding: SubscriptionFragmentTabsBinding
    /**
     * Used to post tab selection so it runs after onViewCreated returns.
     */
    private val handler = Handler(Looper.getMainLooper())
    val binding get() = _binding

//  Called to have the fragment instantiate its user IU view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Create a new view binding instance using the SubscriptionFragmentTabsBinding class
        _binding = SubscriptionFragmentTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

//  Called to do initial creation of a fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

//      If user token is empty, ask user to login
        if (UserData.token == "")
            // onViewCreated checks the token again after updateToken, so the tabs are built only
            // when a token exists then.
            activityLauncher.launchLoginActivity()
    }

//  Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before any saved state has been restored in to the view. This gives subclasses a chance to initialize themselves.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//      Update login token (if any), then if token is not empty load data
        userRepository.updateToken()
        // With no token the view stays empty, with no tabs and no pager adapter.
        if (UserData.token != "") {

            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("${getString(R.string.title_my_favorites)}"))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("${getString(R.string.title_my_subscription)}"))

//          Create an adapter that represents the collections of fragments used in fragments pager view
            val adapter = MyTabsAdapter(childFragmentManager,viewLifecycleOwner.lifecycle,binding.tabLayout.tabCount)
            binding.viewPager.adapter = adapter
            // Swiping is off, so pages change only through the tab listener below.
            binding.viewPager.isUserInputEnabled = false

            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
//                  Show the page matching the selected tab
                    binding.viewPager.currentItem = tab.position
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // The host must be a BaseActivity, or the cast throws.
            with(activity as BaseActivity){
                updateOptionMenu()

                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowCustomEnabled(false)
                supportActionBar?.setDisplayShowTitleEnabled(true)
                supportActionBar?.subtitle = ""
                supportActionBar?.title = this.getString(R.string.title_my_favorites)
            }

//          Switch to the subscriptions tab when the arguments ask for it, then clear the flag
            if (arguments?.getBoolean("isSubscription") == true){
                // Posted so the selection runs once the tab layout and pager are attached.
                handler.post {
                    binding.tabLayout.getTabAt(1)?.select() }
                // Clearing the flag makes a later view recreation of this fragment open on the
                // first tab.
                arguments?.putBoolean("isSubscription",false)
            }
        }
    }

//  Show the item count in the title of the tab of the given type
    fun updateTabCunt(type: SubscriptionsType, totalCount: Int){
        when(type){
            // For a count of 5 the title reads as the subscription title followed by " (5)". Other
            // types leave both titles unchanged.
            SubscriptionsType.MY_SUBSCRIPTIONS -> binding.tabLayout.getTabAt(1)?.text = "${getString(R.string.title_my_subscription)}${" ("}${totalCount}${")"}"
            SubscriptionsType.MY_FAVORITES -> binding.tabLayout.getTabAt(0)?.text = "${getString(R.string.title_my_favorites)}${" ("}${totalCount}${")"}"
            else -> {}
        }
    }

    /**
     * Positions other than 1 fall back to the favorites page.
     */
    class MyTabsAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private var totalTabs: Int)
        : FragmentStateAdapter(fragmentManager,lifecycle) {

        override fun getItemCount(): Int {
            return totalTabs
        }

        override fun createFragment(position: Int): Fragment {
            return when(position){
                0 -> FavoritesListingFragment.newInstance(SubscriptionsType.MY_FAVORITES)
                1 -> SubscriptionListingFragment.newInstance(SubscriptionsType.MY_SUBSCRIPTIONS)
                else -> FavoritesListingFragment.newInstance(SubscriptionsType.MY_FAVORITES)
            }
        }
    }


}
