/*
 * Shows the offers the user watches as a paged RecyclerView list, driven by a shared
 * SubscriptionViewModel. Reloads are started by posting a copy of the listing data to the view
 * model's listingData LiveData. Its observer relabels the sort and filter buttons, turns on
 * progress, stores a copy in the global listingData0 and passes the data to the view model, whose
 * paging flow feeds the adapter. The adapter's load-state listener then stops progress, copies the
 * paging counters back from listingData0, reports the total to the parent tab and shows the empty
 * screen when nothing loaded. Results from the sort and filter screens either reset and reload the
 * whole list or fetch one offer by id and patch or remove it in the adapter's snapshot.
 */
package application.market.favoritesfragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.viewModels.SubscriptionViewModel
import application.market.data.globalData.LD
import application.market.data.filtersObjects.OfferFilters
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.listingData as listingData0
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.Payload
import application.market.data.types.LotsType
import application.market.data.types.SubscriptionsType
import application.market.favoritesfragment.databinding.FragmentFavoritesBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesListingFragment : BaseFragment() {

    /**
     * Koin-provided view model; its listingData, paging flow, progress, error and single-item
     * LiveData are the only channels this fragment uses to talk to the data layer.
     */
    val favViewModel: SubscriptionViewModel by viewModel()
    private var _binding: FragmentFavoritesBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView has inflated
     * the layout.
     */
    val binding: FragmentFavoritesBinding get() = checkNotNull(_binding)
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Created on the first onViewCreated and kept in this field, so a recreated view reuses the
     * same adapter and its loaded pages.
     */
    internal var adapter: FavAdapter? = null
    /**
     * Filled from the "type" argument in onCreate; reading it in the load-state listener throws
     * UninitializedPropertyAccessException if the fragment was created without that argument.
     */
    internal lateinit var type: SubscriptionsType
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Mirrors isShowProgress; while true, refreshes, sort and filter launches, and activity
     * results are ignored.
     */
    private var isLoading = false
    /**
     * The paging collector runs in viewModelScope, which outlives the view, so it is kept here and
     * cancelled in onDestroyView.
     */
    private var pagingJob: Job? = null
    /**
     * Holds the listener returned by swapLoadStateListener, and it is passed back on the next
     * onViewCreated.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    // ids of offers whose refreshed copy is awaited from the server
    private val updateIds: ArrayList<Long> = ArrayList()
    var listingData: LD = LD()
    /**
     * Server method name, used both as the listing's methodServer and in the single-offer URL
     * built by updateFavItem.
     */
    private val method: String = "get_cabinet_listing_watched_by_me"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Method and favourites filters are set before the first post, so the initial load already
        // uses them.
        listingData.methodServer = method
        listingData.filters = OfferFilters.filtersFav
        favViewModel.listingData.postValue(listingData)
        // The ActivityResult API requires registration before the fragment reaches STARTED, which
        // is why this happens in onCreate and not in onViewCreated.
        startActivityForResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A result that arrives while a load is running is dropped entirely.
                        if (isLoading) {
                            return@ActivityResultCallback
                        } else {
                            // A result without data resets the filters to the favourites set and
                            // takes the sort from the global listingData0, then reloads from page
                            // 0.
                            if (result.data == null) {
                                listingData.filters = OfferFilters.filtersFav
                                listingData.sort = listingData0.sort
                                refresh(0, 0)
                            } else {
                                // The default of 1 marks a missing extra, so an absent id and an
                                // id equal to 1 are both ignored.
                                val offerId = result.data!!.getLongExtra("offerId", 1)
                                if (offerId != 1L) {
                                    updateFavItem(offerId)
                                }
                            }
                        }
                    }
                })
        // valueOf throws IllegalArgumentException if the argument is not a SubscriptionsType name.
        arguments?.getString("type")?.let {
            type = SubscriptionsType.valueOf(it)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation the existing adapter is set on the new RecyclerView at the line after this
        // branch, so the list keeps its loaded pages.
        if (adapter == null) {
            adapter = FavAdapter(requireContext(), this)
            binding.recFavorites.adapter = null
            binding.recFavorites.adapter = adapter
        } else {
            binding.recFavorites.adapter = null
        }
        binding.recFavorites.adapter = adapter

        layoutManager = LinearLayoutManager(context)
        binding.recFavorites.layoutManager = layoutManager
        // collectLatest cancels an unfinished submitData when newer PagingData arrives, and
        // cachedIn shares the flow within viewModelScope.
        pagingJob = favViewModel.viewModelScope.launch {
            favViewModel.pagingDataFlow.cachedIn(favViewModel.viewModelScope)
                .collectLatest { pagingData ->
                    adapter!!.submitData(pagingData)
                }
        }
        val fragmentBase = binding.fragmentBase
        setFragmentBase(fragmentBase)

        binding.recFavorites.clearOnScrollListeners()
        binding.recFavorites.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The page panel shows only while the list is at rest, using the current pgCount
                // and totalPages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showPanel(listingData.pgCount, listingData.totalPages)
                } else {
                    hidePanel()
                }
            }
        })

        // This observer sets isLoading, hides the swipe layout and shows the small progress
        // indicator while loading, and reverses both afterwards.
        favViewModel.isShowProgress.observe(viewLifecycleOwner) { value: Boolean ->
            isLoading = value

            if (isLoading) {
                binding.favRefresh.visibility = View.GONE
                showMiniProgress()
            } else {
                binding.favRefresh.visibility = View.VISIBLE
                hideProgress()
            }
        }
        // An error ends progress and hides the list when isHideMainLayout reports so for this
        // error; the base class's onError then reports the error.
        favViewModel.errorMessage.observe(viewLifecycleOwner) { value: ServerErrorException ->
            favViewModel.isShowProgress.postValue(false)
            if (isHideMainLayout(value)) {
                binding.favRefresh.visibility = View.GONE
            }
            onError(value)
        }

        binding.btnSortFav.setOnClickListener {
            if (!isLoading) {
                // Sort and filter screens share one launcher, so both results arrive in the
                // callback registered in onCreate.
                activityForResultLauncher.launchOffersSortActivity("FAVORITES", startActivityForResult)
            }
        }
        binding.favRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(),application.market.data.R.color.titleTextColor))
        binding.favRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(),application.market.data.R.color.white))
        // A swipe reloads from the first page and stops the swipe spinner at once; further
        // progress is shown through isShowProgress instead.
        binding.favRefresh.setOnRefreshListener {
            if (!isLoading) {
                refresh(0, 0)
                binding.favRefresh.isRefreshing = false
            }
        }

        binding.btnFilterFav.setOnClickListener {
            if (!isLoading) {
                activityForResultLauncher.launchOfferFiltersActivity("FAVORITES", startActivityForResult)
            }
        }

        // The user types a 1-based page, while refresh takes a 0-based one: typing "3" calls
        // refresh(2, totalPages). Text that is not a number is ignored, and false lets the key
        // event go on to default handling.
        val listenerEnter = View.OnKeyListener { typedView, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val page = binding.fragmentBase.editPageCount.getText().toString()
                val insertedPage = page.toIntOrNull()
                val totalPages = listingData.totalPages
                if (insertedPage != null) {
                    refresh(insertedPage - 1, totalPages)
                }
            }
            false
        }
        val listenerEnd = View.OnClickListener { refresh(0, 0) }
        // postValue is asynchronous, so isLoading is still false when refresh checks it on the
        // next lines and the reload goes ahead.
        setNotFoundListeners(View.OnClickListener {
            if (!isLoading) {
                OfferFilters.clearTypeFilter(LotsType.FAVORITES)
                listingData.filters = OfferFilters.filtersFav
                favViewModel.isShowProgress.postValue(true)
                refresh(0, 0)
            }
        })
        setListenerForPanel(listenerEnter)
        setOnRefreshListeners(listenerEnd)

        loadStateListener = adapter!!.swapLoadStateListener(loadStateListener) addLoadStateListener@{ combinedLoadStates: CombinedLoadStates ->
            val isLoadingAppend = combinedLoadStates.source.append is LoadState.Loading
            val isLoadingPrepend = combinedLoadStates.source.prepend is LoadState.Loading
            val isLoadingRefresh = combinedLoadStates.source.refresh is LoadState.Loading
            // Takes the first error found, checking the source append, prepend and refresh states
            // first and then the combined prepend, refresh and append states.
            val isError = (combinedLoadStates.source.append as? LoadState.Error
                ?: combinedLoadStates.source.prepend as? LoadState.Error
                ?: combinedLoadStates.source.refresh as? LoadState.Error
                ?: combinedLoadStates.prepend as? LoadState.Error
                ?: combinedLoadStates.refresh as? LoadState.Error
                ?: combinedLoadStates.append as? LoadState.Error)

            if (isError != null) {
                // Errors that are not ServerErrorException leave the listener without any UI
                // change.
                val error: ServerErrorException = isError.error as? ServerErrorException
                    ?: return@addLoadStateListener
                favViewModel.errorMessage.postValue(error)

            } else {
                binding.fragmentBase.miniLoading.visibility =
                    if (isLoadingAppend || isLoadingRefresh || isLoadingPrepend) View.VISIBLE else View.GONE
                // The following runs only when no load is running in any direction: progress ends,
                // counters are synced, the parent SubscriptionFragment tab gets totalCount, and
                // the empty state is chosen.
                if (!isLoadingRefresh && !isLoadingAppend && !isLoadingPrepend) {
                    favViewModel.isShowProgress.postValue(false)
                    getPagingInfo()
                    (parentFragment as? SubscriptionFragment)?.updateTabCunt(
                        type,
                        listingData.totalCount
                    )
                    if (adapter!!.getItemCount() == 0) {
                        // Counts filters that have a non-empty interpritation. With one such
                        // filter, count is 1 and the empty screen offers to disable filters; with
                        // none, it offers a refresh.
                        val count =
                            listingData.filters?.count { !it.interpritation.isNullOrEmpty() && it.interpritation != "" }
                                ?: 0
                        if (count > 0) {
                            showNotFound(
                                getString(application.market.data.R.string.empty_favorites),
                                application.market.data.R.drawable.empty_favorites_icon,
                                getString(application.market.data.R.string.ACTION_DISABLE_FILTER)
                            )
                        } else {
                            context?.let {
                                showNotFound(
                                    it.getString(application.market.data.R.string.empty_favorites),
                                    application.market.data.R.drawable.empty_favorites_icon,
                                    it.getString(application.market.data.R.string.refresh)
                                )
                            }
                        }
                        binding.favRefresh.visibility = View.GONE
                    } else {
                        binding.favRefresh.visibility = View.VISIBLE
                        binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                    }
                }
            }
        }

        // Handles every reload in a fixed order: adopt the new data, show progress, relabel the
        // buttons and options menu, store a copy in listingData0, then hand the data to the view
        // model.
        favViewModel.listingData.observe(viewLifecycleOwner) { ld: LD? ->
            if (ld != null) {
                listingData = ld
                showMainPB()
                favViewModel.isShowProgress.postValue(true)
                updateFavList()
                (activity as BaseActivity).updateOptionMenu()
                // A copy is stored so that later edits to the local listingData, such as in
                // refresh, are not seen through listingData0.
                listingData0 = listingData.copy()
                favViewModel.updateCurrentListingData(ld)
                (activity as BaseActivity).updateUserInfo()
            }
        }

        favViewModel.responseGetItem.observe(viewLifecycleOwner) { value: Payload<Offer>? ->
            if (adapter != null) {
                if (value != null) {
                    // Only the first returned offer is used; it replaces the item with the same id
                    // in the loaded snapshot.
                    if (value.objects.isNotEmpty()) {
                        val lotItem = value.objects.firstOrNull()
                        if (lotItem != null) {
                            val currentList = adapter!!.snapshot().items.toMutableList()
                            val index = currentList.indexOfFirst { it.id == lotItem.id }
                            if (index != -1) {
                                currentList[index] = lotItem
                                // PagingData.from builds a static list from the items loaded so
                                // far, so the adapter loads no further pages from it.
                                adapter!!.submitData(lifecycle, PagingData.from(currentList))
                            }
                        }
                    } else {
                        //удаление элемента из списка из-за изменения статуса
                        val id = updateIds.firstOrNull()
                        if (id != null) {
                            val currentList = adapter!!.snapshot().items.toMutableList()
                            val index = currentList.indexOfFirst { it.id == id }
                            if (index > -1) {
                                currentList.removeAt(index)
                                adapter!!.submitData(lifecycle, PagingData.from(currentList))
                                if (adapter!!.getItemCount() == 0) {
                                    // Same empty-screen choice as in the load-state listener,
                                    // based on how many filters have a non-empty interpritation.
                                    val count =
                                        listingData.filters?.count { !it.interpritation.isNullOrEmpty() && it.interpritation != "" }
                                            ?: 0
                                    if (count > 0) {
                                        showNotFound(
                                            getString(application.market.data.R.string.empty_favorites),
                                            application.market.data.R.drawable.empty_favorites_icon,
                                            getString(application.market.data.R.string.ACTION_DISABLE_FILTER)
                                        )
                                    } else {
                                        showNotFound(
                                            getString(application.market.data.R.string.empty_favorites),
                                            application.market.data.R.drawable.empty_favorites_icon,
                                            getString(application.market.data.R.string.refresh)
                                        )
                                    }
                                    binding.favRefresh.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The oldest queued id is removed after every response handled while an adapter
                // exists, whether or not a list item changed.
                updateIds.removeFirstOrNull()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * pg is 0-based; prevPage is the page before it, floored at 0, so pg 2 gives prevPage 1 and pg
     * 0 gives 0. A copy is posted so the observer receives a separate object. Calls while loading
     * do nothing.
     */
    fun refresh(pg: Int, totalPages: Int) {
        if (!isLoading) {
            binding.favRefresh.visibility = View.GONE
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = if (pg > 0) pg - 1 else 0
            val ldn = listingData.copy()
            favViewModel.listingData.postValue(ldn)
        }
    }

    /**
     * Aligns totalPages, pgCount, prevPage and totalCount of the local listingData with the global
     * listingData0, so the page panel and tab count show those values.
     */
    internal fun getPagingInfo() {
        if (listingData.totalPages != listingData0.totalPages) {
            listingData.totalPages = listingData0.totalPages
        }
        if (listingData.pgCount != listingData0.pgCount) {
            listingData.pgCount = listingData0.pgCount
        }
        if (listingData.prevPage != listingData0.prevPage) {
            listingData.prevPage = listingData0.prevPage
        }
        if (listingData.totalCount != listingData0.totalCount) {
            listingData.totalCount = listingData0.totalCount
        }
    }

//Внутреннее обновление элемента списка
    fun updateFavItem(id: Long) {
        // Queues the id, then requests page 0 with one item per page, filtered by that id. For id
        // 42 the query is "?pg=0&ipp=1&filter_1_key=id&filter_1_value=42". The reply arrives
        // through responseGetItem.
        updateIds.add(id)
        var url = "${SAPI.API_BASE}offers/$method?pg=0&ipp=1"
        url += "&filter_1_key=id"
        url += "&filter_1_value=$id"
        (activity as BaseActivity).updateUserInfo()
        favViewModel.getItemFavorites(url)
    }


    private fun updateFavList() {
        val binding = binding
        val adapterList = adapter
        adapterList?.offActionMode()
        binding.btnFilterFav.text = context?.getString(application.market.data.R.string.ACTIVE_ABOUT_OFFERS)
        // When filters is non-null it must contain a "state" entry, since first throws
        // NoSuchElementException otherwise. Value "1" switches the label to inactive offers.
        if (listingData.filters?.first { it.key == "state" }?.value == "0") {
            binding.btnFilterFav.text = context?.getString(application.market.data.R.string.ACTIVE_ABOUT_OFFERS)
        }
        if (listingData.filters?.first { it.key == "state" }?.value == "1") {
            binding.btnFilterFav.text = context?.getString(application.market.data.R.string.INACTIVE_ABOUT_OFFERS)
        }

        binding.btnSortFav.text = context?.getString(application.market.data.R.string.sort)
        binding.btnSortFav.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8f)
        // The default sort label uses 8pt text; a chosen sort shows its sortText at 6pt instead.
        val sd = listingData.sort
        if (sd != null) {
            if (sd.sortText != null) {
                binding.btnSortFav.text = sd.sortText.toString()
                binding.btnSortFav.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
            }
        }
        val count =
            listingData.filters?.count { !it.interpritation.isNullOrEmpty() && it.interpritation != "" }
                ?: 0
        // Any active filter replaces the state label: with 2 such filters the button shows the
        // filter string followed by "(2)" in red, rendered through Html.fromHtml.
        if (count > 0) {
            binding.btnFilterFav.text =
                Html.fromHtml(getString(application.market.data.R.string.filter) + " <font color='red'>(" + count + ")</font>")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view in a field, so it is detached here. The collector is
        // cancelled because viewModelScope keeps running after the view is gone.
        binding.recFavorites.adapter = null
        adapter?.offActionMode()
        pagingJob?.cancel()
        pagingJob = null
    }

    override fun onPause() {
        super.onPause()
        // Action mode is also exited on pause and on detach, so it is never left active once the
        // fragment leaves the screen.
        adapter?.offActionMode()
    }

    override fun onDetach() {
        adapter?.offActionMode()
        super.onDetach()
    }

    companion object {
        /**
         * The type is stored by name and turned back into a SubscriptionsType with valueOf in
         * onCreate.
         */
        fun newInstance(type: SubscriptionsType): FavoritesListingFragment {
            val listingFragment = FavoritesListingFragment()
            val bundle = Bundle()
            bundle.putString("type", type.name)
            listingFragment.arguments = bundle
            return listingFragment
        }
    }
}
