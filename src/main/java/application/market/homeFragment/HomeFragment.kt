/*
 * Runs the marketplace home screen: it fills a row of category buttons and two promoted-offer
 * grids from HomeViewModel live data, and wires fixed shortcut tiles, search, offer creation,
 * pull-to-refresh and a side drawer menu. onViewCreated attaches every observer and listener
 * first, then calls setLinksObservers to handle pending requests, share intents and deep links
 * carried by the host activity's intent, and finally calls update() to trigger loading. Every
 * route into the category listing first writes its query into the global searchData and
 * listingData objects and then navigates, so the listing screen reads that shared state. Logout
 * goes from a drawer item through a confirmation dialog that also resets the profile tab of the
 * bottom navigation.
 */
package application.market.homeFragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.helpers.AppSettings
import application.market.core.viewModels.HomeViewModel
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.data.databinding.HomebarLayoutBinding
import application.market.data.filtersObjects.EmptyFilters
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.homeFragment.databinding.AvatarItemBinding
import application.market.homeFragment.databinding.FragmentHomeBinding
import application.market.homeFragment.databinding.MainCategoryBtnBinding
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Relies on BaseFragment members (activityLauncher, analyticsHelper, userRepository,
 * globalMethods) and casts its host to BaseActivity in many places, so any other host activity
 * makes those casts throw ClassCastException.
 */
class HomeFragment : BaseFragment() {
    /**
     * Set to true when the first promoted list arrives non-null and to false whenever an error
     * message is emitted.
     */
    var isOnline: Boolean = true
    /**
     * Registered as a field initializer so registration happens while the fragment is constructed,
     * as the Activity Result API requires. The callback ignores the grant result: the
     * notificationsEnabled value sent to analytics is decided in onViewCreated before the request
     * is made.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ ->
    }
    /**
     * Mirrors the last value emitted by homeViewModel.isShowProgress.
     */
    private var isLoading = false

    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Assigned in onCreate and used only by the plain click listener of the search view, so search
     * results can come back to this fragment.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var drawerLayoutHome: DrawerLayout

    /**
     * Non-null only from onCreateView onward; the binding getter below reads it.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * checkNotNull throws IllegalStateException if binding is read while _binding is null, for
     * example from a callback that fires before onCreateView.
     */
    val binding get() = checkNotNull(_binding)

    /**
     * Built in onCreate for the drawer menu items. Whatever id is clicked, including ids that
     * match no branch, the handler ends by closing the drawer.
     */
    var homeNavigationOnMenuItemClickListener: View.OnClickListener? = null
    /**
     * Both promo observers reassign this field, so it holds the adapter created by whichever of
     * the two emitted most recently.
     */
    lateinit var gridLotsAdapter: GridLotsAdapter
    /**
     * Blocks a second navigation from the dynamic category buttons after the first tap.
     * onViewCreated resets it to false, so the guard reopens each time the view is rebuilt.
     */
    var isClickCat = false

    companion object {
        /**
         * Returns a bare instance with no arguments bundle.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment starts, as the result API requires. It
        // handles results from the search activity launched in the search click listener: only
        // RESULT_OK with a goToListing extra equal to true navigates. A missing extra, a false
        // value or any other result code does nothing.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // data may be null even on RESULT_OK; the safe call compared with true treats that
                // case as false.
                if (data?.getBooleanExtra("goToListing", false) == true) {
                    val action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory()
                    // popUpTo homeFragment with inclusive false removes everything above home but
                    // keeps home, so the category screen sits directly on top of home and repeated
                    // searches do not pile up entries.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(application.market.homeFragment.R.id.homeFragment, inclusive = false, saveState = false)
                        .build()
                    findNavController().navigate(action, navOptions)
                }
            }
        }
        // Each branch launches a screen through activityLauncher or starts an action. Only the
        // login and logout ids depend on session state: their visibility is switched in
        // onViewCreated and in the logout dialog.
        homeNavigationOnMenuItemClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.home_menu_help -> {
                    activityLauncher.launchHelpActivity()
                }

                R.id.home_menu_support_service -> {
                    activityLauncher.launchSupportServiceActivity()
                }

                R.id.home_menu_top_100 -> {
                    activityLauncher.launchTop100Activity()
                }

                R.id.login_home_menu -> {
                    (this.activity as BaseActivity).setNeedHamburger(true)
                    activityLauncher.launchLoginActivity()
                }

                R.id.logout_home_menu -> {
                    // Opens a confirmation only; the session is cleared in the dialog's positive
                    // button.
                    showLogoutDialog()
                }

                R.id.home_about_us -> {
                    activityLauncher.launchAboutUsActivity()
                }

                R.id.home_menu_settings -> {
                    activityLauncher.launchSettingsActivity()
                }

                R.id.home_review -> {
                    // The event payload is a JSON string built by interpolation, holding the local
                    // time in yyyy-MM-dd HH:mm:ss form in the device's default locale; the same
                    // pattern is repeated for every analytics event in this file.
                    val currentTime = Calendar.getInstance().time
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val dateString = dateFormat.format(currentTime)
                    val jsString = "{\"event_time\":\"${dateString}\"}"
                    analyticsHelper.reportEvent("click_on_review_menu_btn", jsString)

                    val reviewURL = SAPI.REVIEW_URL
                    // Opens SAPI.REVIEW_URL in whichever app handles ACTION_VIEW for that URI.
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(reviewURL)
                    startActivity(i)
                }
            }
            // Runs after any branch, so the drawer also closes after the review link or a launched
            // screen.
            binding.drawerLayoutHome.closeDrawer(binding.navSetHome, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    /**
     * Runs on every resume, not only the first. The local binding declared next shadows the
     * fragment's binding property and refers only to the toolbar layout.
     */
    override fun onResume() {
        super.onResume()
        (this.activity as BaseActivity).updateOptionMenu()
        // A new HomebarLayoutBinding is inflated each time and installed as the action bar custom
        // view, replacing whatever view was set before. The default title is hidden and the up
        // button is shown.
        val binding = HomebarLayoutBinding.inflate((this.activity as BaseActivity).layoutInflater)
        (this.activity as BaseActivity).supportActionBar?.customView = binding.root
        (this.activity as BaseActivity).supportActionBar?.setDisplayShowCustomEnabled(true)
        (this.activity as BaseActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (this.activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (this.activity as BaseActivity).supportActionBar?.title =
            (this.activity as BaseActivity).getString(R.string.SITE_MARKETING_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentBase(binding.fragmentBase)
        // Reopens the category-button guard for the freshly created view.
        isClickCat = false

        drawerLayoutHome = binding.drawerLayoutHome

        // The review prompt needs two conditions: visitCount above 10 (the 11th counted visit is
        // the first that qualifies) and no isShowReview flag in MyAppPrefs yet.
        val appSettings = AppSettings(requireContext())
        val visitCount = appSettings.visitCount
        val sharedPreferences =
            requireContext().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE)
        val isShowReview = sharedPreferences.getBoolean("isShowReview", false)

        if (visitCount > 10 && !isShowReview) {
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()
            // The request completes asynchronously and may finish after the fragment has left its
            // activity. The activity null check prevents requireActivity from throwing in that
            // case.
            request.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    if (activity != null) {
                        // The flag is stored before the flow launches, so the app never asks
                        // again, even if Google Play decides not to show the dialog.
                        sharedPreferences.edit().putBoolean("isShowReview", true).apply()
                        val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                        flow.addOnCompleteListener { _: Task<Void?>? -> }
                    }
                }
            }
        }

        // Not granted and never requested: on Android 13 (TIRAMISU) and later, where
        // POST_NOTIFICATIONS is a runtime permission, it is requested. The requested flag is
        // stored on every version, and notificationsEnabled false is reported once. Granted: true
        // is reported on every view creation. Not granted but already requested: nothing is
        // reported.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!sharedPreferences.getBoolean("isPermissionRequested", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                sharedPreferences.edit().putBoolean("isPermissionRequested", true).apply()
                val properties = mapOf(
                    "notificationsEnabled" to false
                )
                analyticsHelper.updateUserProfile(properties)
            }
        } else {
            val properties = mapOf(
                "notificationsEnabled" to true
            )
            analyticsHelper.updateUserProfile(properties)
        }

        val currentTime = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val dateString = dateFormat.format(currentTime)
        val jsString = "{\"event_time\":\"${dateString}\"}"
        // Sent on every view creation, including recreation after returning from another screen.
        analyticsHelper.reportEvent("view_main_page", jsString)

        // Each promo recycler gets its own layout manager, because one manager cannot serve two
        // RecyclerViews. Both use two vertical staggered columns.
        val gridLayoutManager1 =
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.promoRec1.layoutManager = gridLayoutManager1
        val gridLayoutManager2 =
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.promoRec2.layoutManager = gridLayoutManager2

        // A tap on the collapsed search view clears the shared search and listing state, then
        // launches search through startForResult so a goToListing result can navigate from here.
        binding.srcView.setOnClickListener {
            searchData.clear()
            listingData.clear()
            activityForResultLauncher.launchSearchActivity(startForResult)
        }

        // Opening the search field instead collapses it again (isIconified true) and launches
        // search without a result callback, so the user types in the search activity rather than
        // in this view.
        binding.srcView.setOnSearchClickListener {
            searchData.clear()
            listingData.clear()
            binding.srcView.clearFocus()
            binding.srcView.isIconified = true
            activityLauncher.launchSearchActivity()
        }

        binding.createOfferBtn.setOnClickListener {
            // The token is refreshed before the check. An empty token sends the user to login;
            // otherwise subcategory selection opens with its selection flag set to true and a
            // select-category title.
            userRepository.updateToken()
            if (UserData.token != "") {
                activityLauncher.launchSubcategoryActivity(
                    true,
                    getString(R.string.select_category)
                )
            } else {
                activityLauncher.launchLoginActivity()
            }
        }

        // The spinner colour and background are set here; the spinner is shown only by the refresh
        // gesture, since the listener below turns it off at once.
        binding.refreshHomeLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.titleTextColor
            )
        )
        binding.refreshHomeLayout.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        //Categories
        val categoriesData = homeViewModel.responseCategory
        // For each emitted list, one button is inflated per category. views collects this
        // emission's buttons, and after each item the container is emptied and refilled from
        // views. After the last item the row therefore holds exactly this list, for example three
        // buttons for three categories; an empty list leaves the previous row untouched.
        categoriesData.observe(viewLifecycleOwner) {
            val views = ArrayList<View>()
            val categoryTextList = ArrayList<String>()
            var i = 0
            for (item in it) {
                // i advances in step with the loop, so categoryTextList[i] is always this item's
                // name.
                categoryTextList.add(item.name.toString())

                val categoryBinding = MainCategoryBtnBinding.inflate(layoutInflater)
                val textView = categoryBinding.nameCategoryHome
                val icon = categoryBinding.emojiIconHome
                val categoryId = item.id
                val isLeaf = item.isLeaf

                // The name is compared with localized string resources to pick a bundled icon.
                // Several names share a drawable, for example both fashion strings use beauty, and
                // a name that matches none leaves the icon empty.
                when (categoryTextList[i]) {
                    getString(R.string.category_collection) -> {
                        Picasso.get().load(R.drawable.collection)
                            .into(icon)
                    }

                    getString(R.string.category_vintage) -> {
                        Picasso.get().load(R.drawable.vintage)
                            .into(icon)
                    }

                    getString(R.string.category_electronic) -> {
                        Picasso.get().load(R.drawable.electronic)
                            .into(icon)
                    }

                    getString(R.string.category_other) -> {
                        Picasso.get().load(R.drawable.other)
                            .into(icon)
                    }

                    getString(R.string.category_fashion) -> {
                        Picasso.get().load(R.drawable.beauty)
                            .into(icon)
                    }

                    getString(R.string.category_books) -> {
                        Picasso.get().load(R.drawable.book)
                            .into(icon)
                    }

                    getString(R.string.category_retro) -> {
                        Picasso.get().load(R.drawable.vintage)
                            .into(icon)
                    }

                    getString(R.string.category_Fashion) -> {
                        Picasso.get().load(R.drawable.beauty)
                            .into(icon)
                    }

                    getString(R.string.category_music_films) -> {
                        Picasso.get().load(R.drawable.music)
                            .into(icon)
                    }

                    getString(R.string.category_Electronic) -> {
                        Picasso.get().load(R.drawable.electronic)
                            .into(icon)
                    }

                    getString(R.string.category_art) -> {
                        Picasso.get().load(R.drawable.art)
                            .into(icon)
                    }

                    getString(R.string.category_music_books_films) -> {
                        Picasso.get().load(R.drawable.book)
                            .into(icon)
                    }

                    getString(R.string.category_phones) -> {
                        Picasso.get().load(R.drawable.phone)
                            .into(icon)
                    }

                    getString(R.string.category_home_sorts) -> {
                        Picasso.get().load(R.drawable.sport)
                            .into(icon)
                    }
                }
                // The click handler reads the category name back from this text view, so it gets
                // the text set on the next line.
                val nameEmoji = textView
                textView.text = categoryTextList[i]

                categoryBinding.root.setBackgroundResource(R.drawable.button_style)
                categoryBinding.root.foreground = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.button_style_ripple
                )
                // setPadding takes raw pixels, so the 90 pixels of padding look smaller on denser
                // screens.
                categoryBinding.root.setPadding(90, 90, 90, 90)

                // The handler clears search and listing state, including category fields through
                // clearCategory. It then stores this button's name, id and isLeaf in searchData
                // before navigating, so the listing opens on that category.
                categoryBinding.root.setOnClickListener {
                    if (!isClickCat) {
                        isClickCat = true
                        searchData.clear()
                        searchData.clearCategory()
                        listingData.clear()
                        searchData
                            .setSearchCategoryName(nameEmoji.text.toString())
                        searchData.setSearchCategoryID(categoryId)
                        searchData.setSearchIsLeaf(isLeaf)
                        val action = HomeFragmentDirections.actionHomeNavigationToNavigationCategory()
                        findNavController().navigate(
                            action,
                            NavOptions.Builder()
                                .setPopUpTo(application.market.homeFragment.R.id.homeFragment, inclusive = false, saveState = false)
                                .build()
                        )
                    }
                }
                // The text is sized in typographic points, 6pt.
                nameEmoji.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
                categoryBinding.root.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                views.add(categoryBinding.root)
                i++
                val layout = binding.categories
                layout.removeAllViews()
                for (view in views) {
                    // addView throws IllegalStateException for a child that still has a parent, so
                    // any button is detached before it is re-added.
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    layout.addView(view)
                }
            }
        }

        //Promo 1
        val offerPromotedData1 = homeViewModel.responseOffersPromotedOnMainPage1
        // A null emission is ignored. The adapter is only replaced while the fragment's view is
        // attached to a window; the empty-list check still runs when it is not.
        offerPromotedData1.observe(viewLifecycleOwner) { it ->
            if (it != null) {
                if (view.isAttachedToWindow) {
                    gridLotsAdapter = GridLotsAdapter(requireContext(), this)
                    gridLotsAdapter.setResult(it)
                    gridLotsAdapter.notifyItemChanged((it.size - 12), 12)
                    binding.promoRec1.adapter = gridLotsAdapter
                }
                // An empty first list hides promoRec1 together with the title and view-all views
                // bound to it; a later non-empty list does not show them again.
                if (it.isEmpty()) {
                    binding.twToplots2.visibility = View.GONE
                    binding.promoRec1.visibility = View.GONE
                    binding.allPromo2.visibility = View.GONE
                }
                // Only a non-null first promo list marks the screen as online.
                isOnline = true
            }
        }

        //Promo 2
        val offerPromotedData2 = homeViewModel.responseOffersPromotedOnMainPage2
        // Unlike the first observer, this one has no null check, so the emitted value is used
        // directly.
        offerPromotedData2.observe(viewLifecycleOwner) { it ->
            val it2 = it
            if (view.isAttachedToWindow) {
                gridLotsAdapter = GridLotsAdapter(requireContext(), this)
                gridLotsAdapter.setResult(it2)
                gridLotsAdapter.notifyItemChanged((it2.size - 12), 12)
                binding.promoRec2.adapter = gridLotsAdapter
            }
            // An empty second list hides promoRec2 together with the title and view-all views
            // bound to it.
            if (it.isEmpty()) {
                binding.twToplots1.visibility = View.GONE
                binding.promoRec2.visibility = View.GONE
                binding.allPromo1.visibility = View.GONE
            }
        }

        // Progress bar
        val showProgressData = homeViewModel.isShowProgress
        // Drives both the spinner and the content. While loading, the whole main scroll view is
        // hidden behind showMainPB; when loading ends, the view is shown again and the progress is
        // hidden.
        showProgressData.observe(viewLifecycleOwner) {
            isLoading = it
            if (isLoading) {
                binding.mainScroll.visibility = View.GONE
                showMainPB()
            } else {
                binding.mainScroll.visibility = View.VISIBLE
                hideProgress()
            }
        }
        //Error message
        val errorMessageData = homeViewModel.errorMessage
        // Any error marks the screen offline. isHideMainLayout decides whether the message is
        // serious enough to also hide the main content, and onError presents it either way.
        errorMessageData.observe(viewLifecycleOwner) {
            isOnline = false
            if (isHideMainLayout(it)) {
                binding.mainScroll.visibility = View.GONE
            }
            onError(it)
        }


        // Registers update as the refresh action of the BaseFragment mechanism, alongside the
        // SwipeRefreshLayout listener set further down.
        setOnRefreshListeners { update() }
        // The fixed shortcut tiles share this listener. Each branch writes a fixed category id and
        // name plus its parent id and name into searchData, then navigates with argument true. A
        // view id that matches no branch leaves action null and does nothing.
        val onCategoryClickListener = View.OnClickListener { view ->
            var action: NavDirections? = null
            when (view.id) {
                binding.goToMonety.id -> {
                    searchData.setSearchCategoryID(48393)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.coins))
                    searchData.setSearchParentID(48341)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_collection))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToBanknotes.id -> {
                    searchData.setSearchCategoryID(48522)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.banknotes))
                    searchData.setSearchParentID(48341)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_collection))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToMarki.id -> {
                    searchData.setSearchCategoryID(48343)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.marks))
                    searchData.setSearchParentID(48341)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_collection))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToMedal.id -> {
                    searchData.setSearchCategoryID(100247)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.medals))
                    searchData.setSearchParentID(48341)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_collection))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToFarfor.id -> {
                    searchData.setSearchCategoryID(100236)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.farfor))
                    searchData.setSearchParentID(48260)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_art))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToBooks.id -> {
                    searchData.setSearchCategoryID(108682)
                    searchData.setSearchCategoryName(requireContext().getString(R.string.books))
                    searchData.setSearchParentID(1)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.ALL_CATEGORIES))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToPhone.id -> {
                    searchData.setSearchCategoryID(64823)
                    searchData
                        .setSearchCategoryName(requireContext().getString(R.string.category_phones))
                    searchData.setSearchParentID(64821)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_phones))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToNotebooks.id -> {
                    searchData.setSearchCategoryID(48302)
                    searchData
                        .setSearchCategoryName(requireContext().getString(R.string.notebooks))
                    searchData.setSearchParentID(11)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_Electronic))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }

                binding.goToAppliances.id -> {
                    searchData.setSearchCategoryID(124975)
                    searchData
                        .setSearchCategoryName(requireContext().getString(R.string.appliances))
                    searchData.setSearchParentID(11)
                    searchData
                        .setSearchParentName(requireContext().getString(R.string.category_Electronic))
                    action =
                        HomeFragmentDirections.actionHomeNavigationToNavigationCategory(true)
                }
            }
            // searchData.clear() and listingData.clear() run after the category fields above are
            // written and just before navigation.
            action?.let {
                // Exceptions from navigate are swallowed. Navigation throws
                // IllegalArgumentException when the current destination has no such action, as
                // with a second tap after leaving home, so such taps are dropped silently.
                try {
                    searchData.clear()
                    listingData.clear()
                    findNavController().navigate(
                        it, NavOptions.Builder()
                            .setPopUpTo(application.market.homeFragment.R.id.homeFragment, inclusive = false, saveState = false)
                            .build()
                    )
                } catch (_: Exception) {
                }
            }
        }

        // Each of the nine shortcut tiles registered here has a matching branch in
        // onCategoryClickListener.
        binding.goToMonety.setOnClickListener(onCategoryClickListener)
        binding.goToBanknotes.setOnClickListener(onCategoryClickListener)
        binding.goToMarki.setOnClickListener(onCategoryClickListener)
        binding.goToFarfor.setOnClickListener(onCategoryClickListener)
        binding.goToMedal.setOnClickListener(onCategoryClickListener)
        binding.goToBooks.setOnClickListener(onCategoryClickListener)

        binding.goToPhone.setOnClickListener(onCategoryClickListener)
        binding.goToAppliances.setOnClickListener(onCategoryClickListener)
        binding.goToNotebooks.setOnClickListener(onCategoryClickListener)
        // Shared by both view-all links. The listing filters are reset to EmptyFilters.empty, and
        // the promo_main_page filter, if that set contains one, is given the view-all label as its
        // interpretation. The label also becomes the category name. If no filter has that key,
        // only the name is set.
        val onTitleClickListener = View.OnClickListener {
            listingData.filters = ArrayList<Filter>()
            listingData.filters = EmptyFilters.empty

            var promoFilter = listingData.filters?.find { f ->
                f.key == "promo_main_page"

            }
            promoFilter?.interpritation = getString(R.string.VIEW_ALL_PROMO_OFFERS)
            searchData.clear()
            searchData.clearCategory()

            searchData.setSearchCategoryName(
                getString(
                    R.string.VIEW_ALL_PROMO_OFFERS
                )
            )
            // Navigates without the argument used by the shortcut tiles; exceptions are swallowed
            // as in the tile listener.
            try {
                val action =
                    HomeFragmentDirections.actionHomeNavigationToNavigationCategory()
                findNavController().navigate(
                    action, NavOptions.Builder()
                        .setPopUpTo(application.market.homeFragment.R.id.homeFragment, inclusive = false, saveState = false)
                        .build()
                )
            } catch (_: Exception) {
            }
        }
        binding.allPromo1.setOnClickListener(onTitleClickListener)
        binding.allPromo2.setOnClickListener(onTitleClickListener)

        // isRefreshing is set to false at once, so the swipe spinner disappears right away;
        // loading progress is shown through isShowProgress and showMainPB instead.
        binding.refreshHomeLayout.setOnRefreshListener {
            update()
            binding.refreshHomeLayout.isRefreshing = false
        }
        // The token is refreshed, then the drawer header shows login when it is empty and logout
        // otherwise. The safe calls simply skip the change if the header or either item is
        // missing.
        userRepository.updateToken()
        if (UserData.token != "") {
            val headerView = binding.navSetHome.getHeaderView(0)
            headerView?.findViewById<View?>(R.id.login_home_menu)?.visibility = View.GONE
            headerView?.findViewById<View?>(R.id.logout_home_menu)?.visibility = View.VISIBLE
        } else {
            val headerView = binding.navSetHome.getHeaderView(0)
            headerView?.findViewById<View?>(R.id.login_home_menu)?.visibility = View.VISIBLE
            headerView?.findViewById<View?>(R.id.logout_home_menu)?.visibility = View.GONE
        }
        // setLinksObservers runs after all observers exist and before update(), so deep-link
        // navigation can leave home before loading starts.
        setLinksObservers()
        update()
        // The base implementation is called last, after all setup here.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Posting true first hides the content and shows the spinner through the progress observer.
     * Then user info, categories and both promo lists are requested; the two promo calls differ
     * only in their first argument, 0 and 1, and both pass 12.
     */
    private fun update() {
        homeViewModel.isShowProgress.postValue(true)
        (this.activity as BaseActivity).updateUserInfo()
        homeViewModel.getCategory()
        homeViewModel.getOffersPromotedOnMainPage1(0, 12)
        homeViewModel.getOffersPromotedOnMainPage2(1, 12)
    }

    /**
     * Processes one-shot requests carried by the host activity and its intent, in this order: a
     * pending messenger dialog, the needClass target, a share intent, and a deep link. Each
     * handled request is cleared from the intent or the activity so the next view creation does
     * not repeat it.
     */
    private fun setLinksObservers() {
        (this.activity as BaseActivity).dialogID =
            (this.activity as BaseActivity).intent.getLongExtra("dialog_id", 1)

        (this.activity as BaseActivity).intent.putExtra("dialog_id", 1L)
        // 1 is the default used when the dialog_id extra is absent, and the extra is reset to 1L
        // above, so a dialog id opens the messenger only once per intent.
        if ((this.activity as BaseActivity).dialogID != 1L) {
            (this.activity as BaseActivity).activityLauncher.launchMessengerActivity(
                (this.activity as BaseActivity).dialogID
            )
        }
        // Every non-empty branch resets needClass and the need_class extra, so the target is
        // handled once; userListing also sets goToListing to false. A value matching no branch is
        // left in place.
        when ((this.activity as BaseActivity).needClass) {
            "userListing" -> {
                val action =
                    HomeFragmentDirections.actionHomeNavigationToNavigationCategory()
                findNavController().navigate(action)
                (this.activity as BaseActivity).intent.putExtra("goToListing", false)
                (this.activity as BaseActivity).needClass = ""
                (this.activity as BaseActivity).intent.putExtra("need_class", "")
            }

            "profile_messages" -> {
                (this.activity as BaseActivity).callMessages()
                (this.activity as BaseActivity).needClass = ""
                (this.activity as BaseActivity).intent.putExtra("need_class", "")
            }

            "basket" -> {
                // Plain navigate without popUpTo, so the basket sits on top of home in the back
                // stack.
                val action = HomeFragmentDirections.actionHomeNavigationToNavigationBasket()
                findNavController().navigate(action)
                (this.activity as BaseActivity).needClass = ""
                (this.activity as BaseActivity).intent.putExtra("need_class", "")
            }

            "profile_order_buy" -> {
                (this.activity as BaseActivity).callMyOrderBuy()
                (this.activity as BaseActivity).needClass = ""
                (this.activity as BaseActivity).intent.putExtra("need_class", "")
            }

            "subscription" -> {
                val action =
                    HomeFragmentDirections.actionHomeNavigationToNavigationFavorites()
                findNavController().navigate(action)
                (this.activity as BaseActivity).needClass = ""
                (this.activity as BaseActivity).intent.putExtra("need_class", "")
            }

            "" -> {}
        }

        // Обработка шаринга
        var intent = (this.activity as BaseActivity).intent
        // Only plain-text shares are handled. A share with a shortcut id opens that messenger
        // dialog with the shared text; without one, the messages screen opens so the user can pick
        // a dialog to paste into. Both paths clear the action and type so the share is processed
        // only once.
        if (intent.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            val channelText = intent.getStringExtra(Intent.EXTRA_TEXT)
            val extras = intent.extras
            // The shortcut id arrives as a string extra and is used as the dialog id, converted
            // with toLong.
            val channelId = extras?.getString(Intent.EXTRA_SHORTCUT_ID)
            if (channelId != null) {
                val currentTime = Calendar.getInstance().time
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val dateString = dateFormat.format(currentTime)
                val jsString =
                    "{\"event_time\":\"${dateString}\", \"dialog_id\" : \"${channelId}\" }"
                analyticsHelper.reportEvent("click_on_shortcut_dialog", jsString)
                activityLauncher.launchMessengerActivity(channelId.toLong(), channelText)
                intent.action = null
                intent.type = null
            } else {
                val currentTime = Calendar.getInstance().time
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val dateString = dateFormat.format(currentTime)
                val jsString = "{\"event_time\":\"${dateString}\"}"
                analyticsHelper.reportEvent("click_on_shortcut_auction", jsString)
                (this.activity as BaseActivity).callMessagesForPasteInDialog(channelText)
                (this.activity as BaseActivity).intent.data = null
                intent.action = null
                intent.type = null
            }
        }

        // The first path segment selects the handler; a URI with no segments has a null path and
        // nothing runs. Every branch clears intent.data afterwards, whether or not it launched
        // anything.
        val data: Uri? = intent.data
        val path =
            data?.pathSegments?.firstOrNull()

        // The numeric id follows "-i" anywhere in the URI. For a link ending in bike-i12345, group
        // 1 is 12345 and becomes the offer or user id; a URI without that pattern gives null and
        // launches nothing.
        val pattern = "-i(\\d+)".toRegex()
        if (data != null && path != null) {
            when (path) {
                "listing" -> {
                    // The owner id comes from the flt_prp_owner query parameter. The search is
                    // switched to user_search for that owner and the listing opens above home.
                    val userId = data.getQueryParameter("flt_prp_owner")?.toLong()
                    if (userId != null) {
                        searchData.clear()
                        searchData.setUserID(userId)
                        searchData.setSearchChoice("user_search")
                        val action =
                            HomeFragmentDirections.actionHomeNavigationToNavigationCategory()
                        findNavController().navigate(
                            action,
                            NavOptions.Builder()
                                .setPopUpTo(application.market.homeFragment.R.id.homeFragment, inclusive = false, saveState = false)
                                .build()
                        )
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

                "email" -> {
                    // Verification needs both us_id and code; if either is missing, only the data
                    // is cleared.
                    val userId = data.getQueryParameter("us_id")
                    val code = data.getQueryParameter("code")

                    if (userId != null && code != null) {
                        userRepository.updateToken()
                        activityLauncher.launchVerificationActivity(userId.toLong(), code)
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

                "password" -> {
                    // Both values are passed as they are, even when null, to the settings screen
                    // in set_password mode.
                    val userId = data.getQueryParameter("us_id")?.toLong()
                    val code = data.getQueryParameter("code")

                    activityLauncher.launchDynamicSettingsActivity(
                        userId,
                        code,
                        "set_password"
                    )
                    (this.activity as BaseActivity).intent.data = null
                }

                "auth" -> {
                    // A link with client_id and redirect_uri is opened in full in the web
                    // activity. Otherwise, the login screen opens only when no token is stored.
                    val clientId = data.getQueryParameter("client_id")
                    val redirectUri = data.getQueryParameter("redirect_uri")
                    if (clientId != null && redirectUri != null) {
                        activityLauncher.launchWebActivity(data.toString())
                    } else {
                        if (UserData.token == "") {
                            activityLauncher.launchLoginActivity()
                        }
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

                "offer" -> {
                    val pattern1 = pattern.find(data.toString())
                    val offerId = pattern1?.groups?.get(1)?.value?.toLong()
                    if (offerId != null) {
                        activityLauncher.launchOfferActivity(offerId)
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

                "registration" -> {
                    // Registration opens only for a logged-out user; with a token, the link is
                    // just cleared.
                    if (UserData.token == "") {
                        activityLauncher.launchRegistrationActivity()
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

                "user" -> {
                    val pattern1 = pattern.find(data.toString())
                    val userId = pattern1?.groups?.get(1)?.value?.toLong()
                    if (userId != null) {
                        activityLauncher.launchUserActivity(userId)
                    }
                    (this.activity as BaseActivity).intent.data = null
                }

            }
        }
    }


    /**
     * The positive button performs the logout; the negative one only dismisses. The dialog is
     * built here and shown through globalMethods.showAlertDialog.
     */
    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(requireContext().getString(R.string.do_you_really_want_to_logout))
            .setPositiveButton(requireContext().getString(R.string.LOGOUT_LINK_CAPTION)) { _, _ ->
                globalMethods.removeShortcuts(requireContext())
                userRepository.delete()
                (this.activity as BaseActivity).profileUpdated = false
                val headerView = binding.navSetHome.getHeaderView(0)
                headerView.findViewById<View?>(R.id.login_home_menu).visibility = View.VISIBLE
                headerView.findViewById<View?>(R.id.logout_home_menu).visibility = View.GONE

                // No user info, or a thumb equal to the default no-avatar image, leads to the
                // generic profile icon; anything else leads to the avatar branch.
                if (UserData.userInfo == null || UserData.userInfo?.avatar?.thumb?.content == "http://market.example/images/no_avatar.svg") {
                    val navView: BottomNavigationView? =
                        (this.activity as BaseActivity).navView
                    val menuView: BottomNavigationMenuView =
                        navView?.getChildAt(0) as BottomNavigationMenuView
                    // The fifth entry of the bottom menu (index 4) is treated as the profile item
                    // whose children are switched.
                    val itemView =
                        menuView.getChildAt(4) as BottomNavigationItemView
                    val profileItem = itemView

                    val count: Int = profileItem.childCount
                    // Shows every child of the profile item except the one tagged avatar, which
                    // hides the custom avatar image.
                    for (i in 0 until count) {
                        val child = profileItem.getChildAt(i)
                        child.visibility = View.VISIBLE
                        if (child.getTag() == "avatar") {
                            child.visibility = View.GONE
                        }
                    }
                } else {
                    val navView: BottomNavigationView =
                        (this.activity as BaseActivity).navView!!
                    val menuView: BottomNavigationMenuView =
                        navView.getChildAt(0) as BottomNavigationMenuView
                    val itemView =
                        menuView.getChildAt(4) as BottomNavigationItemView
                    val profileItem = itemView
                    val count: Int = profileItem.childCount
                    var hasAvatar = false

                    // Hides every child except a tagged avatar, which is made visible and given
                    // the thumb through Picasso. hasAvatar records whether such a child already
                    // existed.
                    for (i in 0 until count) {
                        val child = profileItem.getChildAt(i)
                        child.visibility = View.GONE
                        if (child.getTag() == "avatar") {
                            child.visibility = View.VISIBLE
                            Picasso.get().load(UserData.userInfo?.avatar?.thumb?.content)
                                .into(child.findViewById<ImageView>(application.market.homeFragment.R.id.avatar_item))
                            hasAvatar = true
                        }
                    }
                    // If no tagged child exists, an avatar view is inflated, tagged avatar so
                    // later passes find it, loaded and added to the profile item.
                    if (!hasAvatar) {
                        val avatarItem = AvatarItemBinding.inflate(layoutInflater)
                        avatarItem.root.tag = "avatar"
                        Picasso.get().load(UserData.userInfo?.avatar?.thumb?.content)
                            .into(avatarItem.avatarItem)
                        profileItem.addView(avatarItem.root)
                    }
                }

                (this.activity as BaseActivity).updateBadges()

                val currentTime = Calendar.getInstance().time
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val dateString = dateFormat.format(currentTime)
                val jsString =
                    "{\"event_time\":\"${dateString}\",\"login_type\":\"email\"}"
                // Reports logout_success with login_type email, whatever way the user had signed
                // in.
                analyticsHelper.reportEvent("logout_success", jsString)
            }.setNegativeButton(requireContext().getString(R.string.ACTION_CLOSE_WINDOW)) { dialog, _ ->
                dialog?.dismiss()
            }.setMessage("")
            .create()
        globalMethods.showAlertDialog(dialog, requireContext())
    }
}
