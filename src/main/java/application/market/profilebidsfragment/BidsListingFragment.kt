/*
 * Lists the offers returned by the "get_cabinet_listing_with_my_bids" server method for one
 * LotsType, chosen by the "type" argument. Control runs through ProfileViewModel.listingData:
 * posting an LD there triggers the observer in onViewCreated, which reattaches the adapter,
 * restarts collecting pagingDataFlow and installs a load-state listener that drives progress,
 * empty views and the parent's tab count. refresh() writes page values into listingData and posts
 * a copy, re-entering that same observer. Results from the sort or filter screens either reload
 * the list or, when an offerId comes back, fetch that single offer and patch or remove its row.
 * isLoading mirrors isShowProgress and blocks most user actions while true.
 */
package application.market.profilebidsfragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.viewModels.ProfileViewModel
import application.market.data.R
import application.market.data.filtersObjects.OfferFilters
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.types.LotsType
import application.market.profilebidsfragment.databinding.FragmentListingBidsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BidsListingFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading binding before that throws because the property is lateinit.
     */
    private lateinit var _binding : FragmentListingBidsBinding
    private val binding get() = _binding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Mirrors the last isShowProgress value; while true, refresh, swipe, sort, filter, page-jump
     * and not-found actions do nothing.
     */
    private var isLoading =false
    /**
     * Only one collector should feed the adapter, so the previous job is cancelled before each new
     * launch.
     */
    private var bidsCollectJob: Job? = null
    /**
     * Held so each new registration can hand the previous listener to swapLoadStateListener.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    val profileViewModel by viewModel<ProfileViewModel>()
    /**
     * Stays MYBIDLOTS_ACTIVE when the fragment has no "type" argument.
     */
    internal var type : LotsType = LotsType.MYBIDLOTS_ACTIVE

    internal lateinit var adapter: BidsAdapter
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Ids queued by updateMyBidsItem; the responseGetItemOffers handler uses and removes the first
     * one, so responses are paired with requests in the order they were made.
     */
    private val updateIds = ArrayList<Long>()
    /**
     * Replaced by every LD the view model delivers, so it always refers to the most recently
     * observed object.
     */
    var listingData = LD()
    /**
     * Used both as the listing's server method and as the path of the single-offer URL in
     * updateMyBidsItem.
     */
    private val method = "get_cabinet_listing_with_my_bids"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws IllegalArgumentException if the stored name matches no LotsType constant.
        arguments?.getString("type")?.let {
            type = LotsType.valueOf(it)
        }

        // Only the two bid types get filters here; any other type keeps whatever filters LD()
        // starts with.
        when (type) {
            LotsType.MYBIDLOTS_ACTIVE -> {
                listingData.filters = OfferFilters.filtersMyBidsActive

            }

            LotsType.MYBIDLOTS_UNACTIVE -> {
                listingData.filters = OfferFilters.filtersMyBidsUnactive
            }

            else -> {}
        }
        listingData.methodServer = method
        // Posted before any view exists; LiveData keeps the value and delivers it to the observer
        // registered in onViewCreated.
        profileViewModel.listingData.postValue(listingData)
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started.
        startActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && !isLoading) {
                val intent = result.data
                if (intent != null) {

                    // The default of 1 marks a missing extra, so an offer whose id is exactly 1 is
                    // never refreshed individually.
                    intent.getLongExtra("offerId", 1).apply {
                        if (this != 1L) {
                            updateMyBidsItem(this)
                        }
                    }

                } else {
                    // With no result data the filters are re-read from OfferFilters for this type
                    // and the sort is taken from the global listing data, then the list reloads
                    // from page 0.
                    when (type) {
                        LotsType.MYBIDLOTS_ACTIVE -> {
                            listingData.filters = OfferFilters.filtersMyBidsActive

                        }

                        LotsType.MYBIDLOTS_UNACTIVE -> {
                            listingData.filters = OfferFilters.filtersMyBidsUnactive

                        }

                        else -> {}
                    }
                    listingData.sort = globalListingData.sort
                    refresh(0, 0)
                }

            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListingBidsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        setFragmentBase(binding.fragmentBase)
        layoutManager = LinearLayoutManager(context)
        // The event time is formatted with the device's default locale and time zone.
        val date: Date = Calendar.getInstance().time
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val formattedDate: String = df.format(date)

        val json = "{\"event_time\":\"${formattedDate}\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"bids\"}"

        analyticsHelper.reportEvent("view_seller_profile", json)
        binding.recMyBids.layoutManager = layoutManager
        // Guarantees exactly one scroll listener: the page panel appears with current and total
        // pages once scrolling stops and hides while scrolling.
        binding.recMyBids.clearOnScrollListeners()
        binding.recMyBids.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState:Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    showPanel(listingData.pgCount, listingData.totalPages)
                else hidePanel()
            }
        })
        // Central reload path: every LD posted by onCreate, refresh or the result callback lands
        // here.
        profileViewModel.listingData.observe(viewLifecycleOwner) { itLD ->
            if (itLD != null) {
                listingData = itLD
                showMainPB()
                profileViewModel.isShowProgress.postValue(true)
                updateMyBids()
                (activity as BaseActivity).updateOptionMenu()
                // A global snapshot is taken; getPagingInfo later copies page values back from
                // this global object.
                globalListingData = listingData.copy()
                ///pagingData
                if(!::adapter.isInitialized) {
                    adapter = BidsAdapter(requireContext(), this)
                    // Detaching and reattaching makes the RecyclerView drop its views and bind
                    // again from the adapter.
                    binding.recMyBids.adapter = null
                    binding.recMyBids.adapter = adapter
                } else {
                    binding.recMyBids.adapter = null
                    binding.recMyBids.adapter = adapter
                }
                bidsCollectJob?.cancel()
                // collectLatest cancels an unfinished submitData for an older PagingData when a
                // newer one is emitted.
                bidsCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                    profileViewModel.pagingDataFlow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }
                profileViewModel.updateCurrentListingData(itLD)
                (activity as BaseActivity).updateUserInfo()
                // Each emission of listingData re-registers this listener.
                loadStateListener = adapter.swapLoadStateListener(loadStateListener) { loadState ->
                    val isListEmpty = loadState.source.refresh is LoadState.Loading
                    val isLoadMore = loadState.source.append is LoadState.Loading
                    val isPrepend = loadState.source.prepend is LoadState.Loading
                    // The first error found wins, checked in this order: source append, prepend,
                    // refresh, then the combined prepend, refresh and append.
                    val errorState = loadState.source.append as? LoadState.Error
                        ?: loadState.source.prepend as? LoadState.Error
                        ?: loadState.source.refresh as? LoadState.Error
                        ?: loadState.prepend as? LoadState.Error
                        ?: loadState.refresh as? LoadState.Error
                        ?: loadState.append as? LoadState.Error
                    errorState?.let {
                        // A ServerErrorException goes to errorMessage, whose observer hides
                        // progress and shows the error; any other error only hides progress.
                        if (it.error is ServerErrorException) {
                            profileViewModel.errorMessage.postValue(it.error as ServerErrorException)
                        } else {
                            profileViewModel.isShowProgress.postValue(false)
                        }
                    } ?: run {
                        // The mini loader stays visible while any of refresh, append or prepend is
                        // loading.
                        if(isListEmpty || isLoadMore || isPrepend) binding.fragmentBase.miniLoading.visibility = View.VISIBLE
                        else binding.fragmentBase.miniLoading.visibility = View.GONE

                        // Runs only once all three loads are idle: page info is synced, progress
                        // hidden and the parent's tab count updated; the cast throws if the parent
                        // is not ProfileBidsFragment.
                        if(!isListEmpty && !isLoadMore && !isPrepend) {
                            getPagingInfo()
                            profileViewModel.isShowProgress.postValue(false)
                            (parentFragment as ProfileBidsFragment).updateTabCunt(type, listingData.totalCount)
                            if(adapter.itemCount == 0) {
                                // Counts filters with a non-empty interpritation; for example
                                // filters holding "x" and "" give 1, so the empty view offers to
                                // disable filters, while 0 offers a refresh.
                                val hasFilter = listingData.filters?.count { filter ->
                                    filter.interpritation != null && filter.interpritation != ""
                                } ?: 0
                                if (hasFilter > 0) {
                                    showNotFound(
                                        getString(R.string.no_bids),
                                        R.drawable.bids_icon_max_size,
                                        getString(R.string.ACTION_DISABLE_FILTER)
                                    )
                                } else {
                                    showNotFound(
                                        getString(R.string.no_bids),
                                        R.drawable.bids_icon_max_size,
                                        getString(R.string.refresh)
                                    )
                                }
                                binding.refreshList.visibility = View.GONE
                            } else {
                                binding.refreshList.visibility = View.VISIBLE
                                binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }

            }
        }

        // Also keeps isLoading in step, so actions are blocked while progress is shown.
        profileViewModel.isShowProgress.observe(viewLifecycleOwner, Observer { show ->
            isLoading = show
            if(show) {
                binding.refreshList.visibility = View.GONE
                showMiniProgress()
            } else {
                binding.refreshList.visibility = View.VISIBLE
                hideProgress()
            }
        })
        // Handles the one-offer response requested by updateMyBidsItem; nothing happens until the
        // adapter exists.
        profileViewModel.responseGetItemOffers.observe(viewLifecycleOwner) { offers ->
            if(::adapter.isInitialized) {
                offers?.let {
                    if (it.objects.isNotEmpty()) {
                        val updatedOffer = it.objects.firstOrNull()
                        updatedOffer?.let { offer ->
                            val offList = adapter.snapshot().items.toMutableList()
                            val posItem = offList.indexOfFirst { it.id == offer.id }
                            if (posItem != -1) {
                                offList[posItem] = offer
                                adapter.submitData(
                                    lifecycle,
                                    PagingData.from(offList)
                                )
                            }
                        }
                    } else {
                        // An empty result is treated as the offer having left this list, so the
                        // row with the first queued id is removed.
                        val offList = adapter.snapshot().items.toMutableList()
                        updateIds.firstOrNull()?.let { id ->
                            val posItem = offList.indexOfFirst { it.id == id }
                            if (posItem > -1) {
                                offList.removeAt(posItem)
                                adapter.submitData(
                                    lifecycle,
                                    PagingData.from(offList)
                                )
                                if (adapter.itemCount == 0) {
                                    val hasFilter = listingData.filters?.count { filter ->
                                        filter.interpritation != null && filter.interpritation != ""
                                    } ?: 0
                                    if (hasFilter > 0) {
                                        showNotFound(
                                            getString(R.string.no_bids),
                                            R.drawable.bids_icon_max_size,
                                            getString(R.string.ACTION_DISABLE_FILTER)
                                        )
                                    } else {
                                        showNotFound(
                                            getString(R.string.no_bids),
                                            R.drawable.bids_icon_max_size,
                                            getString(R.string.refresh)
                                        )
                                    }
                                    binding.refreshList.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The id is dequeued after the response is handled, whether or not a row matched.
                updateIds.firstOrNull()?.let {
                    updateIds.remove(it)
                }
            }
        }

        profileViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            profileViewModel.isShowProgress.postValue(false)
            // isHideMainLayout decides from the error whether the list is hidden; onError then
            // presents the error.
            if(isHideMainLayout(it)) binding.refreshList.visibility = View.GONE
            onError(it)
        })
        val listenerToPanel = View.OnKeyListener { v, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
                // The typed page is 1-based and refresh takes a 0-based index: entering 3 loads pg
                // 2 with prevPage 1; text that is not a number is ignored.
                val pageCount = binding.fragmentBase.editPageCount.text.toString().toIntOrNull()
                val totalPages = listingData.totalPages
                if(pageCount != null) refresh(pageCount -1, totalPages)
            }

            // Returning false leaves the key event unconsumed, so other handlers still receive it.
            false
        }

        val onRefreshListener = View.OnClickListener {
            refresh(0, 0)
        }
        // Clears this type's filters in OfferFilters, reassigns them to listingData, and reloads
        // from page 0.
        setNotFoundListeners {
            if(!isLoading) {
                OfferFilters.clearTypeFilter(type)
                when (type) {
                    LotsType.MYBIDLOTS_ACTIVE -> {
                        listingData.filters = OfferFilters.filtersMyBidsActive

                    }

                    LotsType.MYBIDLOTS_UNACTIVE -> {
                        listingData.filters = OfferFilters.filtersMyBidsUnactive

                    }

                    else -> {}
                }
                profileViewModel.isShowProgress.postValue(true)
                // postValue delivers later on the main thread, so isLoading is still false when
                // refresh checks it and the reload goes ahead.
                refresh(0, 0)
            }
        }
        setListenerForPanel(listenerToPanel)
        setOnRefreshListeners(onRefreshListener)
        binding.refreshList.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.titleTextColor))
        binding.refreshList.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.refreshList.setOnRefreshListener {
            if (!isLoading) {
                refresh(0, 0)
                // The swipe spinner is stopped straight away; progress is shown through
                // isShowProgress instead.
                binding.refreshList.isRefreshing = false
            }
        }
        binding.btnSortMyBids.setOnClickListener {
            // Results of the sort and filter screens come back through the startActivityForResult
            // callback set up in onCreate.
            if (!isLoading) activityForResultLauncher.launchOffersSortActivity(
                type.name, startActivityForResult)
        }
        binding.btnFilterMyBids.setOnClickListener {
            if (!isLoading) activityForResultLauncher.launchOfferFiltersActivity(
                type.name, startActivityForResult)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Hides the list and detaches the adapter until the observer reattaches it. prevPage is pg - 1
     * but not below 0: pg 0 gives 0, pg 4 gives 3. A copy is posted, and the observer adopts that
     * copy as the new listingData.
     */
    private fun refresh(pg: Int, totalPages: Int) {
        if(!isLoading) {
            binding.refreshList.visibility = View.GONE
            binding.recMyBids.adapter = null
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = if(pg > 0) pg -1 else 0
            val listingData_ = listingData.copy()
            profileViewModel.listingData.postValue(listingData_)
        }
    }

    /**
     * Builds a one-item query for the given id; for id 42 of an active lot the URL ends in
     * "offers/get_cabinet_listing_with_my_bids?filter_1_key=state&filter_1_value=0&filter_2_key=id&filter_2_value=42&pg=0&ipp=1".
     * The answer arrives through responseGetItemOffers.
     */
    fun updateMyBidsItem(id: Long) {
        updateIds.add(id)
        var url = SAPI.API_BASE + "offers/"
        when (type) {
            LotsType.MYBIDLOTS_ACTIVE -> {
                url += "$method?filter_1_key=state&filter_1_value=0"
            }
            LotsType.MYBIDLOTS_UNACTIVE -> {
                url += "$method?filter_1_key=state&filter_1_value=1"
            }
            else -> {}
        }
        url += "&filter_2_key=id"
        url += "&filter_2_value=$id"
        url += "&pg=0&ipp=1"
        profileViewModel.getItemOffers(url)
    }

    private fun updateMyBids() {
        // The plain "sort" label at 8pt is the default; a chosen sort's sortText replaces it at
        // 6pt for both bid types.
        binding.btnSortMyBids.text = getString(R.string.sort)
        binding.btnSortMyBids.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8F)
        (activity as BaseActivity).updateUserInfo()
        when (type) {
            LotsType.MYBIDLOTS_ACTIVE -> {
                listingData.sort?.let {
                    if (it.sortText != null) {
                        binding.btnSortMyBids.text = it.sortText.toString()
                        binding.btnSortMyBids.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
                    }
                }
            }
            LotsType.MYBIDLOTS_UNACTIVE -> {
                listingData.sort?.let {
                    if (it.sortText != null) {
                        binding.btnSortMyBids.text = it.sortText.toString()
                        binding.btnSortMyBids.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
                    }
                }
            }
            else-> {
                binding.btnSortMyBids.text = getString(R.string.sort)
                binding.btnSortMyBids.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8F)
            }
        }/////when type
        // Counts filters with a non-empty interpritation; with two such filters the button reads
        // the filter label followed by "(2)" in red, rendered from HTML.
        var filtersCount = 0
        listingData.filters?.let {
            for (i in it) {
                if (i.interpritation != null && i.interpritation != "") filtersCount ++
            }
        }
        binding.btnFilterMyBids.text = getString(R.string.filter)
        if (filtersCount > 0) binding.btnFilterMyBids.text =
            Html.fromHtml(getString(R.string.filter) + " <font color='red'>($filtersCount)</font>")
    }

    /**
     * Copies totalPages, pgCount, prevPage and totalCount from the global listing data; each
     * comparison only skips writing a value that is already equal.
     */
    internal fun getPagingInfo() {
        if (listingData.totalPages != globalListingData.totalPages)
            listingData.totalPages = globalListingData.totalPages
        if (listingData.pgCount != globalListingData.pgCount)
            listingData.pgCount = globalListingData.pgCount
        if (listingData.prevPage != globalListingData.prevPage)
            listingData.prevPage = globalListingData.prevPage
        if (listingData.totalCount != globalListingData.totalCount)
            listingData.totalCount = globalListingData.totalCount
    }

    companion object {
        /**
         * Stores the type's name under "type", which onCreate reads back with LotsType.valueOf.
         */
        fun newInstance(type: LotsType): BidsListingFragment {
            val fragment = BidsListingFragment()
            val bundle = Bundle()
            bundle.putString("type", type.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
