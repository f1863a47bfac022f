/*
 * Hosts the app's navigation graph behind a bottom navigation bar and routes toolbar actions to
 * whichever fragment is currently shown. onCreate inflates the layout and loads user info when a
 * token exists but no profile is cached. It then wires the nav controller to the bottom bar and
 * action bar, and installs a tab listener that leaves nested listing or profile screens before
 * switching tab. onCreateOptionsMenu rebuilds the toolbar for the current destination and, on home
 * and profile screens, stores that fragment's drawer in the shared drawer and toggle fields.
 * onOptionsItemSelected reads the same destination and uses that drawer, so a menu must be built
 * for a destination before its home item is handled. Search, cart clearing and new-lot actions
 * reach the visible fragment through the nav host's first child fragment and the shared searchData
 * object.
 */
package application.market.auction_mobile.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import application.market.auction_mobile.R
import application.market.auction_mobile.databinding.ActivityMainBinding
import application.market.base_front.BaseActivity
import application.market.basketfragment.BasketFragment
import application.market.categoryFragment.CategoryFragment
import application.market.categoryFragment.SubcategoryActivity
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.data.globalObjects.UserData
import application.market.filetrsandsortsactivity.filters.SearchActivity
import application.market.homeFragment.HomeFragment
import application.market.listingFragment.ListingFragment
import application.market.listingFragment.ListingFragmentDirections
import application.market.profilebidsfragment.ProfileBidsFragment
import application.market.profilebidsfragment.ProfileBidsFragmentDirections
import application.market.profiledealsfragment.ProfileDealsFragment
import application.market.profiledealsfragment.ProfileDealsFragmentDirections
import application.market.profilemessagesfragment.ProfileMessagesFragment
import application.market.profilemessagesfragment.ProfileMessagesFragmentDirections
import application.market.profilemyoffersfragment.ProfileMyOffersFragment
import application.market.profilemyoffersfragment.ProfileMyOffersFragmentDirections
import application.market.profileproposalsfragment.ProfileProposalFragment
import application.market.profilesettingsfragment.ProfileSettingsFragment
import application.market.profilesettingsfragment.ProfileSettingsFragmentDirections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity() {

	private var _binding: ActivityMainBinding? = null
	/**
	 * Throws IllegalStateException if read before onCreate assigns _binding.
	 */
	private val binding get() = checkNotNull(_binding)

	/**
	 * startMainActivity runs before super.onStart, so it sees the activity before the base start
	 * logic has run.
	 */
	override fun onStart() {
		startMainActivity()
		super.onStart()
	}

	/**
	 * Empty body with no super call, so nothing runs here when the night mode changes.
	 */
	override fun onNightModeChanged(mode: Int) {
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		_binding = ActivityMainBinding.inflate(layoutInflater)
		enableEdgeToEdge()
		setContentView(binding.root)
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
			val paddingSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			// Left, top and right system-bar insets become padding. The bottom is set to 0, so
			// content is not padded above the bottom system bar.
			v.setPadding(paddingSystemBars.left, paddingSystemBars.top, paddingSystemBars.right, 0)
			insets
		}

		// The token is refreshed first because the check below reads UserData.token.
		userRepository.updateToken()
		// User info is fetched only when the token is non-empty and no profile is cached, so an
		// already loaded profile is not requested again.
		if (UserData.token != "" && UserData.userInfo == null) {
			updateUserInfo()
		}

		// The extra may be absent, in which case null is passed on unchanged.
		setNeedClass(
			intent.getStringExtra("need_class")
		)

		checkUpdateApp()

		navView = binding.navView

		setProjectVersion("4.2.34 504")

		setMainActivity(this)
		// findNavController needs the content view set above, because it looks up
		// nav_host_fragment in the inflated layout.
		navController = findNavController(R.id.nav_host_fragment)

		// These five tabs are top-level destinations, so the action bar shows no Up arrow on them.
		// A null openable layout means no drawer icon is managed here, and the fallback listener
		// returns false when there is nothing to navigate up to.
		val appBarConfiguration = AppBarConfiguration.Builder(
			setOf(
				R.id.home_navigation,
				R.id.navigation_category,
				R.id.navigation_basket,
				R.id.navigation_favorites,
				R.id.navigation_profile
			)
		).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()

		// The graph is set before either setup call, because both need a graph to resolve the
		// current destination.
		navController.setGraph(R.navigation.mobile_navigation)

		navView?.setupWithNavController(navController)
		setupActionBarWithNavController(navController, appBarConfiguration)

		// This replaces the item listener installed by setupWithNavController on the line above,
		// so tab switching is done only here and this call must stay after that setup.
		navView?.setOnItemSelectedListener { menuItem ->
			val x = navController.currentDestination?.id
			if (x == R.id.listingFragment) {
				val action = ListingFragmentDirections.actionListingFragmentToNavigationCategory()
				navController.navigate(action)
			}
			if (x == R.id.profileBidsFragment) {
				val action = ProfileBidsFragmentDirections.actionProfileBidsFragmentToNavigationProfile()
				val options = NavOptions.Builder().setPopUpTo(R.id.profileBidsFragment, false).build()
				navController.navigate(action, options)
			}
			if (x == R.id.profileDealsFragment) {
				val action = ProfileDealsFragmentDirections.actionProfileDealsFragmentToNavigationProfile()
				val options = NavOptions.Builder().setPopUpTo(R.id.profileDealsFragment, false).build()
				navController.navigate(action, options)
			}
			if (x == R.id.profileMyOfferFragment) {
				val action = ProfileMyOffersFragmentDirections.actionProfileMyOfferFragmentToNavigationProfile()
				val options = NavOptions.Builder().setPopUpTo(R.id.profileMyOfferFragment, false).build()
				navController.navigate(action, options)
			}
			if (x == R.id.profileMessagesFragment) {
				val action = ProfileMessagesFragmentDirections.actionProfileMessagesFragmentToNavigationProfile()
				val options = NavOptions.Builder().setPopUpTo(R.id.profileMessagesFragment, false).build()
				navController.navigate(action, options)
			}
			if (x == R.id.profileSettingsFragment) {
				val action = ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToNavigationProfile()
				navController.navigate(action)
			}

			// The lambda's result is the value of this when. Returning false for an unknown item
			// keeps the bar from marking it selected.
			when (menuItem.itemId) {
				R.id.home_navigation -> {
					navigateToDestination(R.id.home_navigation)
				}
				R.id.navigation_category -> {
					// Opening the category tab resets the shared search and listing state, so the
					// category screen starts without earlier filters or results.
					searchData.clear()
					searchData.clearCategory()
					listingData.clear()
					navigateToDestination(R.id.navigation_category)
				}
				R.id.navigation_favorites -> {
					navigateToDestination(R.id.navigation_favorites)
				}
				R.id.navigation_basket -> {
					navigateToDestination(R.id.navigation_basket)
				}
				R.id.navigation_profile -> {
					navigateToDestination(R.id.navigation_profile)
				}
				else -> false
			}
		}
		// Badges are refreshed once after the bottom bar is fully wired.
		updateBadges()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Each handled item returns true. Items that are not matched fall through to the base
		// implementation at the end.
		when (navController.currentDestination?.id) {
			R.id.homeFragment -> {
				if (item.itemId == android.R.id.home) {
					// `drawer` is the field assigned in onCreateOptionsMenu for this destination,
					// so this relies on the menu having been built first.
					if (drawer.isDrawerOpen(GravityCompat.START)) {
						drawer.closeDrawer(GravityCompat.START)
					} else {
						drawer.openDrawer(GravityCompat.START)
					}
					return true
				}
			}
			R.id.listingFragment -> {
				if (item.itemId == R.id.search_item) {
					val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
					// The nav host's first child fragment is taken as the visible screen. The `is`
					// check below skips the action if it is some other fragment.
					val currentFragment = hostFragment.childFragmentManager.fragments[0]
					if (currentFragment is ListingFragment) {
						// The listing's category context is copied into searchData before
						// SearchActivity starts, so filters open scoped to the category being
						// viewed. The result returns through the fragment's own launcher.
						searchData.searchCategoryID = currentFragment.categoryID
						searchData.searchCategoryName = currentFragment.categoryName
						searchData.searchParentID = currentFragment.parentID
						searchData.searchParentName = currentFragment.parentName
						searchData.searchIsLeaf = currentFragment.isLeaf
						val intent = Intent(this, SearchActivity::class.java)
						(currentFragment).startActivityForResult.launch(intent)
					}
					return true
				}
			}
			R.id.fragmentCategory -> {
				if (item.itemId == R.id.search_item) {
					val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
					val currentFragment = hostFragment.childFragmentManager.fragments[0]
					if (currentFragment is CategoryFragment) {
						searchData.searchCategoryID = currentFragment.categoryID
						searchData.searchCategoryName = currentFragment.categoryName
						val intent = Intent(this, SearchActivity::class.java)
						/** Начало работы с фильтрами и сортировкой
						 *
						 * (*) > - [SearchActivity]
						 * */
						(currentFragment).startForResult.launch(intent)
					}
					return true
				}
				if (item.itemId == R.id.clear_search) {
					val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
					val currentFragment = hostFragment.childFragmentManager.fragments[0]
					if (currentFragment is CategoryFragment) {
						// The search is cleared and the emptied searchData is posted to the view
						// model, so the category screen redraws unfiltered.
						searchData.clear()
						currentFragment.categoryViewModel.categoryData.postValue(searchData)
					}
					return true
				}
			}
			R.id.basketFragment -> {
				if (item.itemId == R.id.clear_basket) {
					// The token is refreshed before the check. Without a token, nothing is sent,
					// but the item still counts as handled.
					userRepository.updateToken()
					if (UserData.token != "") {
						val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
						val currentFragment = hostFragment.childFragmentManager.fragments[0]
						if (currentFragment is BasketFragment) {
							lifecycleScope.launch {
								// The cart deletion request runs on the IO dispatcher. The inner
								// switch back to Main is needed before calling into the fragment.
								withContext(Dispatchers.IO) {
									val response = userOperations.postUsersOperationDeleteCart(UserData.login)
									val success = response.success
									val message = response.error
									withContext(Dispatchers.Main) {
										// On success the cart is reloaded. On failure with a
										// message, the error goes to the view model. A failure
										// without a message shows nothing.
										if (success == true) {
											currentFragment.uploadCart()
										} else if (message != null)
											currentFragment.basketViewModel.errorMessage.postValue(message)
									}
								}
							}
						}

					}
					return true
				}
			}
			R.id.profileMessagesFragment, R.id.profileMyOfferFragment,
			R.id.profileDealsFragment, R.id.profileProposalFragment
			-> {
				if (item.itemId == android.R.id.home) {
					if (drawer.isDrawerOpen(GravityCompat.START)) {
						drawer.closeDrawer(GravityCompat.START)
					} else {
						drawer.openDrawer(GravityCompat.START)
					}
					return true
				}
				// Creating a lot requires a non-empty token; otherwise the login screen opens
				// instead. This branch does not return true, so control reaches the base call at
				// the end.
				if (item.itemId == R.id.new_lot) {
					userRepository.updateToken()
					if (UserData.token != "") {
						val intent = Intent(this, SubcategoryActivity::class.java)
						intent.putExtra("is_new_lot", true)
						intent.putExtra("categoryName", getString(R.string.select_category))
						startActivity(intent)
					} else {
						startActivity(Intent(this, LoginActivity::class.java))
					}
				}
			}
			R.id.profileSettingsFragment, R.id.profileBidsFragment -> {
				if (item.itemId == android.R.id.home) {
					if (drawer.isDrawerOpen(GravityCompat.START)) {
						drawer.closeDrawer(GravityCompat.START)
					} else {
						drawer.openDrawer(GravityCompat.START)
					}
					return true
				}
				// Unlike the other profile screens, no token check is made here before opening the
				// category picker.
				if (item.itemId == R.id.new_lot) {
					val intent = Intent(this, SubcategoryActivity::class.java)
					intent.putExtra("is_new_lot", true)
					intent.putExtra("categoryName", getString(R.string.select_category))
					startActivity(intent)
				}
			}
			else -> return super.onOptionsItemSelected(item)
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onSupportNavigateUp(): Boolean {
		// Up goes through the back dispatcher, so back callbacks registered by fragments also
		// handle the toolbar arrow. The method always reports the event as handled.
		onBackPressedDispatcher.onBackPressed()
		return true
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		// The menu is rebuilt from scratch for whatever destination is current. Destinations not
		// listed keep the menu unchanged.
		when (navController.currentDestination?.id) {
			R.id.favoritesFragment -> menu?.clear()

			R.id.navigation_profile -> {
				menu?.clear()
			}

			R.id.profileBidsFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileBidsFragment) {
					// The fragment's drawer replaces the shared `drawer` field, and a new toggle
					// is attached to it, synced and unlocked. onOptionsItemSelected depends on
					// this assignment for the home item.
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.profileDealsFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileDealsFragment) {
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.profileMyOfferFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileMyOffersFragment) {
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.profileProposalFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileProposalFragment) {
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.profileMessagesFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileMessagesFragment) {
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.profileSettingsFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.profile_menu, menu)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ProfileSettingsFragment) {
					drawer = currentFragment.binding.drawerLayout
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
				}
			}
			R.id.listingFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.menu_listing, menu)
				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is ListingFragment) {
					// Sub items are added only when the search is narrowed. For example, with
					// searchCategoryID = 1, no user-lots filter and no search string, the menu
					// keeps only the inflated items.
					if (searchData.searchCategoryID != 1.toLong() || searchData.searchUsersLots != null || searchData.searchString != null) {
						(currentFragment).setMenuSubItem(menu)
					}
				}
			}
			R.id.basketFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.basket_menu, menu)
			}
			R.id.fragmentCategory -> {
				menu?.clear()
				menuInflater.inflate(R.menu.menu_listing, menu)

				// clear_search is shown when any of three conditions holds: a search string is
				// set, userID differs from 1, or a user-lots filter is present.
				if (searchData.searchString != null) {
					menu?.findItem(R.id.clear_search)?.isVisible = true
				}
				if (searchData.userID != 1.toLong() || searchData.searchUsersLots != null) {
					menu?.findItem(R.id.clear_search)?.isVisible = true
				}
			}
			R.id.homeFragment -> {
				menu?.clear()
				menuInflater.inflate(R.menu.menu_home, menu)
				// Custom action views are used so badge counts can be drawn on the icons. Such
				// views take their own clicks, which is why click listeners are attached to them
				// further down.
				menu?.findItem(R.id.goto_msg)?.setActionView(R.layout.msg_menu_action_item)
				menu?.findItem(R.id.proposal_home)?.setActionView(R.layout.proposal_menu_action_item)
				menu?.findItem(R.id.notificationMenu)?.setActionView(R.layout.notification_menu_action_item)

				val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
				val currentFragment = hostFragment.childFragmentManager.fragments[0]
				if (currentFragment is HomeFragment) {
					// The home screen uses its own drawer layout, stored in the same shared field
					// as the profile screens use.
					drawer = currentFragment.binding.drawerLayoutHome
					toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
					drawer.addDrawerListener(toggle)
					toggle.syncState()
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

					val navView = currentFragment.binding.navSetHome
					val versionName = getString(R.string.auction_ru_android_version) + " 504 " + "(4.2.34)"
					navView.getHeaderView(0).findViewById<TextView>(R.id.version_text).text = versionName

					// Badge views are looked up inside the action views just set and handed to the
					// base setters. Any missing view yields null through the safe calls.
					setMessageBadge(menu?.findItem(R.id.goto_msg)?.actionView?.findViewById(R.id.msg_badge))
					setProposalBadge(menu?.findItem(R.id.proposal_home)?.actionView?.findViewById(R.id.proposal_badge))
					setNotifyBadge(menu?.findItem(R.id.notificationMenu)?.actionView?.findViewById(R.id.notify_badge))

					// The proposal icon is visible only when unread proposals exceed zero. With no
					// cached user info, the count is taken as 0 and the icon is hidden.
					menu?.findItem(R.id.proposal_home)?.isVisible = (UserData.userInfo?.countUnreadPriceProposals ?: 0) > 0
					setupProposalBadge(UserData.userInfo?.countUnreadPriceProposals ?: 0)

					menu?.findItem(R.id.goto_msg)?.actionView?.setOnClickListener {
						callMessages()
					}

					menu?.findItem(R.id.proposal_home)?.actionView?.setOnClickListener {
						callProposals()
					}

					menu?.findItem(R.id.notificationMenu)?.actionView?.setOnClickListener {
						goToNotifications()
					}

					setupNotifyBadge()

					setupMessageBadge(UserData.userInfo?.countUnreadMessages ?: 0)

					// The header view is cast to LinearLayout, which throws if the layout root is
					// another type.
					navView.getHeaderView(0).let {
						// This local `menu` shadows the method's menu parameter inside this block
						// only. The tooltip lines after the block use the parameter again.
						val menu = it as LinearLayout

						val menuItemHelp = menu.findViewById<View>(R.id.home_menu_help)
						val menuItemSupport = menu.findViewById<View>(R.id.home_menu_support_service)
						val menuItemTop100 = menu.findViewById<View>(R.id.home_menu_top_100)
						val menuItemLogin = menu.findViewById<View>(R.id.login_home_menu)
						val menuItemLogout = menu.findViewById<View>(R.id.logout_home_menu)
						val menuItemAbout = menu.findViewById<View>(R.id.home_about_us)
						val menuItemSettings = menu.findViewById<View>(R.id.home_menu_settings)
						val menuItemReview = menu.findViewById<View>(R.id.home_review)

						// One listener from HomeFragment serves all drawer entries and is attached
						// only if the fragment provides one. Entries missing from the header are
						// skipped by the safe calls.
						val menuItemClickListener = (currentFragment).homeNavigationOnMenuItemClickListener
						if (menuItemClickListener != null) {
							menuItemHelp?.setOnClickListener(menuItemClickListener)
							menuItemSupport?.setOnClickListener(menuItemClickListener)
							menuItemTop100?.setOnClickListener(menuItemClickListener)
							menuItemLogin?.setOnClickListener(menuItemClickListener)
							menuItemLogout?.setOnClickListener(menuItemClickListener)
							menuItemAbout?.setOnClickListener(menuItemClickListener)
							menuItemSettings?.setOnClickListener(menuItemClickListener)
							menuItemReview?.setOnClickListener(menuItemClickListener)
						}
					}
					// Tooltips are set on the action views because the custom views do not show
					// the item titles.
					menu?.findItem(R.id.goto_msg)?.actionView?.let { TooltipCompat.setTooltipText(it, getString(R.string.MESSAGES)) }
					menu?.findItem(R.id.proposal_home)?.actionView?.let {
						TooltipCompat.setTooltipText(it, getString(R.string.proposal_price_title))
					}
				}
			}
		}
		// The method always returns true, so the menu, possibly left empty by clear(), is always
		// displayed.
		return true
	}
}
