/*
 * Shows the user's subscriptions of one SubscriptionsType as a paged RecyclerView list, with
 * sorting by creation date, manual page entry, pull-to-refresh and in-place updates of single
 * items. The central trigger is the listingData LiveData in SubscriptionViewModel: onCreate seeds
 * it, refresh posts a changed copy, and each emission makes the observer in onViewCreated reattach
 * the adapter and restart collection of the paging flow. Progress state flows back through
 * isShowProgress, which also drives the isLoading flag that blocks new refreshes while a load is
 * running. Single-item updates go through updateItem and the responseGetItemSub observer, matched
 * in order through the updateIds queue.
 */
package application.market.favoritesfragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.viewModels.SubscriptionViewModel
import application.market.data.R
import application.market.data.baseFilters.Sort
import application.market.data.filtersObjects.OfferFilters
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.networkObjects.Subscription
import application.market.data.types.LotsType
import application.market.data.types.SubscriptionsType
import application.market.favoritesfragment.databinding.FragmentSubscriptionBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionListingFragment: BaseFragment() {

    /**
     * Resolved lazily through Koin on first access, so onCreate already shares the same instance
     * that onViewCreated observes.
     */
    val subscriptionViewModel: SubscriptionViewModel by viewModel()

    private var _binding: FragmentSubscriptionBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; touching it outside that window throws
     * IllegalStateException.
     */
    val binding: FragmentSubscriptionBinding get() = _binding ?: throw IllegalStateException("Required value was null.")

    /**
     * Set from the "type" argument in onCreate; if that argument is absent it stays unset and the
     * first read throws UninitializedPropertyAccessException.
     */
    lateinit var type: SubscriptionsType
    lateinit var adapter: SubAdapter

    /**
     * True while isShowProgress last reported true or after refresh starts a reload; while set,
     * refresh, the new-subscription button and pull-to-refresh do nothing.
     */
    private var isLoading = false
    /**
     * Holds the listener returned by the last swapLoadStateListener call so the next call receives
     * it instead of stacking another one.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * The coroutine feeding paging data into the adapter; cancelled and replaced on every
     * listingData emission so only one collector runs.
     */
    private var pagingJob: Job? = null

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * FIFO queue of ids passed to updateItem; each responseGetItemSub result is paired with the
     * oldest entry, so responses are assumed to arrive in request order.
     */
    private val updateIds = ArrayList<Long>()

    var listingData = LD()
    private val method: String = "get_cabinet_listing"
    /**
     * Sort by "created_ts" whose direction value starts empty and is toggled by btnSort.
     */
    private val sortSub = Sort("created_ts", "", "", "", "")

    lateinit var startActivityForResult : ActivityResultLauncher<Intent>

    companion object {

        // Stores the enum by name so onCreate can rebuild it with valueOf; any other way of
        // creating the fragment leaves type unset.
        fun newInstance(type: SubscriptionsType): SubscriptionListingFragment {
            val fragment = SubscriptionListingFragment()
            val args = Bundle()
            args.putString("type", type.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getString("type")?.let {
            type = SubscriptionsType.valueOf(it)
        }
        listingData.methodServer = method
        // Seeds the shared LiveData; because LiveData replays its latest value, the observer added
        // in onViewCreated receives this and performs the first load.
        subscriptionViewModel.listingData.postValue(listingData)

        // Registered in onCreate because result launchers must be registered before the fragment
        // is started.
        startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                (data?.getLongExtra(
                    "subscriptionId",
                    1L
                )?.let {
                    // 1L is the default passed to getLongExtra, so a result carrying no id (or id
                    // 1) updates nothing. The refresh after ?: runs only when the result Intent
                    // itself is null, since the let block yields Unit rather than null in both
                    // branches.
                    if (it != 1L)
                        updateItem(it)
                }) ?: refresh(0, 0) // будем перезаргужать весь список
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
       _binding = FragmentSubscriptionBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setFragmentBase(binding.fragmentBase)

        layoutManager = LinearLayoutManager(context)
        binding.recSubscription.layoutManager = layoutManager
        //слушаем пэйджинг
        binding.recSubscription.clearOnScrollListeners()
        binding.recSubscription.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the page panel reappears with the current page index
                    // and total page count; any other scroll state hides it.
                    showPanel(listingData.pgCount, listingData.totalPages)
                } else {
                    hidePanel()
                }
            }
        })
        subscriptionViewModel.isShowProgress.observe(viewLifecycleOwner) {
            // This observer is the only place that clears isLoading after refresh sets it, so
            // something must post false to isShowProgress for further refreshes to run.
            isLoading = it
            if (isLoading) {
                binding.refreshList.isVisible = false
                showMiniProgress()
            } else {
                binding.refreshList.isVisible = true
                hideProgress()
            }
        }

        subscriptionViewModel.errorMessage.observe(viewLifecycleOwner) {
            subscriptionViewModel.isShowProgress.postValue(false)
            // isHideMainLayout decides from the exception whether the list is hidden as well as
            // the error shown.
            if (isHideMainLayout(it)) {
                binding.recSubscription.isVisible = false
            }
            onError(it)
        }
        // установка лиснеров
        // создание нового
        binding.btnNewSub.setOnClickListener {
            if (!isLoading) {
                //открываем экран создания подписки
                activityLauncher.launchCreateSubscriptionActivity()
            }
        }
        //сортировка
        binding.btnSort.setOnClickListener {

            // Cycles the direction: "" or "asc" becomes "desc" (newest first), "desc" becomes
            // "asc" (oldest first). Any other value keeps the current direction and label, yet the
            // list still reloads below.
            when (sortSub.value) {
                "asc" -> {
                    sortSub.value = "desc"
                    val textSort = "${getString(R.string.sort_creation_date)} ${getString(R.string.NEWEST_FIRST)}"
                    binding.btnSort.text = textSort
                }

                "desc" -> {
                    sortSub.value = "asc"
                    val textSort = "${getString(R.string.sort_creation_date)} ${getString(R.string.OLDEST_FIRST)}"
                    binding.btnSort.text = textSort
                }

                "" -> {
                    sortSub.value = "desc"
                    val textSort = "${getString(R.string.sort_creation_date)} ${getString(R.string.NEWEST_FIRST)}"
                    binding.btnSort.text = textSort
                }
            }
            binding.btnSort.setTextSize(
                TypedValue.COMPLEX_UNIT_PT,
                6f
            )
            // The same Sort instance is assigned, so the direction change is also visible to any
            // earlier copy that still shares this object.
            listingData.sort = sortSub
            refresh(0, 0) // будем перезаргужать весь список
        }

        binding.refreshList.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.titleTextColor)
        ) // цвет значка обновления
        binding.refreshList.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        ) // Фоновый цвет кружка - белый
        // кликлистнер обновить список
        binding.refreshList.setOnRefreshListener {
            if (!isLoading){
                refresh(0, 0)
                // The spinner is reset only when a refresh actually starts; while loading it is
                // left as is.
                binding.refreshList.isRefreshing = false
            }
        }


        //сюда будем передавать лиснеры от паэйджинга
        val listenerPage = View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // The field shows pages counted from 1 while refresh takes a 0-based index: typing
                // "5" calls refresh(4, totalPages). Text that is not a number is ignored.
                val pgStr = binding.fragmentBase.editPageCount.text.toString()
                val pg = pgStr.toIntOrNull()
                val total = listingData.totalPages
                pg?.let { refresh(it.minus(1), total) }
            }
            // Returns true only for Enter so other keys still reach the EditText.
            keyCode == KeyEvent.KEYCODE_ENTER
        }

        val listenerRefresh = View.OnClickListener {
            refresh(0, 0)
        }

        setNotFoundListeners {
            if (!isLoading){
                // The not-found button clears the FAVORITES type filter and reloads with the
                // favourites filter set, showing progress before the reload begins.
                OfferFilters.clearTypeFilter(LotsType.FAVORITES)
                listingData.filters = OfferFilters.filtersFav
                subscriptionViewModel.isShowProgress.postValue(true)
                refresh(0, 0)
            }
        }

        setListenerForPanel(listenerPage)
        setOnRefreshListeners(listenerRefresh)

        subscriptionViewModel.listingData.observe(viewLifecycleOwner) {
            it?.let {
                // Replaces the fragment's own object with the emitted one, so later edits in
                // refresh and getPagingInfo act on what the ViewModel last posted.
                listingData = it
                showMainPB()
                subscriptionViewModel.isShowProgress.postValue(true);
                (activity as BaseActivity).updateOptionMenu()
                // Publishes a copy to the shared global listing data; getPagingInfo later reads
                // paging fields back from that shared object.
                globalListingData = listingData.copy()
                if (!::adapter.isInitialized){
                    adapter = SubAdapter(requireContext(), this)
                }
                // Setting null first forces the RecyclerView to drop its views and rebind from
                // scratch even when the same adapter instance is reused.
                binding.recSubscription.adapter = null
                binding.recSubscription.adapter = adapter

                pagingJob?.cancel()
                pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                    subscriptionViewModel.subPagingDataFlow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }

                // Passed after collection has started, so the ViewModel's new listing parameters
                // reach an already active collector.
                subscriptionViewModel.updateCurrentListingData(it)

                (activity as BaseActivity).updateUserInfo()

                with(binding) {
                    loadStateListener = adapter.swapLoadStateListener(loadStateListener) { currentList ->
                        val isLoadingAppend = currentList.source.append is LoadState.Loading
                        val isLoadingPrepend = currentList.source.prepend is LoadState.Loading
                        val isRefresh = currentList.source.refresh is LoadState.Loading
                        // Errors are checked in fixed priority: source append, prepend, refresh,
                        // then the combined prepend, refresh, append; only the first match is
                        // reported.
                        val errorState = when {
                            currentList.source.append is LoadState.Error -> currentList.source.append as LoadState.Error
                            currentList.source.prepend is LoadState.Error -> currentList.source.prepend as LoadState.Error
                            currentList.source.refresh is LoadState.Error -> currentList.source.refresh as LoadState.Error

                            currentList.prepend is LoadState.Error -> currentList.prepend as LoadState.Error
                            currentList.refresh is LoadState.Error -> currentList.refresh as LoadState.Error
                            currentList.append is LoadState.Error -> currentList.append as LoadState.Error
                            else -> null
                        }
                        if (errorState != null) {
                            val error = errorState.error
                            // Only ServerErrorException reaches the error observer and its UI; any
                            // other failure just stops the progress indicator.
                            if (error is ServerErrorException) {
                                //если что то не так отобразим ошибку
                                subscriptionViewModel.errorMessage.postValue(error)
                            } else {
                                subscriptionViewModel.isShowProgress.postValue(false)
                            }
                        } else {
                            fragmentBase.miniLoading.isVisible =
                                isRefresh || isLoadingAppend || isLoadingPrepend
                            // Reached once no load is running in any direction: progress stops,
                            // paging fields are copied back and the parent's tab counter is
                            // updated. The cast requires the parent fragment to be a
                            // SubscriptionFragment.
                            if (!isRefresh && !isLoadingAppend && !isLoadingPrepend) {
                                subscriptionViewModel.isShowProgress.postValue(false)
                                getPagingInfo()
                                (parentFragment as SubscriptionFragment).updateTabCunt(type, listingData.totalCount)
                                // An empty adapter after loading shows the empty-state layout and
                                // disables pull-to-refresh.
                                if (adapter.itemCount == 0) {
                                    val msg = getString(R.string.empty_subscription)
                                    showNotFound(
                                        msg,
                                        R.drawable.empty_favorites_icon,
                                        getString(R.string.refresh)
                                    )
                                    refreshList.isVisible = false
                                } else {
                                    refreshList.isVisible = true
                                    fragmentBase.notFoundLayout.root.isVisible = false
                                }
                            }
                        }
                    }
                }
            }
        }

        subscriptionViewModel.responseGetItemSub.observe(viewLifecycleOwner){
            // Responses that arrive before the first listing load are ignored and do not consume
            // an entry from updateIds.
            if (::adapter.isInitialized){
                if (it != null) {
                    if (it.objects.isNotEmpty()){
                        val newItem: Subscription = it.objects[0]
                        // The current snapshot is edited and resubmitted as static PagingData; if
                        // the item is not in the loaded pages nothing changes.
                        val snapshot = adapter.snapshot()
                        val list = snapshot.items
                        val mutableList = list.toMutableList()
                        val index = list.indexOfFirst { item -> item.id == newItem.id }
                        if (index != -1){
                            mutableList[index] = newItem
                            // Обновить адаптер всем списком
                            adapter.submitData(lifecycle, PagingData.from(mutableList))
                        }
                    } else {
                        // An empty response is treated as the oldest pending subscription no
                        // longer existing, so it is removed from the list.
                        val id = updateIds.firstOrNull()
                        if (id != null) {
                            val snapshot = adapter.snapshot()
                            val list = snapshot.items
                            val mutableList = list.toMutableList()
                            val index = list.indexOfFirst { item -> item.id == id }
                            if (index > -1) {
                                mutableList.removeAt(index)
                                // Обновить адаптер всем списком
                                adapter.submitData(lifecycle, PagingData.from(mutableList))
                                if (mutableList.isEmpty()){
                                    val msg = getString(R.string.empty_subscription)
                                    showNotFound(msg, R.drawable.empty_favorites_icon,getString(R.string.refresh))
                                    binding.refreshList.isVisible = false
                                }
                            }
                        }
                    }
                }
                // Consumes the oldest pending id for every response while the adapter exists,
                // including null responses, keeping queue and responses in step.
                updateIds.removeFirstOrNull()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the view hierarchy is destroyed while the fragment itself may live
        // on.
        _binding = null
    }

    private fun refresh(page: Int, total: Int) {
        // Calls made while a load is running are dropped rather than queued.
        if (!isLoading) {
            binding.refreshList.isVisible = false
            binding.recSubscription.adapter = null
            isLoading = true
            listingData.pgCount = page
            listingData.totalPages = total
            // prevPage is one below the requested index but never negative: page 3 gives prevPage
            // 2, page 0 gives 0.
            listingData.prevPage = if (page > 0) page.minus(1) else 0
            val newListingData = listingData.copy()
            // A copy is posted so the LiveData emits a distinct object; the listingData observer
            // then reloads the list.
            subscriptionViewModel.listingData.postValue(newListingData)
        }
    }

    // переносит данные пэйджинга из глобальных данных листинга
    internal fun getPagingInfo() {
        // Each of the four paging fields is copied from the shared listing data only when it
        // differs.
        if (listingData.totalPages != globalListingData.totalPages)
            listingData.totalPages = globalListingData.totalPages
        if (listingData.pgCount != globalListingData.pgCount)
            listingData.pgCount = globalListingData.pgCount
        if (listingData.prevPage != globalListingData.prevPage)
            listingData.prevPage = globalListingData.prevPage
        if (listingData.totalCount != globalListingData.totalCount)
            listingData.totalCount = globalListingData.totalCount
    }

    fun updateItem(id: Long){
        updateIds.add(id)
        // Asks for one item (pg=0, ipp=1) filtered by id; the answer is handled by the
        // responseGetItemSub observer, which either replaces or removes the entry.
        val filtersWithParents = "${SAPI.API_BASE}subscriptions/get_cabinet_listing?pg=0&ipp=1" +
                "&filter_1_key=id&filter_1_value=${id}"

        subscriptionViewModel.getItemSubscription(filtersWithParents)
    }
}
