/*
 * Shows the user's message dialogs as a paged, pull-to-refresh list with filter and sort controls,
 * fed by ProfileViewModel. Every reload takes one path: refresh, the filters result or the sort
 * button posts a copy of listingData to the view model's listingData LiveData, whose observer
 * rebinds the adapter, restarts collection of conversationPagingDataFlow and swaps in a load-state
 * listener that drives the progress, empty-state and error views. isShowProgress also feeds the
 * isLoading guard, so refresh and the filter and pull-to-refresh actions do nothing while a load
 * runs. When a dialog screen is cancelled with a dialog id, a one-item request refreshes or
 * removes that row in the current snapshot.
 */
package application.market.profilemessagesfragment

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
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.viewModels.ProfileViewModel
import application.market.data.baseFilters.Sort
import application.market.data.filtersObjects.MsgFilters
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.types.ProfilePage
import application.market.profilemessagesfragment.databinding.FragmentProfileMessagesBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileMessagesFragment : BaseFragment() {

    /**
     * Created lazily by the listingData observer and then reused across reloads and view
     * recreations; the observer's later code relies on it being non-null.
     */
    var adapter: MessagesAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Assigned in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentProfileMessagesBinding

    val profileViewModel: ProfileViewModel by viewModel()
    val binding
        get() = _binding

    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    private var _profileNavigationOnMenuItemClickListener: View.OnClickListener? = null
    /**
     * Throws if read before the listener is assigned in onCreate, so anything that passes it on
     * must run after onCreate.
     */
    private val profileNavigationOnMenuItemClickListener: View.OnClickListener
        get() = _profileNavigationOnMenuItemClickListener ?: throw IllegalStateException("Required value was null.".toString())

    /**
     * Dialog ids waiting for a single-item response, in request order; the
     * responseGetItemConversations observer handles the head and then removes it, so responses are
     * matched to ids first in, first out.
     */
    private var updateIds: ArrayList<Long> = arrayListOf()

    /**
     * Taken from the activity in onResume and cleared there, so each pasted text is consumed only
     * once.
     */
    var extraTextPasteInDialog: String? = null
    /**
     * Working copy of filters, sort and paging; replaced by every value the view model posts to
     * listingData.
     */
    var listingData: LD = LD()
    /**
     * Mirrors isShowProgress; set only by its observer.
     */
    private var isLoading = false
    /**
     * Cancelled before each relaunch so only one collector submits paging data to the adapter.
     */
    private var dialogsJob: Job? = null
    /**
     * Passed to swapLoadStateListener with each new listener and replaced by what it returns.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Used both as listingData.methodServer and as the URL path segment in getDialogItem.
     */
    private val method = "get_cabinet_listing"
    /**
     * Only value is ever changed; it starts empty so the first sort click selects "desc".
     */
    private val sortMes = Sort("created_ts", "", "", "", "")

    companion object {
        fun newInstance(): ProfileMessagesFragment {
            val fragment = ProfileMessagesFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posting here, before any observer exists, means the observer added in onViewCreated
        // receives this value as the latest LiveData value and starts the first load.
        listingData.filters = MsgFilters.filters
        listingData.methodServer = method
        profileViewModel.listingData.postValue(listingData)

        _profileNavigationOnMenuItemClickListener = View.OnClickListener {
            // Handle menu item selected
            (activity as BaseActivity).goToProfile(it.id)
            val action = ProfileMessagesFragmentDirections.actionProfileMessagesFragmentToNavigationProfile()
            findNavController().navigate(action)
        }

        // Activity Result launchers must be registered before the fragment is started, which is
        // why this is done in onCreate and not when the button is clicked.
        startActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // An OK result means filters were applied: reload from page 0 with the current global
            // filters, unless a load is already running.
            if (it.resultCode == Activity.RESULT_OK && !isLoading) {
                listingData.filters = MsgFilters.filters
                refresh(0, 0)
            }
            if (it.resultCode == Activity.RESULT_CANCELED) {
                // 1L is both the default for a missing extra and the value written back after
                // handling, so the same result is not handled twice; for example dialog_id 57
                // calls getDialogItem(57) and then resets the extra to 1. A null intent gives null
                // and nothing is requested.
                val dialogId = it.data?.getLongExtra("dialog_id", 1L)
                if (dialogId == null || dialogId != 1L) {
                    if (dialogId != null) {
                        getDialogItem(dialogId)
                        it.data?.putExtra("dialog_id", 1L)
                    }
                }
            }
            (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, profileNavigationOnMenuItemClickListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProfileMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentBase(binding.fragmentBase)
        // Timestamp uses the device's default locale and time zone.
        val currentDateandTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime())
        val jsonData = "{\"event_time\":\"${currentDateandTime}\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"messages\"}"
        analyticsHelper.reportEvent("view_seller_profile", jsonData)

        // Recreated for each view and passed to updateUserBadgeProfile here and in the activity
        // result callback.
        _profileNavigationOnMenuItemClickListener = View.OnClickListener {
            // Handle menu item selected
            (activity as BaseActivity).goToProfile(it.id)
            val action = ProfileMessagesFragmentDirections.actionProfileMessagesFragmentToNavigationProfile()
            findNavController().navigate(action)
        }

        (activity as BaseActivity).updateOptionMenu()
        (activity as BaseActivity).selectItem(binding.navSet, ProfilePage.MESSAGES)
        (activity as BaseActivity).updateUserBadgeProfile(binding.navSet, profileNavigationOnMenuItemClickListener)

        linearLayoutManager = LinearLayoutManager(this.context)
        binding.recMyMessages.layoutManager = linearLayoutManager
        // The paging panel is shown only when scrolling settles, with the current and total page
        // counts, and hidden during any drag or fling.
        binding.recMyMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> showPanel(listingData.pgCount, listingData.totalPages)
                    else -> hidePanel()
                }
            }
        })

        binding.refreshMyMessages.setColorSchemeResources(application.market.data.R.color.titleTextColor)
        binding.refreshMyMessages.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), application.market.data.R.color.white))

        // While a load runs the swipe is ignored and the spinner is not reset here; otherwise the
        // spinner is cleared at once and the mini progress shows the load.
        binding.refreshMyMessages.setOnRefreshListener {
            if(!isLoading){
                refresh(0, 0)
                binding.refreshMyMessages.isRefreshing = false
            }
        }

        // The sort cycles "" to "desc", then alternates "desc" and "asc"; it never returns to
        // empty. Any other value keeps its label and is still applied. refresh itself skips the
        // reload while loading.
        binding.btnSortDialogs.setOnClickListener {
            val sortValue = sortMes.value
            when (sortValue) {
                "" -> {
                    sortMes.value = "desc"
                    val textTitle = "${getString(application.market.data.R.string.sort_creation_date)} ${getString(application.market.data.R.string.NEWEST_FIRST)}"
                    binding.btnSortDialogs.text = textTitle
                }
                "desc" -> {
                    sortMes.value = "asc"
                    val textTitle = "${getString(application.market.data.R.string.sort_creation_date)} ${getString(application.market.data.R.string.OLDEST_FIRST)}"
                    binding.btnSortDialogs.text = textTitle
                }
                "asc" -> {
                    sortMes.value = "desc"
                    val textTitle = "${getString(application.market.data.R.string.sort_creation_date)} ${getString(application.market.data.R.string.NEWEST_FIRST)}"
                    binding.btnSortDialogs.text = textTitle
                }
            }
            listingData.sort = sortMes
            binding.btnSortDialogs.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
            refresh(0, 0)
        }

        // Sole writer of isLoading; while loading the list container is hidden and the mini
        // progress shown.
        profileViewModel.isShowProgress.observe(viewLifecycleOwner) { isProgress ->
            isLoading = isProgress
            if (isLoading) {
                showMiniProgress()
                binding.refreshMyMessages.visibility = View.GONE
            } else {
                binding.refreshMyMessages.visibility = View.VISIBLE
                hideProgress()
            }
        }

        // Any error stops the progress; isHideMainLayout decides whether the list also disappears
        // before onError shows it.
        profileViewModel.errorMessage.observe(viewLifecycleOwner) { errorText ->
            profileViewModel.isShowProgress.postValue(false)
            if (isHideMainLayout(errorText)) {
                binding.refreshMyMessages.visibility = View.GONE
            }
            onError(errorText)
        }

        // Central reload handler: store the posted data, update header and button labels, snapshot
        // it into the global listing data, rebind the adapter, restart collection and install a
        // new load-state listener.
        profileViewModel.listingData.observe(viewLifecycleOwner) { data ->
            data?.let { it1 ->
                listingData = it1
                showMainPB()
                profileViewModel.isShowProgress.postValue(true)
                updatePage()
                (activity as BaseActivity).updateOptionMenu()
                // getPagingInfo later reads the paging fields of this global value back into
                // listingData once loading settles.
                globalListingData = listingData.copy()

                if (adapter == null) {
                    adapter = MessagesAdapter(requireContext(), this@ProfileMessagesFragment)
                    // Detaching and reattaching the same adapter makes the RecyclerView rebind
                    // from scratch for the new query.
                    binding.recMyMessages.adapter = null
                    binding.recMyMessages.setAdapter(adapter)
                } else {
                    binding.recMyMessages.adapter = null
                    binding.recMyMessages.setAdapter(adapter)
                }
                dialogsJob?.cancel()
                dialogsJob = viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest cancels a pending submitData when newer paging data arrives.
                    profileViewModel.conversationPagingDataFlow.collectLatest { dialogs ->
                        adapter!!.submitData(dialogs)
                    }
                }

                profileViewModel.updateCurrentListingData(data)
                (activity as BaseActivity).updateUserInfo()
                // The previous listener is handed over so each reload replaces it rather than
                // adding another.
                loadStateListener = adapter!!.swapLoadStateListener(loadStateListener) {
                    val loading = it.source.append is LoadState.Loading
                    val loadingPrepend = it.source.prepend is LoadState.Loading
                    val loadingRefresh = it.source.refresh is LoadState.Loading

                    // Source errors are checked before combined errors: append, then prepend, then
                    // refresh. Only a ServerErrorException reaches the error observer; any other
                    // error only clears the progress flag here.
                    val errorState = when {
                        it.source.append is LoadState.Error -> it.source.append as LoadState.Error
                        it.source.prepend is LoadState.Error -> it.source.prepend as LoadState.Error
                        it.source.refresh is LoadState.Error -> it.source.refresh as LoadState.Error
                        it.prepend is LoadState.Error -> it.prepend as LoadState.Error
                        it.refresh is LoadState.Error -> it.refresh as LoadState.Error
                        it.append is LoadState.Error -> it.append as LoadState.Error
                        else -> null
                    }
                    if (errorState != null) {
                        val error = errorState.error
                        if (error is ServerErrorException) {
                            profileViewModel.errorMessage.postValue(error)
                        } else {
                            profileViewModel.isShowProgress.postValue(false)
                        }
                    } else {
                        // The mini loader stays visible while any of the source refresh, append or
                        // prepend loads is running.
                        binding.fragmentBase.miniLoading.visibility =
                            if (!loadingRefresh && !loading && !loadingPrepend) { View.GONE } else { View.VISIBLE }

                        // Only once all three source loads are idle: stop progress, sync paging
                        // info, then choose between the list and the empty view.
                        if (!loadingRefresh && !loading && !loadingPrepend) {
                            profileViewModel.isShowProgress.postValue(false)
                            getPagingInfo()

                            if (adapter!!.itemCount == 0) {
                                // Counts every filter with an interpretation, including "state",
                                // which updatePage leaves out of the button count; for example,
                                // only a state filter set gives 1 here and offers the
                                // disable-filter action while the button shows no count.
                                val counter = listingData.filters?.count { it.interpritation != null } ?: 0
                                if (counter > 0) {
                                    showNotFound(getString(application.market.data.R.string.empty_dialog_list),
                                        application.market.data.R.drawable.ic_empty_messanger, getString(application.market.data.R.string.ACTION_DISABLE_FILTER))
                                } else {
                                    showNotFound(getString(application.market.data.R.string.empty_dialog_list),
                                        application.market.data.R.drawable.ic_empty_messanger, getString(application.market.data.R.string.refresh))
                                }
                                binding.refreshMyMessages.visibility = View.GONE
                            } else {
                                binding.refreshMyMessages.visibility = View.VISIBLE
                                binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        // Applies a single-dialog response to the current snapshot: a returned dialog replaces the
        // row with the same id, and an empty result removes the row whose id heads updateIds.
        profileViewModel.responseGetItemConversations.observe(viewLifecycleOwner) { favorites ->
            if (adapter != null) {
                if (favorites != null) {
                    if (favorites.objects.isNotEmpty()) {
                        val dialog = favorites.objects.firstOrNull()
                        if (dialog != null) {
                            val items = adapter!!.snapshot().items.toMutableList()
                            val updatedItemIndex =
                                items.indexOfFirst { localItem -> localItem.id == dialog.id }
                            if (updatedItemIndex != -1) {
                                items[updatedItemIndex] = dialog
                                // The edited snapshot is resubmitted as static PagingData.
                                adapter!!.submitData(lifecycle, PagingData.from(items))
                            }
                        }
                    } else {
                        // The empty branch has no dialog to match, so it relies on updateIds to
                        // know which row to drop.
                        updateIds.firstOrNull()?.let { dialogId ->
                            val items = adapter!!.snapshot().items.toMutableList()
                            val updatedItemIndex = items.indexOfFirst { localItem -> localItem.id == dialogId }
                            if (updatedItemIndex > -1) {
                                items.removeAt(updatedItemIndex)
                                adapter!!.submitData(lifecycle, PagingData.from(items))
                                if (adapter!!.itemCount == 0) {
                                    val counter = listingData.filters?.count { it.interpritation != null } ?: 0
                                    if (counter > 0) {
                                        showNotFound(getString(application.market.data.R.string.empty_favorites),
                                            application.market.data.R.drawable.empty_favorites_icon, getString(application.market.data.R.string.ACTION_DISABLE_FILTER))
                                    } else {
                                        showNotFound(getString(application.market.data.R.string.empty_favorites),
                                            application.market.data.R.drawable.empty_favorites_icon, getString(application.market.data.R.string.refresh))
                                    }
                                    binding.refreshMyMessages.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The head id is dropped whether or not a row changed, but only when an adapter
                // exists; with no adapter the id stays queued.
                updateIds.firstOrNull()?.let { updateIds.remove(it) }
            }
        }

        userRepository.updateToken()

        binding.btnFilterDialogs.setOnClickListener {
            // Filters cannot be opened during a load; the result comes back through
            // startActivityForResult.
            if (!isLoading) {
                activityForResultLauncher.launchDialogsFiltersActivity(startActivityForResult)
            }
        }

        // The user types a 1-based page; refresh takes a zero-based one, so typing "3" calls
        // refresh(2, totalPages), giving pgCount 2 and prevPage 1. Text that is not a number is
        // ignored, and returning false lets the key event continue to other handlers.
        val pageCountKeyListener = View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val pgStr: String = binding.fragmentBase.editPageCount.text.toString()
                val pg: Int? = pgStr.toIntOrNull()
                val inTotalPages = listingData.totalPages
                if (pg != null)
                    refresh(pg - 1, inTotalPages)
            }
            false
        }

        val refreshListener = View.OnClickListener {
            refresh(0, 0)
        }

        // The empty-state action clears every message filter before reloading from page 0.
        val notFoundListener = View.OnClickListener {
            if (!isLoading) {
                MsgFilters.clearFilters()
                listingData.filters = MsgFilters.filters
                refresh(0, 0)
            }
        }

        setNotFoundListeners(notFoundListener)
        setListenerForPanel(pageCountKeyListener)
        setOnRefreshListeners(refreshListener)

        binding.btnFilterDialogs.text = getString(application.market.data.R.string.filter)
        (activity as BaseActivity).supportActionBar?.title = getString(application.market.data.R.string.MESSAGES)

        (activity as BaseActivity).updateBalance(binding.navSet.getHeaderView(0).findViewById<TextView>(application.market.data.R.id.prof_balance_title))
        // The base class's onViewCreated runs last, after the panel, refresh and empty-state
        // listeners are registered.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        (activity as BaseActivity).supportActionBar?.title = getString(application.market.data.R.string.MESSAGES)
        // A pending text to paste switches the title to the dialog picker, and the activity's copy
        // is cleared so it is used once.
        if ((activity as BaseActivity).extraTextPasteInDialog != null) {
            extraTextPasteInDialog = (activity as BaseActivity).extraTextPasteInDialog
            (activity as BaseActivity).extraTextPasteInDialog = null
            (activity as BaseActivity).supportActionBar?.title = getString(application.market.data.R.string.select_dialog)
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Action mode is turned off on pause, view destruction and detach, because the adapter
        // outlives the view.
        adapter?.offActionMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.offActionMode()
    }

    override fun onDetach() {
        adapter?.offActionMode()
        super.onDetach()
    }

    /**
     * Refreshes header labels from listingData on each reload and turns off any action mode.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePage(){
        (activity as BaseActivity).updateUserInfo()
        adapter?.offActionMode()

        binding.btnFilterDialogs.text = getString(application.market.data.R.string.filter)
        var countFilters = 0
        listingData.filters?.let {
            for (filter in it) {
                if (filter.interpritation != null) {
                    // The "state" filter is never counted on the button; for example, interpreted
                    // filters "state" and "date" show the filter label with (1) in red.
                    if (filter.key != "state")
                        countFilters++
                }
            }
        }
        if (countFilters > 0) {
            binding.btnFilterDialogs.text = Html.fromHtml("${getString(application.market.data.R.string.filter)} <font color='red'>($countFilters)</font>")
        }

        // An empty sort value leaves the sort button's label unchanged.
        when (sortMes.value) {
            "desc" -> {
                val textTitle = "${getString(application.market.data.R.string.sort_creation_date)} ${getString(application.market.data.R.string.NEWEST_FIRST)}"
                binding.btnSortDialogs.text = textTitle
                binding.btnSortDialogs.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
            }
            "asc" -> {
                val textTitle = "${getString(application.market.data.R.string.sort_creation_date)} ${getString(application.market.data.R.string.OLDEST_FIRST)}"
                binding.btnSortDialogs.text = textTitle
                binding.btnSortDialogs.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
            }
        }
    }

    /**
     * Starts a reload of the given zero-based page: it hides and detaches the list, sets paging
     * fields and posts a copy, which the listingData observer then stores as listingData. prevPage
     * is pg minus one, floored at 0: pg 0 gives 0 and pg 4 gives 3. Does nothing while a load
     * runs.
     */
    fun refresh(pg: Int, totalPages: Int) {
        if (!isLoading) {
            binding.refreshMyMessages.visibility = View.GONE
            binding.recMyMessages.adapter = null
            listingData.pgCount = pg
            listingData.totalPages = totalPages
            listingData.prevPage = if (pg > 0) pg - 1 else 0
            val newListingData = listingData.copy()
            profileViewModel.listingData.postValue(newListingData)
        }
    }

    /**
     * Copies total pages, current page, previous page and total count from the global listing data
     * into listingData, field by field, where they differ.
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
     * Queues the id in updateIds, then asks for a single conversation (page 0, one item per page)
     * filtered by that id; for id 57 the URL ends in
     * "conversations/get_cabinet_listing?pg=0&ipp=1&filter_1_key=id&filter_1_value=57". The
     * response arrives through responseGetItemConversations.
     */
    private fun getDialogItem(idItem: Long) {
        updateIds.add(idItem)
        val ldData = binding

        val url = "${SAPI.API_BASE}conversations/$method?pg=0&ipp=1" +
            "&filter_1_key=id" +
            "&filter_1_value=$idItem"

        profileViewModel.getItemConversations(url)
    }
}
