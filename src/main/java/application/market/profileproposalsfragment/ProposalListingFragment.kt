/*
 * Shows one tab of the user's price proposals as a paged list driven by an LD query object that is
 * posted into profileViewModel.listingData. Each posted LD reaches the observer set up in
 * onViewCreated, which redraws the sort and filter buttons, reattaches the adapter, restarts
 * collection of pagingDataFlow and passes the LD to the view model. A load-state listener then
 * copies paging counters back from the global listing data and shows either the list or a
 * not-found panel. Reloads, sort and filter results and the refresh controls all work by posting a
 * new copy of the LD. Single-row updates go through updateProposalItem and the
 * responseGetItemOffers observer, which replace or remove one offer in the adapter snapshot.
 */
package application.market.profileproposalsfragment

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
import application.market.data.networkObjects.Offer
import application.market.data.types.LotsType
import application.market.profileproposalsfragment.databinding.FragmentListingProposalBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProposalListingFragment : BaseFragment() {
    //local variables
    private val method = "get_cabinet_listing_my_price_proposals"
    /**
     * Follows the last value delivered by isShowProgress; while it is true, refresh, sort, filter,
     * pull-to-refresh and the not-found action do nothing, and activity results are ignored.
     */
    private var isLoading = false
    /**
     * Collector of pagingDataFlow; each new LD cancels it and starts a fresh one, so one collector
     * at most feeds the adapter.
     */
    private var pagingJob: Job? = null
    /**
     * Holds whatever swapLoadStateListener returned; it is passed back in on the next LD so the
     * call receives the listener registered before.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Ids are appended by updateProposalItem, and each responseGetItemOffers emission takes off
     * the first id, so responses are paired with ids in request order.
     */
    private val updateIds = ArrayList<Long>()

    private lateinit var layoutManager: LinearLayoutManager

    val profileViewModel: ProfileViewModel by viewModel()

    private lateinit var _binding: FragmentListingProposalBinding
    private val binding get() = _binding
    //Exposed variables
    var adapter: ProposalAdapter? = null

    /**
     * Set from the "type" argument in onCreate; ALL_PROPOSAL and NEED_RESPOSE pick their own
     * filter sets from OfferFilters, and any other type keeps the filters LD starts with.
     */
    var type: LotsType = LotsType.MYBIDLOTS_ACTIVE
    /**
     * Replaced by every LD the listingData observer receives, so changes made to this field are
     * only loaded once a copy of it is posted again.
     */
    var listingData = LD()

    /**
     * One launcher is shared by the sort and filter screens; registerForActivityResult has to run
     * in onCreate, before the fragment starts.
     */
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userRepository.updateToken()
        type =
            if (arguments?.getString("type") != null) LotsType.valueOf(arguments?.getString("type")!!) else LotsType.MYBIDLOTS_ACTIVE


        when (type) {
            LotsType.ALL_PROPOSAL -> {
                listingData.filters = OfferFilters.filtersProposeAll
            }
            LotsType.NEED_RESPOSE -> {
                listingData.filters = OfferFilters.filtersProposeNeed
            }
            else -> {

            }
        }
        listingData.methodServer = method

        // postValue delivers later on the main thread; the observer added in onViewCreated then
        // receives this LD as the latest value and starts the first load.
        profileViewModel.listingData.postValue(listingData)

        startActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && !isLoading) {
                    val data: Intent? = result.data

                    // A successful result with no data is treated as a sort or filter change:
                    // filters are read again from OfferFilters, the sort is taken from the global
                    // listing data and the list reloads from page 0.
                    if (data == null) {
                        when (type) {
                            LotsType.ALL_PROPOSAL -> {
                                listingData.filters = OfferFilters.filtersProposeAll
                            }
                            LotsType.NEED_RESPOSE -> {
                                listingData.filters = OfferFilters.filtersProposeNeed
                            }
                            else -> {

                            }
                        }
                        listingData.sort = globalListingData.sort
                        refresh(0, 0)
                    } else {
                        // The default of 1 marks a missing extra; any other id, for example 42,
                        // triggers updateProposalItem(42) to re-fetch only that offer.
                        val updateOfferId: Long = data.getLongExtra("offerId", 1)
                        if (updateOfferId != 1L) {
                            updateProposalItem(updateOfferId)
                        }
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentListingProposalBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentBase(binding.fragmentBase)

        layoutManager =
            LinearLayoutManager(context)

        // Analytics parameters as a JSON string: the event time formatted in the device locale,
        // the login from UserData and a fixed profile source.
        val json = "{" +
                "\"event_time\":\"" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()).format(
            Calendar.getInstance().time) + "\"" +

                ", \"user_id\" : \"" + UserData.login + "\"" +

                ", \"profile_source\" : \"proposals\"" +
                "}"

        analyticsHelper.reportEvent("view_seller_profile", eventParameters = json)

        binding.recProposal.layoutManager = layoutManager

        // Removes any listener already on the RecyclerView before adding the page-panel listener,
        // so the panel logic is attached once.
        binding.recProposal.clearOnScrollListeners()
        binding.recProposal.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Show the panel once scrolling stops, hide it while scrolling.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> showPanel(
                        listingData.pgCount,
                        listingData.totalPages
                    )
                    else -> hidePanel()
                }
            }
        })
        // Central reload path: every LD posted by onCreate, refresh or the not-found action comes
        // through here and restarts paging.
        profileViewModel.listingData.observe(viewLifecycleOwner) { ld ->
            ld?.let {
                listingData = it
                showMainPB()
                profileViewModel.isShowProgress.postValue(true)
                updateProposal()
                (activity as BaseActivity).updateOptionMenu()
                // The global listing data gets a copy of this query; getPagingInfo later reads the
                // server's paging counters back from it.
                globalListingData = listingData.copy()
                if (adapter == null) {
                    adapter = ProposalAdapter(requireContext(), this)
                    // refresh sets the adapter to null to clear the list, so the adapter is
                    // attached again here and the RecyclerView rebinds its rows.
                    binding.recProposal.adapter = null
                    binding.recProposal.adapter = adapter
                } else {
                    binding.recProposal.adapter = null
                    binding.recProposal.adapter = adapter
                }

                // collectLatest forwards each new PagingData to submitData and abandons the
                // previous one when a newer value arrives.
                pagingJob?.cancel()
                pagingJob = lifecycleScope.launch {
                    profileViewModel.pagingDataFlow.collectLatest { pagingData: PagingData<Offer> ->
                        adapter?.submitData(pagingData)
                    }
                }

                // The view model receives the query only after the collector is running, so the
                // first PagingData it builds is collected.
                profileViewModel.updateCurrentListingData(it)
                (activity as BaseActivity).updateUserInfo()

                loadStateListener = adapter?.swapLoadStateListener(loadStateListener) { loadState ->
                    val isLoadingAppend = loadState.source.append is LoadState.Loading
                    val isLoadingPrepend = loadState.source.prepend is LoadState.Loading
                    val isLoadingRefresh = loadState.source.refresh is LoadState.Loading

                    // The first error wins, checked in this order: source append, prepend and
                    // refresh, then the combined prepend, refresh and append states.
                    val errorState = when {
                        loadState.source.append is LoadState.Error -> loadState.source.append as LoadState.Error
                        loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                        loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                        loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                        loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                        loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                        else -> null
                    }

                    if (errorState != null) {
                        // Handle error state
                        val error = errorState.error
                        // Only ServerErrorException reaches errorMessage; other errors are not
                        // reported from this listener.
                        if (error is ServerErrorException) {
                            profileViewModel.errorMessage.postValue(error)
                        }
                    } else {
                        binding.fragmentBase.miniLoading.visibility =
                            if (isLoadingRefresh || isLoadingAppend || isLoadingPrepend) View.VISIBLE else View.GONE

                        // Runs only when no refresh, append or prepend is loading: paging counters
                        // are copied back, progress stops and the parent tab shows totalCount; the
                        // cast requires this fragment to be hosted by ProfileProposalFragment.
                        if (!isLoadingRefresh && !isLoadingAppend && !isLoadingPrepend) {
                            getPagingInfo()
                            profileViewModel.isShowProgress.postValue(false)
                            (parentFragment as ProfileProposalFragment).updateTabCunt(
                                type, listingData.totalCount)
                            if (adapter!!.itemCount == 0) {
                                // Active filters are those with a non-null, non-empty
                                // interpritation; with at least one, the not-found action offers
                                // to turn filters off, otherwise it offers a refresh.
                                val countFil: Int = listingData.filters?.count {
                                    it.interpritation != null
                                            && !it.interpritation.equals("")
                                } ?: 0

                                if (countFil > 0) {
                                    showNotFound(getString(R.string.SELECT2_MESSAGE_NOT_FOUND),
                                        R.drawable.hand_shake_max,
                                        getString(R.string.ACTION_DISABLE_FILTER))
                                } else {
                                    showNotFound(getString(R.string.SELECT2_MESSAGE_NOT_FOUND),
                                        R.drawable.hand_shake_max,
                                        getString(R.string.refresh))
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

        // Keeps isLoading in step with the progress state and hides the pull-to-refresh layout
        // while loading.
        profileViewModel.isShowProgress.observe(viewLifecycleOwner) { bol ->
            isLoading = bol
            if (isLoading) {
                binding.refreshList.visibility = View.GONE
                showMiniProgress()
            } else {
                hideProgress()
                binding.refreshList.visibility = View.VISIBLE
            }
        }

        // Any error ends the progress state; the list layout is hidden only when isHideMainLayout
        // says so for this error.
        profileViewModel.errorMessage.observe(viewLifecycleOwner) { ex ->
            profileViewModel.isShowProgress.postValue(false)
            if (isHideMainLayout(ex)) {
                binding.refreshList.visibility = View.GONE
            }
            onError(ex)
        }

        // Answer to updateProposalItem: a returned offer replaces the row with the same id, an
        // empty result removes the row for the oldest queued id.
        profileViewModel.responseGetItemOffers.observe(viewLifecycleOwner) {
            if (adapter != null) {
                if (it != null) {
                    if (it.objects.isNotEmpty()) {
                        val offer = it.objects.firstOrNull()
                        offer?.let { off ->
                            val currentList = adapter?.snapshot()?.items?.toMutableList() ?: mutableListOf()

                            val index: Int = currentList.indexOfFirst { it.id == off.id }
                            if (index != -1) {
                                currentList[index] = off
                                adapter?.submitData(lifecycle, PagingData.from(currentList))
                            }
                        }
                    }else{
                        // No offer returned: drop the pending offer from the list
                        val id = updateIds.firstOrNull()
                        id?.let { uid ->
                            val currentList = adapter?.snapshot()?.items?.toMutableList() ?: mutableListOf()

                            val index: Int = currentList.indexOfFirst { it.id == uid }
                            if (index > -1) {
                                currentList.removeAt(index)
                                adapter?.submitData(lifecycle, PagingData.from(currentList))
                                if (adapter?.itemCount == 0) {
                                    val countFil: Int = listingData.filters?.count {
                                        it.interpritation != null
                                                && !it.interpritation.equals("")
                                    } ?: 0

                                    if (countFil > 0) {
                                        showNotFound(getString(R.string.SELECT2_MESSAGE_NOT_FOUND),
                                            R.drawable.hand_shake_max,
                                            getString(R.string.ACTION_DISABLE_FILTER))
                                    } else {
                                        showNotFound(getString(R.string.SELECT2_MESSAGE_NOT_FOUND),
                                            R.drawable.hand_shake_max,
                                            getString(R.string.refresh))
                                    }
                                    binding.refreshList.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The oldest queued id is removed whatever the outcome, so each response uses up
                // exactly one id.
                updateIds.firstOrNull()?.let { id -> updateIds.remove(id) }
            }
        }

        // The typed page number counts from 1 and refresh counts from 0: typing 3 calls refresh(2,
        // totalPages); text that is not a number is ignored.
        val notLfOnKeyListener = View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val enteredPn = binding.fragmentBase.editPageCount.text.toString().toIntOrNull()
                val pageCount = listingData.totalPages
                enteredPn?.let { page ->
                    refresh(page - 1, pageCount)
                }
            }
            // Returns false, so the key event is not consumed and still goes on to the field.
            false
        }

        val notLfOnClickListener = View.OnClickListener {
            refresh(0, 0)
        }


        // Not-found action: clears this type's filters in OfferFilters, reloads them into
        // listingData and reloads from page 0; postValue is asynchronous, so isLoading is still
        // false when refresh runs.
        setNotFoundListeners(View.OnClickListener {
            if (!isLoading) {
                OfferFilters.clearTypeFilter(type)
                when (type) {
                    LotsType.ALL_PROPOSAL -> {
                        listingData.filters = OfferFilters.filtersProposeAll
                    }
                    LotsType.NEED_RESPOSE -> {
                        listingData.filters = OfferFilters.filtersProposeNeed
                    }
                    else -> {

                    }
                }
                profileViewModel.isShowProgress.postValue(true)
                refresh(0, 0)
            }
        })

        setListenerForPanel(notLfOnKeyListener)

        setOnRefreshListeners(notLfOnClickListener)

        binding.refreshList.setColorSchemeColors(ContextCompat.getColor(
            requireContext(), R.color.titleTextColor))

        binding.refreshList.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(), R.color.white))

        // The spinner is stopped at once because the list's own progress indicators take over;
        // while a load runs the pull does nothing.
        binding.refreshList.setOnRefreshListener {
            if (!isLoading) {
                refresh(0, 0)
                binding.refreshList.isRefreshing = false
            }
        }

        // type.name tells the sort screen which listing it sorts; the result comes back through
        // startActivityForResult.
        binding.btnSort.setOnClickListener {
            if (!isLoading) {
                activityForResultLauncher
                    .launchOffersSortActivity(type.name, startActivityForResult)
            }
        }
        binding.btnFilter.setOnClickListener {
            if (!isLoading) {
                activityForResultLauncher
                    .launchOfferFiltersActivity(type.name, startActivityForResult)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reloads page pg (counting from 0): the list is hidden and detached, counters are set, and a
     * copy of listingData is posted so the observer starts paging again. Example: pg 2 gives
     * prevPage 1, pg 0 gives prevPage 0.
     */
    private fun refresh(pg: Int, totalPages: Int) {
        if (!isLoading) {
            binding.refreshList.visibility = View.GONE
            binding.recProposal.adapter = null
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = if (pg > 0) {
                pg - 1
            } else {
                0
            }
            val ld: LD = listingData.copy()
            profileViewModel.listingData.postValue(ld)
        }
    }

    /**
     * Copies totalPages, pgCount, prevPage and totalCount from the global listing data into
     * listingData, where the page panel and the tab counter read them.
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

    /**
     * Re-fetches one offer with a one-item query (pg=0, ipp=1) filtered by id; the answer reaches
     * the responseGetItemOffers observer. For NEED_RESPOSE and id 42 the query reads
     * filter_1_key=users_to_act_on_price_proposals&filter_1_value=<user
     * id>&filter_2_key=id&filter_2_value=42&pg=0&ipp=1; for ALL_PROPOSAL only filter_1 is used,
     * for the id.
     */
    fun updateProposalItem(id: Long) {
        updateIds.add(id)
            val curItem = binding
        var url = SAPI.API_BASE + "offers/"
        var i = 0
        // i is the number of the id filter; NEED_RESPOSE puts the user filter in slot i - 1 first.
        when (type) {
            LotsType.ALL_PROPOSAL -> {
                i = 1
                url += "get_cabinet_listing_my_price_proposals?"

            }
            LotsType.NEED_RESPOSE -> {
                i = 2
                url += "get_cabinet_listing_my_price_proposals?"
                url += "filter_${i - 1}_key=users_to_act_on_price_proposals" + "&filter_${i - 1}_value=${UserData.userInfo?.id}"
            }
            else -> {}
        }
        url += "&filter_" + i + "_key=id"
        url += "&filter_" + i + "_value=$id"
        url += "&pg=0&ipp=1"
        profileViewModel.getItemOffers(url)
    }

    /**
     * Redraws the sort and filter buttons from listingData: the sort label shows sortText at 6sp
     * when a sort is set for the two proposal types, otherwise "sort" at 8sp.
     */
    private fun updateProposal() {
        binding.btnSort.text = getString(R.string.sort)
        binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)

        when (type) {
            LotsType.ALL_PROPOSAL -> {
                if (listingData.sort != null) {
                    if (listingData.sort!!.sortText != null) {
                        binding.btnSort.text = listingData.sort!!.sortText.toString()
                        binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
                    }
                }
            }
            LotsType.NEED_RESPOSE -> {
                if (listingData.sort != null) {
                    if (listingData.sort!!.sortText != null) {
                        binding.btnSort.text = listingData.sort!!.sortText.toString()
                        binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
                    }
                }
            }
            else -> {
                binding.btnSort.text = getString(R.string.sort)
                binding.btnSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            }
        }

        // Counts active filters the same way as the not-found checks; a count of 3 makes the
        // button read the filter label followed by "(3)" in red.
        var countFil = 0
        listingData.filters?.forEach {
            if (it.interpritation != null && !it.interpritation.equals("")) {
                countFil++
            }
        }

        binding.btnFilter.text = getString(R.string.filter)
        if (countFil > 0) {
            binding.btnFilter.text =
                Html.fromHtml(getString(R.string.filter) + " <font color='red'>(" + countFil + ")</font>")
        }
    }

    companion object {
        /**
         * Stores type.name under "type", where onCreate reads it back.
         */
        fun newInstance(type: LotsType): ProposalListingFragment {
            val fragment = ProposalListingFragment()

            val bundle = Bundle()
            bundle.putString("type", type.name)
            fragment.arguments = bundle

            return fragment
        }
    }
}
