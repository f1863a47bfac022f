/*
 * Shows one tab of the user's own offers as a paged list, where the tab is active, inactive or
 * future and is chosen by a LotsType argument. onCreate picks the tab's filters and posts a
 * ListingData to ProfileViewModel. Each emission of that LiveData in onViewCreated rebinds the
 * adapter, restarts collection of the paging flow and installs a load-state listener, which copies
 * paging counters back from the global listingData and shows the empty state. Sort and filter
 * screens report back through one result launcher: a result without data reloads the list, and a
 * result with data re-fetches a single offer by id. isLoading mirrors the view model's progress
 * flag and blocks reloads while it is true.
 */
package application.market.profilemyoffersfragment

import android.annotation.SuppressLint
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
import androidx.paging.PagingData
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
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
import application.market.data.types.LotsType
import application.market.profilemyoffersfragment.databinding.FragmentProfOffersBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Needs a parent fragment of type ProfileMyOffersFragment, because the load-state listener casts
 * parentFragment to it once loading finishes.
 */
class MyOffersListingFragment : BaseFragment() {
    private var _binding: FragmentProfOffersBinding? = null
    /**
     * The getter throws on null, so it may only be used between onCreateView and the end of the
     * view's life.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreate only when the "type" argument is present; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: LotsType
    val profLotsViewModel: ProfileViewModel by viewModel()
    private lateinit var layoutManager: LinearLayoutManager
    private val method = "get_cabinet_listing"
    /**
     * Replaced by every non-null value the view model's listingData emits, so local edits made
     * between emissions last only until the next post.
     */
    var listingData = LD()
    private lateinit var adapter: MyOffersAdapter
    /**
     * Mirrors isShowProgress; refresh, the sort and filter buttons, the not-found action and the
     * result callback all do nothing while it is true.
     */
    private var isLoading = false
    private var pagingJob: Job? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Ids that updateMyLotItem has requested and that are still waiting; each
     * responseGetItemOffers emission removes the oldest one.
     */
    private val updateIds = arrayListOf<Long>()
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    companion object {
        // The enum is stored by name and rebuilt with LotsType.valueOf in onCreate, so the Bundle
        // carries only a String.
        fun newInstance(
            type: LotsType,
        ): MyOffersListingFragment {
            val fragment = MyOffersListingFragment()
            val args = Bundle()
            args.putString("type", type.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val typeString = arguments?.getString("type")
        // Registered in onCreate because result launchers must be registered before the fragment
        // starts; the sort and filter buttons pass this launcher on.
        startActivityForResult =
            this.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A result that arrives while a load is running is dropped entirely, so that
                    // load's data is not replaced mid-flight.
                    if (isLoading) return@registerForActivityResult
                    // With no result intent, the tab's filters are read again from OfferFilters
                    // and the sort from the global listing data, then page 0 reloads.
                    when (result.data) {
                        null -> {
                            when (type) {
                                LotsType.MYLOT_ACTIVE -> {
                                    listingData.filters = OfferFilters.filtersMyLotsActive
                                }

                                LotsType.MYLOT_UNACTIVE -> {
                                    listingData.filters = OfferFilters.filtersMyLotsUnactive
                                }

                                LotsType.MYLOT_FUTURE -> {
                                    listingData.filters = OfferFilters.filtersMyLotsFuture
                                }

                                else -> {}
                            }
                            listingData.sort = application.market.data.globalObjects.listingData.sort
                            refresh(0, 0)
                        }

                        else -> {
                            // 1 means no offer id was returned
                            val offerId = result.data?.getLongExtra("offerId", 1)!!
                            // Only a real offer id triggers a single-item re-fetch; when the extra
                            // is missing, getLongExtra returns the default of 1.
                            if (offerId != 1L) this.updateMyLotItem(offerId)
                        }
                    }
                }
            }
        if (typeString != null) {
            type = LotsType.valueOf(typeString)
        }
        // Other LotsType values leave the filters as LD() created them.
        when (type) {
            LotsType.MYLOT_ACTIVE -> {
                listingData.filters = OfferFilters.filtersMyLotsActive
            }

            LotsType.MYLOT_UNACTIVE -> {
                listingData.filters = OfferFilters.filtersMyLotsUnactive
            }

            LotsType.MYLOT_FUTURE -> {
                listingData.filters = OfferFilters.filtersMyLotsFuture
            }

            else -> {}
        }
        listingData.methodServer = method
        // LiveData hands its latest value to an observer that subscribes later, so the observer in
        // onViewCreated still receives this post.
        profLotsViewModel.listingData.postValue(listingData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProfOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setFragmentBase(binding.fragmentBase)
        // The analytics payload is a JSON string built by concatenation; the time is the current
        // device time in the default locale, and profile_source is fixed.
        val template =
            "{" +
                    "\"event_time\":" +
                    "\"${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault(),
                        ).format(
                            Calendar.getInstance().time
                        )
                    }\"," +
                    " \"user_id\" : \"${UserData.login}\"," +
                    " \"profile_source\" : \"${"myLots"}\"" +
                    "}"
        analyticsHelper.reportEvent("view_seller_profile", template)
        layoutManager = LinearLayoutManager(context)
        binding.recMyLots.layoutManager = layoutManager
        // Clearing first makes this the only scroll listener on the list.
        binding.recMyLots.clearOnScrollListeners()
        binding.recMyLots.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    // The page panel is shown only once scrolling stops, with the current pgCount
                    // and totalPages, and hidden while scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        showPanel(listingData.pgCount, listingData.totalPages)
                    } else {
                        hidePanel()
                    }
                }
            },
        )
        profLotsViewModel.isShowProgress.observe(this@MyOffersListingFragment.viewLifecycleOwner) {
            isLoading = it
            if (isLoading) {
                // The swipe-refresh container is hidden during loading, so the list cannot be
                // pulled to refresh while the mini progress is showing.
                binding.refreshMyLots.visibility = View.GONE
                showMiniProgress()
            } else {
                hideProgress()
                binding.refreshMyLots.visibility = View.VISIBLE
            }
        }
        profLotsViewModel.errorMessage.observe(this@MyOffersListingFragment.viewLifecycleOwner) {
            // An error always ends the progress state; the list is hidden only when
            // isHideMainLayout says so for that error.
            profLotsViewModel.isShowProgress.postValue(false)
            if (isHideMainLayout(it)) {
                binding.refreshMyLots.visibility = View.GONE
            }
            onError(it)
        }
        profLotsViewModel.listingData.observe(this@MyOffersListingFragment.viewLifecycleOwner) {
            if (it != null) {
                this.listingData = it
                showMainPB()
                profLotsViewModel.isShowProgress.postValue(true)
                updateMyLots()
                (activity as BaseActivity).updateOptionMenu()
                application.market.data.globalObjects.listingData = listingData.copy()
                // The adapter is created once; detaching and reattaching it makes RecyclerView
                // drop its current views and lay out from scratch.
                if (!this@MyOffersListingFragment::adapter.isInitialized) {
                    adapter = MyOffersAdapter(requireContext(), this)
                    binding.recMyLots.adapter = null
                    binding.recMyLots.adapter = adapter
                } else {
                    binding.recMyLots.adapter = null
                    binding.recMyLots.adapter = adapter
                }
                // Cancelling the old job keeps a single collector submitting to the adapter;
                // collectLatest also cancels a submitData still running when newer PagingData
                // arrives.
                pagingJob?.cancel()
                pagingJob = lifecycleScope.launch {
                    profLotsViewModel.pagingDataFlow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }
                profLotsViewModel.updateCurrentListingData(it)

                (activity as BaseActivity).updateUserInfo()
                // The returned listener is kept and passed back on the next emission, so each new
                // listingData replaces the previous load-state listener.
                loadStateListener = adapter.swapLoadStateListener(loadStateListener) {
                    val isLoadingAppend: Boolean = it.source.append is LoadState.Loading
                    val isLoadingPrepend: Boolean = it.source.prepend is LoadState.Loading
                    val isLoadingRefresh: Boolean = it.source.refresh is LoadState.Loading
                    // The first error found wins, checked in this order: source append, prepend
                    // and refresh, then the combined prepend, refresh and append. Only
                    // ServerErrorException reaches errorMessage; other errors show nothing.
                    val loadStateError =
                        it.source.append as? LoadState.Error
                            ?: it.source.prepend as? LoadState.Error
                            ?: it.source.refresh as? LoadState.Error
                            ?: it.prepend as? LoadState.Error
                            ?: it.refresh as? LoadState.Error
                            ?: it.append as? LoadState.Error
                    if (loadStateError != null) {
                        val error = loadStateError.error
                        if (error is ServerErrorException) {
                            profLotsViewModel.errorMessage.postValue(error)
                        }
                    } else {
                        val isLoading = isLoadingRefresh || isLoadingAppend || isLoadingPrepend
                        binding.fragmentBase.miniLoading.visibility = when (isLoading) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                        // This branch runs only when no refresh, append or prepend is loading,
                        // meaning a load just finished.
                        when (isLoadingRefresh || isLoadingAppend || isLoadingPrepend) {
                            true -> {
                            }

                            else -> {
                                getPagingInfo()
                                profLotsViewModel.isShowProgress.postValue(false)
                                val fr = (parentFragment as ProfileMyOffersFragment)
                                // The parent tab title gets the total count; the !! throws if
                                // totalCount is still null at this point.
                                fr.updateTabCunt(type, listingData.totalCount!!)
                                // The empty state's button depends on filters with a non-empty
                                // interpritation. For example, two such filters give a count of 2
                                // and the "disable filter" action, while none gives the "refresh"
                                // action.
                                if (adapter.itemCount == 0) {
                                    val countActiveFilters =
                                        listingData.filters?.count { f -> f.interpritation != null && f.interpritation != "" }
                                            ?: 0
                                    if (countActiveFilters > 0) {
                                        val errorMessage =
                                            this@MyOffersListingFragment.getString(R.string.SELECT2_MESSAGE_NOT_FOUND)
                                        showNotFound(
                                            errorMessage,
                                            R.drawable.ic_box_remove,
                                            this@MyOffersListingFragment.getString(R.string.ACTION_DISABLE_FILTER),
                                        )
                                    } else {
                                        val errorMessage =
                                            this@MyOffersListingFragment.getString(R.string.SELECT2_MESSAGE_NOT_FOUND)
                                        showNotFound(
                                            errorMessage,
                                            R.drawable.ic_box_remove,
                                            this@MyOffersListingFragment.getString(R.string.refresh),
                                        )
                                    }
                                    binding.refreshMyLots.visibility = View.GONE
                                } else {
                                    binding.refreshMyLots.visibility = View.VISIBLE
                                    binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without an adapter the response is ignored and the queued id stays in updateIds.
        profLotsViewModel.responseGetItemOffers.observe(this@MyOffersListingFragment.viewLifecycleOwner) { data ->
            if (!this@MyOffersListingFragment::adapter.isInitialized) return@observe
            if (data != null) {
                // A found offer replaces the entry with the same id in the loaded snapshot, which
                // is resubmitted as static PagingData. If the id is not among the loaded items,
                // nothing changes.
                if (data.objects.isNotEmpty())
                    data.objects.firstOrNull()?.let { item ->
                        val adapterList = adapter.snapshot().items.toMutableList()
                        val index = adapterList.indexOfFirst { i -> i.id == item.id }
                        if (index != -1) {
                            adapterList[index] = item
                            adapter.submitData(lifecycle, PagingData.from(adapterList))
                        }
                    }
                else {
                    // the updated offer no longer matches this tab, so drop it from the list
                    updateIds.firstOrNull()?.let { id ->
                        val adapterList = adapter.snapshot().items.toMutableList()
                        // The id removed here is the oldest queued one, not an id taken from the
                        // response, so responses are matched to requests by order.
                        val index = adapterList.indexOfFirst { i -> i.id == id }
                        if (index > -1) {
                            adapterList.removeAt(index)
                            adapter.submitData(lifecycle, PagingData.from(adapterList))
                            // When the removal empties the list, the same filter-dependent empty
                            // state as in the load-state listener is shown.
                            if (adapter.itemCount == 0) {
                                val countActiveFilters =
                                    listingData.filters?.count { f -> f.interpritation != null && f.interpritation != "" }
                                        ?: 0
                                if (countActiveFilters > 0) {
                                    val errorMessage =
                                        this@MyOffersListingFragment.getString(R.string.SELECT2_MESSAGE_NOT_FOUND)
                                    showNotFound(
                                        errorMessage,
                                        R.drawable.ic_box_remove,
                                        this@MyOffersListingFragment.getString(R.string.ACTION_DISABLE_FILTER),
                                    )
                                } else {
                                    val errorMessage =
                                        this@MyOffersListingFragment.getString(R.string.SELECT2_MESSAGE_NOT_FOUND)
                                    showNotFound(
                                        errorMessage,
                                        R.drawable.ic_box_remove,
                                        this@MyOffersListingFragment.getString(R.string.refresh),
                                    )
                                }
                                binding.refreshMyLots.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Each response, whatever its outcome, removes exactly one queued id. For example,
            // with queue [5, 9], the first response is matched to 5 and the next to 9.
            updateIds.firstOrNull()?.let { removeId -> updateIds.remove(removeId) }
        }

        binding.refreshMyLots.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.titleTextColor),
        )
        binding.refreshMyLots.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.white),
        )

        // Swipe-to-refresh reloads page 0 and stops the spinner, but only when no load is running.
        binding.refreshMyLots.setOnRefreshListener {
            if (!isLoading) {
                refresh(0, 0)
                binding.refreshMyLots.isRefreshing = false
            }
        }
        // The page field takes 1-based numbers; typing 3 calls refresh(2, totalPages), which sets
        // prevPage to 1. Returning false lets the key event continue to other handlers.
        val listener =
            View.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    val page = binding.fragmentBase.editPageCount.text.toString().toIntOrNull()
                    val totalPages = listingData.totalPages
                    if (page != null) {
                        refresh(
                            page - 1,
                            totalPages,
                        )
                    }
                }
                return@OnKeyListener false
            }
        val listenerClick =
            View.OnClickListener {
                refresh(
                    0,
                    0,
                )
            }
        // The not-found action first clears the stored filters for this tab through OfferFilters,
        // then re-reads them and reloads page 0, whichever button text was shown.
        setNotFoundListeners {
            if (!isLoading) {
                OfferFilters.clearTypeFilter(type)
                when (type) {
                    LotsType.MYLOT_ACTIVE -> {
                        listingData.filters = OfferFilters.filtersMyLotsActive
                    }

                    LotsType.MYLOT_UNACTIVE -> {
                        listingData.filters = OfferFilters.filtersMyLotsUnactive
                    }

                    LotsType.MYLOT_FUTURE -> {
                        listingData.filters = OfferFilters.filtersMyLotsFuture
                    }

                    else -> {}
                }
                profLotsViewModel.isShowProgress.postValue(true)
                refresh(0, 0)
            }
        }
        setListenerForPanel(listener)
        setOnRefreshListeners(listenerClick)
        // Sort and filter both open a screen for this tab's type, and their results come back to
        // the callback registered in onCreate.
        binding.btnSortMyLots.setOnClickListener {
            if (!isLoading) {
                activityForResultLauncher
                    .launchOffersSortActivity(type.name, startActivityForResult)
            }
        }
        binding.btnFilterMyLots.setOnClickListener {
            if (!isLoading) {
                activityForResultLauncher
                    .launchOfferFiltersActivity(type.name, startActivityForResult)
            }
        }
        // The base class's onViewCreated runs only after every observer and listener above is in
        // place.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Does nothing while loading. Otherwise it hides and detaches the list, sets pgCount and
     * totalPages, and sets prevPage to pg - 1, or 0 when pg is 0. For example, pg 4 gives prevPage
     * 3. A copy is posted, so the observer receives a new object.
     */
    private fun refresh(
        pg: Int,
        totalPages: Int,
    ) {
        if (!isLoading) {
            binding.refreshMyLots.visibility = View.GONE
            binding.recMyLots.adapter = null
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = when (pg > 0) {
                true -> pg - 1
                else -> 0
            }
            val newListingData = listingData.copy()
            profLotsViewModel.listingData.postValue(newListingData)
        }
    }

    /**
     * Copies totalPages, pgCount, prevPage and totalCount from the global listing data into the
     * local one; each check only skips assigning an equal value.
     */
    internal fun getPagingInfo() {
        if (listingData.totalPages != application.market.data.globalObjects.listingData.totalPages) {
            listingData.totalPages =
                application.market.data.globalObjects.listingData.totalPages
        }
        if (listingData.pgCount != application.market.data.globalObjects.listingData.pgCount) {
            listingData.pgCount =
                application.market.data.globalObjects.listingData.pgCount
        }
        if (listingData.prevPage != application.market.data.globalObjects.listingData.prevPage) {
            listingData.prevPage =
                application.market.data.globalObjects.listingData.prevPage
        }
        if (listingData.totalCount != application.market.data.globalObjects.listingData.totalCount) {
            listingData.totalCount =
                application.market.data.globalObjects.listingData.totalCount
        }
    }

    /**
     * Queues the id, then asks the view model for one offer using this tab's state filter. Active
     * and future tabs also compare session_start with the current Unix time in seconds, using lte
     * or gt. The id filter goes in the next free slot.
     */
    fun updateMyLotItem(id: Long) {
        this.updateIds.add(id)
        // Throws if called while the fragment has no view.
        val binding = _binding!!
        var url = SAPI.API_BASE + "offers/"
        // index of the filter slot that follows the tab's own filters
        var ind = 0
        when (type) {
            LotsType.MYLOT_ACTIVE -> {
                url += "get_cabinet_listing?filter_1_key=state&filter_1_value=0&filter_2_key=session_start&filter_2_value=${Calendar.getInstance().timeInMillis / 1000}&filter_2_operation=lte"
                ind = 3
            }

            LotsType.MYLOT_UNACTIVE -> {
                url += "get_cabinet_listing?filter_1_key=state&filter_1_value=1"
                ind = 2
            }

            LotsType.MYLOT_FUTURE -> {
                url += "get_cabinet_listing?filter_1_key=state&filter_1_value=0&filter_2_key=session_start&filter_2_value=${Calendar.getInstance().timeInMillis / 1000}&filter_2_operation=gt"
                ind = 3
            }

            else -> {}
        }
        // For example, an active tab and id 42 give filter_3_key=id&filter_3_value=42. For other
        // LotsType values, ind stays 0 and the URL has no state filter.
        url += "&filter_${ind}_key=id"
        url += "&filter_${ind}_value=$id"
        url += "&pg=0&ipp=1"
        this.profLotsViewModel.getItemOffers(url)
    }

    @SuppressLint("SetTextI18n")
    private fun updateMyLots() {
        val binding = _binding!!
        (activity as BaseActivity).updateUserInfo()
        binding.btnSortMyLots.text = resources.getString(R.string.sort)
        binding.btnSortMyLots.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8f)
        // For the three offer tabs, a sort text replaces the default label and shrinks it from 8pt
        // to 6pt; without a sort text, the default stays at 8pt.
        when (type) {
            LotsType.MYLOT_ACTIVE,
            LotsType.MYLOT_UNACTIVE,
            LotsType.MYLOT_FUTURE,
            -> {
                val text = listingData.sort?.sortText
                if (text != null) {
                    binding.btnSortMyLots.text = text
                    binding.btnSortMyLots.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
                }
            }

            else -> {
                binding.btnSortMyLots.text = getString(R.string.sort)
                binding.btnSortMyLots.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8f)
            }
        }
        // Only filters with a non-null, non-empty interpritation count as active.
        var countActiveFilters = 0
        if (listingData.filters != null) {
            for (i in listingData.filters!!) {
                if (i.interpritation != null && i.interpritation != "")
                    countActiveFilters++
            }
        }
        binding.btnFilterMyLots.text = getString(R.string.filter)
        // The count is added in red through HTML markup; for example, two active filters give the
        // filter label followed by a red "(2)".
        if (countActiveFilters > 0) {
            binding.btnFilterMyLots.text =
                Html.fromHtml(
                    "${
                        getString(R.string.filter)
                    } <font color='red'>($countActiveFilters)</font>",
                )
        }
    }
}
