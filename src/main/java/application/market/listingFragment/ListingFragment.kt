/*
 * Shows a paged listing of offers for one category or search, with sort and filter buttons,
 * removable filter chips, sale-type tabs and a page-jump panel. Local state lives in searchData
 * and listingData and is copied to and from the global searchData and listingData objects. Every
 * reload goes through refresh(), which posts copies of both to the view model's listingData
 * LiveData. The observer registered in onViewCreated handles that post: it reads the category
 * fields, requests recommended offers, rebuilds the chips and tabs, sets the action bar title,
 * reattaches the adapter and restarts paging collection. Results from the sort, filter and offer
 * screens come back through the launcher registered in onCreate, and isLoading, driven by
 * isShowProgress, blocks reloads while a load is running.
 */
package application.market.listingFragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.network.functions.UserOperations
import application.market.core.viewModels.ListingViewModel
import application.market.data.R
import application.market.data.filtersObjects.EmptyFilters
import application.market.data.globalData.SD
import application.market.data.globalData.LD
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.globalObjects.searchData as globalSearchData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Offer
import application.market.listingFragment.databinding.FilterItemListingBinding
import application.market.listingFragment.databinding.FragmentListingBinding
import application.market.listingFragment.databinding.ListingAppbarTitleBinding
import application.market.listingFragment.databinding.ListingSubActionItemLayoutBinding

import com.google.android.material.tabs.TabLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListingFragment : BaseFragment() {

    private var _binding: FragmentListingBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    /**
     * Registered in onCreate, because a launcher has to be registered before the fragment starts;
     * it is handed to the sort and filter screens, and their results are handled in the callback
     * below.
     */
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    var parentName: String = ""

    /**
     * Defaults to 1 and is overwritten from searchData on each listing post, falling back to 1
     * when the value there is null.
     */
    var categoryID: Long = 1

    var parentID: Long = 1

    var categoryName: String = ""

    private var fromSearch = false

    var isLeaf = false

    private lateinit var parentActivity: BaseActivity

    /**
     * Cleared and refilled in place by the recommendations observer rather than replaced, so the
     * instance passed to ListingAdapter stays the same object.
     */
    private val promoLots = ArrayList<Offer?>()

    val listingViewModel: ListingViewModel by viewModel()

    /**
     * Mirrors isShowProgress; while it is true, refresh() does nothing and the not-found and title
     * clicks are ignored.
     */
    private var isLoading = false

    private var isRefresh = false

    var searchData = SD()

    var listingData = LD()

    /**
     * Counts the chips built by formFilters and drives the number shown on the filter button in
     * the listing observer; getFilters declares its own local count and does not read this field.
     */
    internal var filterCount = 0

    internal val userOperations: UserOperations by inject()

    private var customTitle: TextView? = null

    private var menuItem: MenuItem? = null

    /**
     * Allows one chip removal per reload: the first tap sets it to false and refresh() sets it
     * back to true. When refresh() is skipped because isLoading is true, it stays false and
     * further chip taps do nothing until a later refresh() runs.
     */
    private var isFilterRemoveAllowed = true

    private var linearLayoutManager: LinearLayoutManager? = null

    internal var adapter: ListingAdapter? = null

    /**
     * Held so that swapLoadStateListener can replace the previous observer on each listing post,
     * keeping a single listener on the adapter.
     */
    private var loadStateObserver: LoadStateObserver? = null

    /**
     * Cancelled before each relaunch so that only one coroutine collects paging data at a time.
     */
    private var pagingJob: Job? = null

    private val method = "get_public_listing"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Written before the posting below, so the copy that is posted already carries this method
        // name.
        globalListingData.methodServer = method
        // Posted only on first creation. On recreation the observer gets whatever value the view
        // model's LiveData still holds, for example the state posted in onDestroyView.
        if (savedInstanceState == null) {
            isRefresh = true
            listingViewModel.listingData.postValue(ListingData(globalSearchData.copy(), globalListingData.copy()))
        }
        // The cast throws if the host activity is not a BaseActivity.
        parentActivity = activity as BaseActivity
        parentActivity.updateOptionMenu()

        startActivityForResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val intentData: Intent? = result.data
                    if (intentData != null) {
                        // The default of 1 stands for "no offerId extra"; the favorite sync below
                        // runs only when the value differs from it.
                        val offerId = intentData.getLongExtra("offerId", 1)
                        val goToListing = intentData.getBooleanExtra("goToListing", false)
                        val isFavorite = intentData.getBooleanExtra("isFavorite", false)
                        val isClearFilters = intentData.getBooleanExtra("isClearFilters", false)

                        // Sync the favorite state of the offer that was opened
                        if (offerId != 1L) {
                            adapter?.let { adapterData ->
                                val foundedItem = adapterData.snapshot().find { it?.id == offerId }
                                val index = adapterData.snapshot().indexOf(foundedItem)
                                if (foundedItem != null) {
                                    foundedItem.isWatchedByMe = isFavorite
                                    adapterData.notifyItemChanged(index)
                                }
                                intentData.putExtra("goToListing", false)
                            }
                        }

                        // Reloads from page 0 using fresh copies of the global search and listing
                        // data.
                        if (goToListing) {
                            searchData = globalSearchData.copy()
                            listingData = globalListingData.copy()
                            refresh(0,0)
                        }

                        if (isClearFilters) {
                            searchData = globalSearchData.copy()
                            listingData = globalListingData.copy()
                            refresh(0,0)
                        }

                    } else {
                        // A RESULT_OK with no intent also resets from the global copies and
                        // reloads page 0.
                        searchData = globalSearchData.copy()
                        listingData = globalListingData.copy()
                        refresh(0,0)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListingBinding.inflate(inflater, container, false)
        setFragmentBase(binding.fragmentBase)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Builds the event JSON by string templating, with the current time in local time and in
        // the device's default locale.
        val categoryInfo =
            "{\"event_time\":\"${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Calendar.getInstance().time)
            }\",\"catalog_category\":\"${categoryName}\",\"category_id\":${categoryID}}"

        analyticsHelper.reportEvent("open_catalog_listing", categoryInfo)

        binding.apply {
            val refreshLayout = refreshLayouListing

            linearLayoutManager = LinearLayoutManager(context)
            val linearHorizontalLayoutManager = LinearLayoutManager(context)

            recView.layoutManager = linearLayoutManager

            linearHorizontalLayoutManager.orientation = RecyclerView.HORIZONTAL

            // The header and page panel start hidden; getPagingInfo copies the page fields from
            // the global listing data before the first load.
            goneHeader()
            hidePanel()
            getPagingInfo()

            // isLoading is updated here before the views change, so every other check of isLoading
            // sees the same state as the progress indicator.
            listingViewModel.isShowProgress.observe(viewLifecycleOwner) { isShow ->
                isLoading = isShow
                if (isLoading) {
                    goneHeader()
                    binding.recView.visibility = View.GONE
                    showMiniProgress()
                } else {
                    showHeader()
                    binding.recView.visibility = View.VISIBLE
                    hideProgress()
                }
            }

            listingViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
                listingViewModel.isShowProgress.postValue(false)
                if (isHideMainLayout(error)) {
                    binding.recView.visibility = View.GONE
                }
                onError(error)
            }

            // Clearing the listeners first keeps exactly one scroll listener on the list.
            binding.recView.clearOnScrollListeners()

            binding.recView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE: the page panel appears only when
                    // scrolling stops and hides during a drag or fling.
                    if (newState == 0) {
                        showPanel(listingData.pgCount, listingData.totalPages)
                    } else {
                        hidePanel()
                    }
                }
            })

            val editPanelLayoutListener = View.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    // The typed page number is 1-based and refresh() takes a zero-based index, so
                    // typing 3 calls refresh(2, totalPages), which gives pgCount 2 and prevPage 1.
                    // Text that is not a number does nothing. The listener returns false, so the
                    // key event is not consumed.
                    val intCurrentPage = binding.fragmentBase.editPageCount.text.toString().toIntOrNull()
                    val pageCounts = listingData.totalPages
                    if (intCurrentPage != null) {
                        refresh(intCurrentPage - 1, pageCounts)
                    }
                }
                false
            }

            val refreshLayoutListener = View.OnClickListener {
                refresh(0,0)
            }

            val listenerNotFound = View.OnClickListener {
                if (!isLoading) {
                    // Drops every chip and filter and clears searchData, then reloads page 0 with
                    // the filter button label reset.
                    binding.filterLayoutListing.removeAllViews()
                    listingData.filters?.clear()
                    listingData.filters = EmptyFilters.empty
                    searchData.clear()
                    refresh(0,0)
                    binding.btnFilter.text = getString(R.string.filter)
                }
            }

            setNotFoundListeners(listenerNotFound)

            setListenerForPanel(editPanelLayoutListener)

            setOnRefreshListeners(refreshLayoutListener)

            refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.titleTextColor))
            refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.white))
            // The swipe spinner is dismissed at once; loading progress is shown through
            // isShowProgress instead.
            refreshLayout.setOnRefreshListener {
                refresh(0, 0)
                refreshLayout.isRefreshing = false
            }

            binding.btnSort.setOnClickListener {
                activityForResultLauncher.launchListingSortActivity(startActivityForResult)
            }

            binding.btnFilter.setOnClickListener {
                activityForResultLauncher.launchListingFiltersActivity(startActivityForResult)
            }
        }

        // Main reload pipeline, run on each post to listingData by onCreate, refresh() or
        // onDestroyView. Posts where either part is null are ignored.
        listingViewModel.listingData.observe(viewLifecycleOwner) { dataListing ->
            if (dataListing.data != null && dataListing.searchData != null) {
                listingData = dataListing.data ?: listingData
                fromSearch = dataListing.searchData?.fromSearch ?: false
                isLeaf = dataListing.searchData?.searchIsLeaf ?: false
                categoryName =
                    dataListing.searchData?.searchCategoryName ?: getString(R.string.ALL_CATEGORIES)
                categoryID = dataListing.searchData?.searchCategoryID ?: 1
                parentID = dataListing.searchData?.searchParentID ?: 1
                parentName =
                    dataListing.searchData?.searchParentName ?: getString(R.string.ALL_CATEGORIES)
                searchData = dataListing.searchData ?: searchData

                // Progress is switched on before the requests, so isLoading blocks further
                // refreshes until the error observer or paging clears it.
                showMainPB()
                listingViewModel.isShowProgress.postValue(true)

                getOffersRecommendedInListing(categoryID)

                // formFilters runs before the filter-button label is set below, because that label
                // reads the filterCount it produces.
                formFilters()

                getFilters()

                parentActivity.updateOptionMenu()

                // Stores the current state globally, so that getPagingInfo and the result handler
                // in onCreate start from it.
                globalListingData = listingData.copy()
                globalSearchData = searchData.copy()

                // A new title view is inflated on each post and replaces the action bar's custom
                // view set below.
                val customTb = ListingAppbarTitleBinding.inflate(layoutInflater)
                customTitle = customTb.listingBarTitle
                customTitle?.text = categoryName

                val actionBar = parentActivity.supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(true)
                actionBar?.setDisplayShowCustomEnabled(true)
                actionBar?.setDisplayShowTitleEnabled(false)
                // A resource id of 0 makes the action bar use the theme's default up indicator.
                actionBar?.setHomeAsUpIndicator(0)

                customTitle?.setOnClickListener {
                    // Opening the category screen is ignored during a load; progress is switched
                    // on so that isLoading stays true until the next listing arrives.
                    if (!isLoading) {
                        val action = ListingFragmentDirections
                            .actionListingFragmentToNavigationCategory()
                        findNavController().navigate(action)
                        listingViewModel.isShowProgress.postValue(true)
                    }
                }
                actionBar?.customView = customTb.root

                if (filterCount != 0) {
                    binding.btnFilter.text =
                        Html.fromHtml(
                            getString(R.string.filter) +
                                    " <span style='color: ${requireContext().getColor(R.color.notifyTextColor)}'>" +
                                    "(${filterCount})</span>"
                        )
                } else {
                    binding.btnFilter.text = getString(R.string.filter)
                }

                // Created once per fragment instance and kept across view recreation, so the
                // categoryName it receives is the one current at first creation.
                if (adapter == null) {
                    adapter = ListingAdapter(
                        requireContext(),
                        categoryName,
                        promoLots,
                        this)
                }

                // Setting the adapter to null first makes the RecyclerView drop and rebind all of
                // its views.
                binding.recView.adapter = null
                binding.recView.adapter = adapter

                pagingJob?.cancel()
                // The collector is tied to viewLifecycleOwner, so it also stops when the view is
                // destroyed.
                pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                    collectPagingData()
                }

                listingViewModel.updateCurrentListingData(dataListing)
                // Replaces any previous load-state observer with one bound to the current binding.
                loadStateObserver = adapter!!.swapLoadStateListener(loadStateObserver, LoadStateObserver(binding, this))
            }
        }

        // Null responses leave the previous recommendations in place.
        listingViewModel.responseOffersRecommendedInListing.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                promoLots.clear()
                promoLots.addAll(response)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only asks the view model; the results arrive through the responseOffersRecommendedInListing
     * observer.
     */
    private fun getOffersRecommendedInListing(categoryID: Long) {
        listingViewModel.getOffersRecommendedInListing(categoryID)
    }

    /**
     * Sets the page fields and posts copies, so later edits to searchData or listingData do not
     * change the posted value. For example, refresh(4, 10) sets pgCount 4, totalPages 10 and
     * prevPage 3, and refresh(0, 0) sets all three to 0. While a load is running the call is
     * dropped, not queued.
     */
    private fun refresh(pg: Int, totalPages: Int) {
        if (!isLoading) {
            // The list is hidden and its adapter detached until the observer attaches the adapter
            // again.
            binding.recView.visibility = View.GONE
            binding.recView.adapter = null
            isFilterRemoveAllowed = true
            isRefresh = true
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = if ((pg > 0)) (pg - 1) else 0
            val sData = searchData.copy()
            val lData = listingData.copy()
            listingViewModel.listingData.postValue(ListingData(sData, lData))
        }
    }

    /**
     * Copies pgCount, totalPages and prevPage from the global listing data, field by field.
     */
    internal fun getPagingInfo() {
        if (listingData.totalPages != globalListingData.totalPages) {
            listingData.totalPages = globalListingData.totalPages
        }

        if (listingData.pgCount != globalListingData.pgCount) {
            listingData.pgCount = globalListingData.pgCount
        }

        if (listingData.prevPage != globalListingData.prevPage) {
            listingData.prevPage = globalListingData.prevPage
        }
    }

    /**
     * Reports filter and sort analytics and sets the sort and filter button labels from
     * listingData.
     */
    private fun getFilters() {

        val searchAnalytic =
            "{\"event_time\":\"${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Calendar.getInstance().time)
            }\", \"catalog_filter_string\": \"${categoryName}\"}"

        analyticsHelper.reportEvent("activate_filter_catalog", searchAnalytic)

        // A sort with text shows that text at 6pt; with no sort the default label is shown at 8pt.
        // The sort analytics event is sent whenever a sort object exists, even without text.
        listingData.sort.let {
            if (it != null) {
                if (it.sortText != null) {
                    binding.btnSort.text = it.sortText.toString()
                    binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6.toFloat())
                }

                val sortAnalytic =
                    "{\"event_time\":\"${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                        ).format(Calendar.getInstance().time)
                    }\", \"catalog_sort_type\": \"${it.key}\", \"sort_type\": \"${it.value}\"}"

                analyticsHelper.reportEvent("activate_sort_catalog", sortAnalytic)

            } else {
                binding.btnSort.text = requireContext().getString(R.string.sort)
                binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8.toFloat())
            }
        }

        // Counts every filter with an interpretation, including the sale-type ones that
        // formFilters leaves out, so this label can differ from the one set in the listing
        // observer.
        val filterCount = listingData.filters?.count { it.interpritation != null }
        if (filterCount != 0) {
            binding.btnFilter.text =
                Html.fromHtml(
                    getString(R.string.filter) +
                            " <span style='color: ${requireContext().getColor(R.color.notifyTextColor)}'>" +
                            "(${filterCount})</span>"
                )
        } else {
            binding.btnFilter.text = getString(R.string.filter)
        }
    }

    // Tabs: 0 - all offers, 1 - auctions, 2 - buy now
    private val tabListener = object : TabLayout.OnTabSelectedListener {

        // Each tab sets sale_type and clears starting_price and discount_price, then reloads page
        // 0. For example, tab 1 sets sale_type to "auction" with the auction interpretation. A key
        // missing from filters makes find return null, and the ?. skips that assignment. filters
        // is filled with EmptyFilters.empty first when it is null.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            showMainPB()
            if (listingData.filters == null) {
                listingData.filters = EmptyFilters.empty
            }
            when (tab?.position) {
                0 -> {
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.interpritation = null
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.interpritation = null
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.interpritation = null
                }
                1 -> {
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.value = "auction"
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.interpritation = getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.interpritation = null
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.interpritation = null
                }
                2 -> {
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.value = "buynow"
                    listingData.filters?.find {
                        it.key == "sale_type"
                    }?.interpritation = getString(R.string.SALE_TYPE_NAME_BUYNOW)
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "starting_price"
                    }?.interpritation = null
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.value = ""
                    listingData.filters?.find {
                        it.key == "discount_price"
                    }?.interpritation = null
                }
            }
            refresh(0,0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * The listener is removed before the tabs are selected here and added again at the end.
     * Otherwise the programmatic selectTab would fire onTabSelected and start another refresh.
     */
    private fun createTabs() {
        binding.apply {
            filtersTabs.removeOnTabSelectedListener(tabListener)
            // Tabs are added only once, so repeated calls from formFilters do not duplicate them.
            if (this.filtersTabs.tabCount <= 0) {
                this.filtersTabs.addTab(
                    this.filtersTabs.newTab().setText(getString(R.string.ALL_OFFERS)))
                this.filtersTabs.addTab(
                    this.filtersTabs.newTab().setText(getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)))
                this.filtersTabs.addTab(
                    this.filtersTabs.newTab().setText(getString(R.string.buy_now)))
            }
            val filterTabStatus = listingData.filters?.find {
                it.key == "sale_type"
            }?.value

            // Maps the sale_type value to a tab: "buynow" selects 2, "auction" selects 1, and
            // anything else, including null, selects 0.
            if (filterTabStatus == "buynow") {
                filtersTabs.selectTab(filtersTabs.getTabAt(2))
            } else if (filterTabStatus == "auction") {
                filtersTabs.selectTab(filtersTabs.getTabAt(1))
            } else {
                filtersTabs.selectTab(filtersTabs.getTabAt(0))
            }

            filtersTabs.addOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Rebuilds all removable chips from listingData filters and searchData, counting them in
     * filterCount. Each chip's remove button clears its own condition and reloads page 0.
     */
    fun formFilters(){
        binding.apply {
            filterLayoutListing.removeAllViews()
            filterLayoutListing.visibility = View.GONE
            filterCount = 0
            listingData.filters?.forEach { filter ->
                if (filter.interpritation != null) {
                    // Sale-type filters get no chip, because the tabs already show them.
                    if (filter.interpritation != getString(R.string.SALE_TYPE_NAME_BUYNOW) &&
                        filter.interpritation != getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                    ) {
                        val filterView = FilterItemListingBinding.inflate(layoutInflater)
                        filterView.filterName.text = filter.interpritation
                        filterView.removeFilterBtn.setOnClickListener {
                            if (isFilterRemoveAllowed) {
                                isFilterRemoveAllowed = false
                                filterLayoutListing.removeView(filterView.root)
                                // Clearing the interpretation as well as the value means the next
                                // formFilters builds no chip for this filter.
                                filter.interpritation = null
                                filter.value = ""
                                filterCount -= 1
                                refresh(0,0)
                            }
                        }
                        filterLayoutListing.addView(filterView.root)
                        filterCount += 1
                    }
                }
            }

            filterLayoutListing.visibility = View.VISIBLE

            // A user chip is shown only when both searchUsersLots and searchChoice are set;
            // removing it clears both.
            if (searchData.searchUsersLots != null) {
                if (searchData.searchChoice != null) {
                    val filterView = FilterItemListingBinding.inflate(layoutInflater)
                    filterView.filterName.text = searchData.searchUsersLots
                    filterView.filterName.tag = getString(R.string.search_choice_user)
                    filterCount += 1
                    filterView.removeFilterBtn.setOnClickListener {
                        if (isFilterRemoveAllowed) {
                            isFilterRemoveAllowed = false
                            filterLayoutListing.removeView(filterView.root)
                            if (filterView.filterName.tag == getString(R.string.search_choice_user)) {
                                searchData.searchUsersLots = null
                                searchData.searchChoice = null
                            }
                            filterCount -= 1
                            listingViewModel.isShowProgress.postValue(true)
                            // If the finished-search flag is set, it is cleared and the chips are
                            // rebuilt before the reload.
                            if (searchData.searchFinished) {
                                searchData.searchFinished = false
                                formFilters()
                            }
                            refresh(0,0)
                        }
                    }
                    filterLayoutListing.addView(filterView.root)
                    filterLayoutListing.visibility = View.VISIBLE
                }
            }


            if (searchData.searchString != null) {
                val filterView = FilterItemListingBinding.inflate(layoutInflater)
                // The raw string puts literal double quotes around the search text, so a query of
                // abc shows as "abc".
                filterView.filterName.text = """"${searchData.searchString}""""
                filterCount += 1
                filterView.removeFilterBtn.setOnClickListener {
                    if (isFilterRemoveAllowed) {
                        isFilterRemoveAllowed = false
                        filterLayoutListing.removeView(filterView.root)
                        searchData.searchString = null
                        filterCount -= 1
                        refresh(0,0)
                    }
                }
                filterLayoutListing.addView(filterView.root)
                filterLayoutListing.visibility = View.VISIBLE
                // Called again at the end of formFilters; the second call only reselects, since
                // the tabs already exist.
                createTabs()
            }

            if (searchData.fromSearch) {
                // JSONObject.quote escapes the query and category name so the event stays valid
                // JSON.
                val searchAnalytic =
                    "{\"event_time\":\"${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                        ).format(Calendar.getInstance().time)
                    }\",\"search_query\":${JSONObject.quote(searchData.searchString.toString())},\"search_category\":${JSONObject.quote(searchData.searchCategoryName.toString())}}"

                analyticsHelper.reportEvent("show_search_results", searchAnalytic)
            }

            // Removing this chip sets searchFinished to false; the tag check confirms the chip is
            // the finished-search one.
            if (searchData.searchFinished) {
                val filterView = FilterItemListingBinding.inflate(layoutInflater)
                filterView.filterName.text = getString(R.string.search_choice_finished)
                filterView.filterName.tag = getString(R.string.search_choice_finished)
                filterCount += 1
                filterView.removeFilterBtn.setOnClickListener {
                    if (isFilterRemoveAllowed) {
                        isFilterRemoveAllowed = false
                        filterLayoutListing.removeView(filterView.root)
                        if (filterView.filterName.tag == getString(R.string.search_choice_finished)) {
                            searchData.searchFinished = false
                        }
                        filterCount -= 1
                        refresh(0,0)
                    }
                }
                filterLayoutListing.addView(filterView.root)
                filterLayoutListing.visibility = View.VISIBLE
            }

            createTabs()
        }
    }

    /**
     * Shows the subscription menu item and gives it a custom action view with a tooltip; a tap
     * calls addSubscription. Nothing happens when the menu has no such item or the fragment has no
     * activity.
     */
    fun setMenuSubItem(menu: Menu?) {
        menuItem =
            menu?.findItem(R.id.sub_btn_menu_item)?.apply {
                this.isVisible = true
            }
        if (menuItem != null) {
            activity?.layoutInflater?.let { inflater ->
                menuItem?.actionView = ListingSubActionItemLayoutBinding.inflate(inflater).root

                menuItem?.actionView?.let {
                    TooltipCompat.setTooltipText(
                        it,
                        getString(R.string.action_my_subscription)
                    )
                }

                menuItem?.actionView?.let {
                    it.setOnClickListener {
                        addSubscription()
                    }
                }
            }
        }
    }

    /**
     * Hides the app bar and options row; showHeader reverses this. The isShowProgress observer
     * toggles between them.
     */
    private fun goneHeader() {
        binding.apply {
            appBar.visibility = View.GONE
            optionsLayout.visibility = View.GONE
        }
    }

    private fun showHeader() {
        binding.apply {
            appBar.visibility = View.VISIBLE
            optionsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Refreshes the token first. With a token, the request runs on the IO dispatcher and its
     * result is handed to submitSubscriptionPayload on the main thread; without one, the login
     * screen opens.
     */
    private fun addSubscription() {
        userRepository.updateToken()
        if (UserData.token != "") {
            lifecycleScope.launch(Dispatchers.IO) {
                val response = userOperations.getUserOperationsCreateSubscription(
                    UserData.login)
                val res = response.success
                val error = response.error

                withContext(Dispatchers.Main) {
                    submitSubscriptionPayload(res, error)
                }
            }
        } else {
            activityLauncher.launchLoginActivity(true)
        }
    }

    override fun onDestroyView() {
        // Past page 1, the current state is posted again, so a recreated view reloads the same
        // page through the listing observer.
        if (listingData.pgCount > 1) {
            val searchData = searchData.copy()
            val listingData = listingData.copy()
            listingViewModel.listingData.postValue(ListingData(searchData, listingData))
        }
        // Removes the title listener and drops the reference, because the title view stays
        // attached to the activity's action bar.
        customTitle?.setOnClickListener(null)
        customTitle = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Turns off the custom action bar view, so this fragment's title is not shown after it is
        // destroyed.
        val actionBar = parentActivity.supportActionBar
        actionBar?.setDisplayShowCustomEnabled(false)
        super.onDestroy()
    }
}
