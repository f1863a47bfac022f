/*
 * Shows one tab of the user's deals (purchases or sales, in work, archived or all) as a paged
 * list, with filter, sort, page-jump and pull-to-refresh controls. onCreate turns the DealType
 * argument into a server method suffix and a filter list, stores them in an LD and posts it to
 * ProfileViewModel.listingData. The observer of that LiveData is the one place that rebinds the
 * adapter, restarts collection of dealsPagingDataFlow and swaps the load-state listener. Every
 * reload path goes through refresh, which resets the paging fields and posts a copy back into that
 * LiveData. A deal id returned from another screen goes through updateItem, a one-item server
 * query whose answer in responseGetItemOrders either reloads the list or finds that the deal has
 * left this tab.
 */
package application.market.profiledealsfragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.viewModels.ProfileViewModel
import application.market.data.R
import application.market.data.baseFilters.Sort
import application.market.data.filtersObjects.DealFilters
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.types.DealType
import application.market.profiledealsfragment.databinding.FragmentDealListingBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DealListingFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentDealListingBinding
    private val binding get() = _binding

    /**
     * Set only in onCreate, and only when the arguments carry a "type" string; newInstance always
     * supplies one.
     */
    lateinit var type: DealType
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: DealsAdapter
    val profileViewModel: ProfileViewModel by viewModel()
    /**
     * Ids passed to updateItem, oldest first; each responseGetItemOrders answer is matched to the
     * first entry and then removes it, so answers are taken to arrive in request order.
     */
    private val updateIds = arrayListOf<Long>()
    /**
     * Mirrors isShowProgress; while true, refresh and the buttons that start a reload do nothing.
     */
    private var isLoading = false
    /**
     * Kept so the previous collector can be cancelled before a new one starts, leaving only one
     * collector feeding the adapter.
     */
    private var dealsCollectJob: Job? = null
    /**
     * Handed back to swapLoadStateListener on each rebind and replaced by its return value.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * The current request: filters, sort, paging figures and server method; replaced by each value
     * the listingData observer receives.
     */
    var listingData = LD()
    /**
     * Gets its suffix once in onCreate, e.g. BUY_IN_WORK gives "get_cabinet_listing_purchases".
     */
    private var method = "get_cabinet_listing_"

    /**
     * value "" means no order chosen yet; the sort button moves it to "desc" and then alternates
     * with "asc".
     */
    private val sortDeal = Sort("created_ts", "", "", "", "")

    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * fragment starts; used by the filter button.
     */
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    companion object {
        // Stores the enum name, which onCreate turns back into a DealType with valueOf.
        fun newInstance(type: DealType): DealListingFragment {
            val fragment = DealListingFragment()
            val args = Bundle()
            args.putString("type", type.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments or no "type", this whole block is skipped and type, the
        // filters and the result launcher stay unset.
        arguments?.getString("type")?.let {
            this.type = DealType.valueOf(it)

            // Only the two BUY_ types use "purchases"; every other type uses "sales".
            this.method += if (type in arrayOf(DealType.BUY_ARCHIVE, DealType.BUY_IN_WORK)) "purchases" else "sales"
            // Selects this tab's filter list from DealFilters. The same mapping appears in three
            // places in this file and has to be kept in step.
            when (this.type) {
                DealType.BUY_IN_WORK -> {
                    listingData.filters = DealFilters.filtersBuysInWork
                }
                DealType.BUY_ARCHIVE -> {
                    listingData.filters = DealFilters.filtersBuysArchive
                }
                DealType.SELL_ALL -> {
                    listingData.filters = DealFilters.filtersSalesAll
                }
                DealType.SELL_IN_WORK -> {
                    listingData.filters = DealFilters.filtersSalesInWork
                }
                DealType.SELL_ARCHIVE -> {
                    listingData.filters = DealFilters.filtersSalesArchive
                }
                else -> {}
            }

            listingData.methodServer = method
            // postValue is delivered later on the main thread, and LiveData keeps the value until
            // the observer in onViewCreated is registered, so the first load starts there.
            profileViewModel.listingData.postValue(listingData)

            // With data, an "orderId" extra updates that one deal; with no data, the filters are
            // read again and the list reloads from page 0.
            startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A result that arrives during a load is dropped, not queued.
                    if (isLoading) {
                        return@registerForActivityResult
                    }
                    result.data?.let {
                        // 1L is the default for a missing extra and also the value that skips
                        // updateItem.
                        var orderId = 1L
                        it.getLongExtra("orderId", 1L).also { id ->
                            orderId = id
                        }
                        if (orderId != 1L) {
                            updateItem(orderId)
                        }
                    }
                        ?: run {
                            // Reads this tab's filter list from DealFilters again before the
                            // reload, so that listingData gets whatever DealFilters holds now.
                            when (this.type) {
                                DealType.BUY_IN_WORK -> {
                                    listingData.filters = DealFilters.filtersBuysInWork
                                }
                                DealType.BUY_ARCHIVE -> {
                                    listingData.filters = DealFilters.filtersBuysArchive
                                }
                                DealType.SELL_ALL -> {
                                    listingData.filters = DealFilters.filtersSalesAll
                                }
                                DealType.SELL_IN_WORK -> {
                                    listingData.filters = DealFilters.filtersSalesInWork
                                }
                                DealType.SELL_ARCHIVE -> {
                                    listingData.filters = DealFilters.filtersSalesArchive
                                }
                                else -> {}
                            }
                            // Page 0 with a total of 0 means the page count is not yet known.
                            refresh(0, 0)
                        }
                }

            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDealListingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The timestamp uses the device locale. details is a JSON string built by hand, and
        // UserData.login is inserted as it stands.
        val time: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
        val details = "{\"event_time\":\"$time\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"deals\"}"
        this.analyticsHelper.reportEvent("view_seller_profile", details)

        layoutManager = LinearLayoutManager(context)
        fragmentBase = binding.fragmentBase
        binding.recDealList.layoutManager = layoutManager
        // Removes any earlier listener so only this one reacts to scrolling.
        binding.recDealList.clearOnScrollListeners()
        binding.recDealList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The page panel shows only while the list is idle, using the current pgCount and
                // totalPages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    showPanel(listingData.pgCount, listingData.totalPages)
                else
                    hidePanel()
            }
        })

        // isShowProgress is the single loading flag: true hides the swipe layout and shows the
        // small progress, false does the reverse.
        profileViewModel.isShowProgress().observe(viewLifecycleOwner) {
            isLoading = it
            if (it) {
                binding.refreshDealListing.visibility = View.GONE
                showMiniProgress()
            } else {
                binding.refreshDealListing.visibility = View.VISIBLE
                hideProgress()
            }
        }

        // The field holds a 1-based page number: typing "3" calls refresh(2, …), which sets
        // prevPage to 1. Text that is not a number is ignored. Returning false leaves the key
        // event unconsumed.
        val panelKeyListener = View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.fragmentBase.editPageCount.text.toString().toIntOrNull()?.let {
                    refresh(it - 1, listingData.totalPages)
                }
            }
            false
        }

        val refreshListener = View.OnClickListener {
            refresh(0, 0)
        }

        val notFoundListener = View.OnClickListener {
            if (!isLoading) {
                // Clears the filters of this tab in DealFilters, then reads the tab's list again
                // so that listingData sees the change.
                DealFilters.clearTypeFilter(type)
                when (this.type) {
                    DealType.BUY_IN_WORK -> {
                        listingData.filters = DealFilters.filtersBuysInWork
                    }
                    DealType.BUY_ARCHIVE -> {
                        listingData.filters = DealFilters.filtersBuysArchive
                    }
                    DealType.SELL_ALL -> {
                        listingData.filters = DealFilters.filtersSalesAll
                    }
                    DealType.SELL_IN_WORK -> {
                        listingData.filters = DealFilters.filtersSalesInWork
                    }
                    DealType.SELL_ARCHIVE -> {
                        listingData.filters = DealFilters.filtersSalesArchive
                    }
                    else -> {}
                }

                // postValue is delivered later, so isLoading is still false when refresh runs next
                // and the reload is not blocked.
                profileViewModel.isShowProgress().postValue(true)
                refresh(0, 0)
            }
        }
        setNotFoundListeners(notFoundListener)

        setListenerForPanel(panelKeyListener)
        setOnRefreshListeners(refreshListener)

        // Each posted LD makes the list show progress, update the buttons, publish a global copy,
        // rebind the adapter, restart the collector and hand the LD to the view model, in that
        // order.
        profileViewModel.listingData.observe(viewLifecycleOwner) { ld ->
            ld?.let {
                listingData = ld
                showMainPB()
                profileViewModel.isShowProgress().postValue(true)
                updateDeals()
                // getPagingInfo later copies the paging figures back from this global value.
                globalListingData = listingData.copy()

                // The adapter is created once; this needs the parent fragment to be a
                // ProfileDealsFragment, or the cast throws ClassCastException. Setting the adapter
                // to null first makes the RecyclerView drop its old views.
                if (!this::adapter.isInitialized) {
                    val dealUserType = (parentFragment as ProfileDealsFragment).dealType
                    adapter = DealsAdapter(requireContext(), this, dealUserType)
                    binding.recDealList.adapter = null
                    binding.recDealList.adapter = adapter
                } else {
                    binding.recDealList.adapter = null
                    binding.recDealList.adapter = adapter
                }

                // collectLatest abandons an unfinished submitData call when newer PagingData
                // arrives.
                dealsCollectJob?.cancel()
                dealsCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                    profileViewModel.dealsPagingDataFlow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }

                // Called only after the new collector is running.
                profileViewModel.updateCurrentListingData(it)

                loadStateListener = adapter.swapLoadStateListener(loadStateListener) { loadState ->
                    val isAppendLoading = loadState.source.append is LoadState.Loading
                    val isPrependLoading = loadState.source.prepend is LoadState.Loading
                    val isRefreshLoading = loadState.source.refresh is LoadState.Loading
                    // The first error wins, checking the source append, prepend and refresh states
                    // first and then the combined prepend, refresh and append states.
                    val error = when {
                        loadState.source.append is LoadState.Error -> loadState.source.append as LoadState.Error
                        loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                        loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                        loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                        loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                        loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                        else -> null
                    }

                    if (error != null) {
                        // Server errors go to errorMessage, whose observer clears progress and
                        // shows the error; any other error only clears progress.
                        if (error.error is ServerErrorException) {
                            profileViewModel.errorMessage.postValue(error.error as ServerErrorException)
                        } else {
                            profileViewModel.isShowProgress().postValue(false)
                        }
                    } else {
                        // The small loader is visible while any of the three source loads is
                        // running.
                        binding.fragmentBase.miniLoading.visibility = if (isRefreshLoading || isAppendLoading || isPrependLoading) View.VISIBLE else View.GONE
                        if (!(isRefreshLoading || isAppendLoading || isPrependLoading)) {
                            profileViewModel.isShowProgress().postValue(false)

                            // Paging figures and totalCount are copied in before the parent tab's
                            // count is updated with totalCount.
                            getPagingInfo()

                            (parentFragment as ProfileDealsFragment).updateTabCunt(type, listingData.totalCount)

                            // Counts filters whose interpritation is neither null nor empty: if
                            // any are set, the empty view offers to disable filters, otherwise it
                            // offers a refresh.
                            if (adapter.itemCount == 0) {
                                var sum = listingData.filters?.filter { it.interpritation != "" && it.interpritation != null }?.size ?: 0
                                if (sum > 0)
                                    showNotFound(getString(R.string.empty_deals), R.drawable.truck_tick_max_size, getString(R.string.ACTION_DISABLE_FILTER))
                                else
                                    showNotFound(getString(R.string.empty_deals), R.drawable.truck_tick_max_size, getString(R.string.refresh))

                                binding.refreshDealListing.visibility = View.GONE
                            } else {
                                binding.refreshDealListing.visibility = View.VISIBLE
                                binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        // Answer to updateItem. One object means the listed order changed; an empty answer means
        // it no longer matches this tab. Either way a listed order makes the list reload.
        profileViewModel.responseGetItemOrders.observe(viewLifecycleOwner) {
            // updateIds is trimmed only inside this check, so an answer that comes before the
            // adapter exists leaves its id queued.
            if (this::adapter.isInitialized) {
                it?.let { response ->
                    if (response.objects.isNotEmpty()) {
                        response.objects.firstOrNull()?.let { item ->

                            val index = adapter.snapshot().items.indexOfFirst { id -> id.id == item.id }
                            if (index != -1) {
                                // The list reloads around its position, so the item comes back
                                // updated and the pages after it still load.
                                adapter.refresh()
                            }
                        }
                    } else
                        updateIds.firstOrNull()?.let { id ->
                            val oldIds = adapter.snapshot().items.toMutableList()
                            // oldIds is a local copy, used only to tell whether removing this deal
                            // leaves the list empty.
                            val index = oldIds.indexOfFirst { oldId -> oldId.id == id }
                            if (index > -1) {
                                oldIds.removeAt(index)

                                adapter.refresh()
                                // For example, if the tab held a single deal that no longer
                                // matches it, oldIds becomes empty and the empty view shows at
                                // once instead of after the reload.
                                if (oldIds.isEmpty()) {
                                    var sum = listingData.filters?.filter { it.interpritation != "" && it.interpritation != null }?.size ?: 0
                                    if (sum > 0)
                                        showNotFound(getString(R.string.empty_deals), R.drawable.truck_tick_max_size, getString(R.string.ACTION_DISABLE_FILTER))
                                    else
                                        showNotFound(getString(R.string.empty_deals), R.drawable.truck_tick_max_size, getString(R.string.refresh))

                                    binding.refreshDealListing.visibility = View.GONE
                                }
                            }
                        }
                }
                // The oldest id is removed after every answer, whether or not it matched a listed
                // deal.
                updateIds.firstOrNull()?.let {
                    updateIds.remove(it)
                }
            }
        }


        profileViewModel.errorMessage.observe(viewLifecycleOwner) { result ->
            profileViewModel.isShowProgress().postValue(false)
            // isHideMainLayout decides whether the error replaces the list area; onError then
            // shows the error.
            if (isHideMainLayout(result))
                binding.refreshDealListing.visibility = View.GONE
            onError(result)
        }

        binding.refreshDealListing.setOnRefreshListener {
            // During a load the swipe is ignored and isRefreshing is not reset here.
            if (!isLoading) {
                refresh(0, 0)
                binding.refreshDealListing.isRefreshing = false
            }
        }

        binding.btnFilterDeals.setOnClickListener {
            if (!isLoading) {
                // The filter screen receives the tab's type name; its result comes back through
                // the callback registered in onCreate.
                activityForResultLauncher.launchDealsFiltersActivity(type.name, startActivityForResult)
            }
        }

        binding.btnSortDeals.setOnClickListener {
            if (!isLoading) {
                // "" or "asc" becomes "desc" (newest first), and "desc" becomes "asc". Any other
                // value leaves the text unchanged, but the list still reloads.
                when (sortDeal.value) {
                    "" -> {
                        sortDeal.value = "desc"
                        var sort = getString(R.string.sort_creation_date) + " " + getString(R.string.NEWEST_FIRST)
                        binding.btnSortDeals.text = sort
                    }
                    "asc" -> {
                        sortDeal.value = "desc"
                        var sort = getString(R.string.sort_creation_date) + " " + getString(R.string.NEWEST_FIRST)
                        binding.btnSortDeals.text = sort
                    }
                    "desc" -> {
                        sortDeal.value = "asc"
                        var sort = getString(R.string.sort_creation_date) + " " + getString(R.string.OLDEST_FIRST)
                        binding.btnSortDeals.text = sort
                    }
                }
                binding.btnSortDeals.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
                // Attaches the sort to the request, then reloads from page 0.
                listingData.sort = sortDeal
                refresh(0, 0)
            }
        }

        binding.refreshDealListing.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.titleTextColor))
        binding.refreshDealListing.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.white))

        // The base class's onViewCreated runs last, after every listener and observer is set up.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Hides the list and detaches the adapter so old rows do not show during the reload. prevPage
     * is one below pg, but never below 0: pg 0 gives 0 and pg 4 gives 3. A copy of listingData is
     * posted, not the field itself.
     */
    private fun refresh(pg: Int, totalPages: Int) {
        if (isLoading) {
            return
        }
        binding.refreshDealListing.visibility = View.GONE
        binding.recDealList.adapter = null
        listingData.pgCount = pg
        listingData.totalPages = totalPages
        listingData.prevPage = if (pg > 0) pg - 1 else 0
        val init = listingData.copy()
        profileViewModel.listingData.postValue(init)
    }

    /**
     * Copies totalPages, pgCount, prevPage and totalCount from the global copy into listingData;
     * each check only skips assigning a value that is already equal.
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
        if (listingData.totalCount != globalListingData.totalCount) {
            listingData.totalCount = globalListingData.totalCount
        }
    }

    /**
     * Needs the host activity to be a BaseActivity for the menu and user-info updates. A filter
     * counts as set when its interpritation is neither null nor empty: with two set, the button
     * reads the filter label followed by a red "(2)" through Html.fromHtml. A sort value of ""
     * leaves the sort button as it is.
     */
    private fun updateDeals() {
        (activity as BaseActivity).updateOptionMenu()
        userRepository.updateToken();
        (activity as BaseActivity).updateUserInfo();

        //обновить отображение инфо о фильтрах и сортировке
        var filters: Int = 0
        listingData.filters?.forEach { filter ->
            if (filter.interpritation != null && filter.interpritation != "") {
                filters++
            }
        }

        binding.btnFilterDeals.text = getString(R.string.filter)
        if (filters > 0) {
            binding.btnFilterDeals.text =
                Html.fromHtml(getString(R.string.filter) + " <font color='red'>(" + filters + ")</font>")
        }

        var sort: String = ""
        when (sortDeal.value) {
            "desc" -> {
                sort = getString(R.string.sort_creation_date) + " " + getString(R.string.NEWEST_FIRST)
                binding.btnSortDeals.text = sort
                binding.btnSortDeals.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
            }
            "asc" -> {
                sort = getString(R.string.sort_creation_date) + " " + getString(R.string.OLDEST_FIRST)
                binding.btnSortDeals.text = sort
                binding.btnSortDeals.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
            }
        }
    }

    /**
     * The id is queued before the request so the answer can be matched. The query asks for page 0
     * with one item per page, filtered by id and, except for SELL_ALL, by the archive flag of this
     * tab. For example, SELL_IN_WORK with id 42 appends
     * "?filter_1_key=archived_by_seller&filter_1_value=false&pg=0&ipp=1&filter_2_key=id&filter_2_value=42".
     */
    fun updateItem(id: Long) {
        updateIds.add(id)

        var method = SAPI.API_BASE + "orders/get_cabinet_listing_"
        method += if (type in arrayOf(DealType.BUY_ARCHIVE, DealType.BUY_IN_WORK)) "purchases" else "sales"
        // This when is used as a value and has no else, so these five branches cover every
        // DealType.
        method += when (type) {
            DealType.BUY_IN_WORK -> {
                "?filter_1_key=archived_by_buyer&filter_1_value=false&pg=0&ipp=1&filter_2_key=id&filter_2_value=$id"
            }
            DealType.BUY_ARCHIVE -> {
                "?filter_1_key=archived_by_buyer&filter_1_value=true&pg=0&ipp=1&filter_2_key=id&filter_2_value=$id"
            }
            DealType.SELL_ALL -> {
                "?pg=0&ipp=1&filter_1_key=id&filter_1_value=$id"
            }
            DealType.SELL_IN_WORK -> {
                "?filter_1_key=archived_by_seller&filter_1_value=false&pg=0&ipp=1&filter_2_key=id&filter_2_value=$id"
            }
            DealType.SELL_ARCHIVE -> {
                "?filter_1_key=archived_by_seller&filter_1_value=true&pg=0&ipp=1&filter_2_key=id&filter_2_value=$id"
            }
        }

        // The answer arrives through responseGetItemOrders, which is observed in onViewCreated.
        profileViewModel.getItemOrders(method)
    }
}
