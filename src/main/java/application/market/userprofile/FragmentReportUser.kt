/*
 * Shows one user's reports as a paged list, or an HTML "about me" text, depending on the page type
 * passed in the arguments. onCreate builds the listing data with filters for that type and posts
 * it to the view model; the listingData observer in onViewCreated reattaches the adapter, restarts
 * collection of the reports paging flow and asks the view model to load. The adapter's load states
 * then drive the progress views and error messages, and once loading settles the page counters are
 * read back from the shared global listing data. refresh and the page panel post a fresh copy of
 * the listing data, which runs the observer again.
 */
package application.market.userprofile

import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseFragment
import application.market.core.viewModels.ProfileViewModel
import application.market.data.filtersObjects.ReportFilters
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.listingData as globalListingData
import application.market.data.types.ReportPageType
import application.market.userprofile.databinding.FragmentReportUserBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentReportUser() : BaseFragment() {

    private lateinit var _binding: FragmentReportUserBinding
    private val binding get() = _binding
    internal lateinit var adapter: ReportAdapter
    private var isLoading = false
    private lateinit var layoutManager: LinearLayoutManager
    var type = ReportPageType.ALL_REPORTS
    /**
     * Kept when arguments is null; if arguments exists but lacks "userId", getLong yields 0
     * instead.
     */
    private var userId = 1L
    private var aboutMe = ""
    internal val profileViewModel by viewModel<ProfileViewModel>()
    var listingData = LD()
    private val method = "get_public_listing"
    private var pagingJob: Job? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    companion object {
        /**
         * The type is stored through putSerializable as its name string, so onCreate can read it
         * back with getString and valueOf.
         */
        fun newInstance(type: ReportPageType, userId: Long, aboutMe: String = "") =
            FragmentReportUser().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type.name)
                    putLong("userId", userId)
                    putString("about_me", aboutMe)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read before the listing data is built, because the filters below need both
        // the type and the user id.
        userId = arguments?.getLong("userId") ?: userId
        arguments?.getString("type")?.also {
            type = ReportPageType.valueOf(it)
        }

        listingData.methodServer = method

        // Each report type loads its own filter set and writes the user id into its "user_id"
        // entry. If that entry is missing, the write is skipped. ABOUT_ME falls to the empty
        // branch and leaves the filters unset.
        when (type) {
            ReportPageType.ALL_REPORTS -> {
                listingData.filters = ReportFilters.getFiltersAll()
                listingData.filters?.find { it.key == "user_id" }?.value = userId.toString()
            }

            ReportPageType.FROM_BUYERS -> {
                listingData.filters = ReportFilters.getFiltersFromBuyers()
                listingData.filters?.find { it.key == "user_id" }?.value = userId.toString()
            }

            ReportPageType.FROM_SELLERS -> {
                listingData.filters = ReportFilters.getFiltersFromSellers()
                listingData.filters?.find { it.key == "user_id" }?.value = userId.toString()
            }

            ReportPageType.FROM_USER -> {
                listingData.filters = ReportFilters.getFiltersFromUsers()
                listingData.filters?.find { it.key == "user_id" }?.value = userId.toString()
            }

            else -> {}
        }

        // postValue delivers later on the main thread, and the observer registered in
        // onViewCreated still receives this latest value.
        profileViewModel.listingData.postValue(listingData)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportUserBinding.inflate(inflater, container, false)
        layoutManager = LinearLayoutManager(context)
        setFragmentBase(binding.fragmentBase)
        aboutMe = arguments?.getString("about_me") ?: ""
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.reportRec.also {
            it.layoutManager = layoutManager
            val divider =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            // The divider is added, and old scroll listeners cleared, only when the drawable
            // resolves.
            ContextCompat.getDrawable(requireContext(), application.market.data.R.drawable.divider_drawable)?.also { divDr ->
                divider.setDrawable(divDr)
                it.addItemDecoration(divider)
                it.clearOnScrollListeners()
            }
        }

        if (type != ReportPageType.ABOUT_ME) {
            // When scrolling stops, the page panel shows the current page and the total; while
            // scrolling, it is hidden.
            binding.reportRec.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        showPanel(listingData.pgCount, listingData.totalPages)
                    else
                        hidePanel()
                }
            })
        } else {
            binding.reportLayout.visibility = View.GONE
            binding.aboutMeScroll.visibility = View.VISIBLE
            // A blank or whitespace-only text shows the placeholder string instead of rendered
            // HTML.
            if (aboutMe.trim() != "")
                binding.aboutMeHtml.text = Html.fromHtml(aboutMe)
            else
                binding.aboutMeHtml.text = getString(application.market.data.R.string.empty_about_me_text)
        }

        // isLoading mirrors this flag and blocks refresh while a load is in progress.
        profileViewModel.isShowProgress.observe(viewLifecycleOwner) {
            isLoading = it
            if (isLoading) {
                binding.reportLayout.visibility = View.GONE
                showMainPB()
            } else {
                binding.reportLayout.visibility = View.VISIBLE
                hideProgress()
            }
        }

        profileViewModel.errorMessage.observe(viewLifecycleOwner) {
            // Any error ends the progress state first, so the list and spinner do not stay stuck.
            profileViewModel.isShowProgress.value = false
            if (isHideMainLayout(it)) {
                binding.reportLayout.visibility = View.GONE
            }
            onError(it)
        }

        // The panel shows pages counted from 1, so typing 3 and pressing Enter calls refresh(2,
        // totalPages). Text that is not a number is ignored. Returning false leaves the key event
        // unconsumed.
        val pListener = View.OnKeyListener { _, keyCode, _ ->

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val cp = binding.fragmentBase.editPageCount.text.toString().toIntOrNull()
                val tp = listingData.totalPages
                cp?.let {
                    refresh(cp - 1, tp)
                }
            }
            false
        }

        val refreshListener = View.OnClickListener {
            // Resets to the first page with no known total.
            refresh(0, 0)
        }

        setListenerForPanel(pListener)
        setOnRefreshListeners(refreshListener)

        profileViewModel.listingData.observe(viewLifecycleOwner) { ld ->
            ld?.let {
                listingData = ld
                // A copy goes to the shared global so that getPagingInfo can later read paging
                // counters from it.
                globalListingData = listingData.copy()


                if (!::adapter.isInitialized)
                    adapter = ReportAdapter(requireContext(), this, userId)
                // Clearing the adapter and setting it again makes the RecyclerView drop its
                // current views and rebind.
                binding.reportRec.adapter = null
                binding.reportRec.adapter = adapter

                // The previous collection is cancelled so that only one job submits paging data to
                // the adapter. collectLatest also drops a page that is still being submitted when
                // a newer one arrives.
                pagingJob?.cancel()
                pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                    profileViewModel.reportsPagingDataFlow.collectLatest {
                        adapter.submitData(it)
                    }
                }
                // The ABOUT_ME page never asks the view model to load reports.
                if (type != ReportPageType.ABOUT_ME) {
                    profileViewModel.isShowProgress.postValue(true)
                    profileViewModel.updateCurrentListingData(ld)
                }

                // The returned listener is stored and passed back on the next observation, so the
                // earlier one is swapped out instead of piling up.
                loadStateListener = adapter.swapLoadStateListener(loadStateListener) { loadStates ->
                    val ltAppend = loadStates.source.append is LoadState.Loading
                    val ltPrepend = loadStates.source.prepend is LoadState.Loading
                    val ltRefresh = loadStates.source.refresh is LoadState.Loading
                    // The first error found wins: source append, prepend and refresh are checked
                    // first, then the combined prepend, refresh and append.
                    val errorState = (loadStates.source.append as? LoadState.Error)
                        ?: (loadStates.source.prepend as? LoadState.Error)
                        ?: (loadStates.source.refresh as? LoadState.Error)
                        ?: (loadStates.prepend as? LoadState.Error)
                        ?: (loadStates.refresh as? LoadState.Error)
                        ?: (loadStates.append as? LoadState.Error)
                    errorState?.also { _errorState ->
                        (_errorState.error as? ServerErrorException)?.also {
                            profileViewModel.errorMessage.postValue(it)
                        }
                        profileViewModel.isShowProgress.postValue(false)
                    } ?: if (ltAppend || ltRefresh || ltPrepend) {
                        binding.fragmentBase.miniLoading.setVisibility(View.VISIBLE)
                    } else {
                        binding.fragmentBase.miniLoading.setVisibility(View.GONE)
                        profileViewModel.isShowProgress.postValue(false)
                        // Once every source load has finished, the page counters are synced for
                        // the panel.
                        getPagingInfo()
                        if (adapter.itemCount == 0)
                            profileViewModel.isShowProgress.postValue(false)
                        else Unit
                    }
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Calls made while loading are ignored. The list is hidden and detached until the observer
     * reattaches it.
     */
    fun refresh(pg: Int, totalPages: Int) = if (!isLoading) {
        binding.reportLayout.visibility = View.GONE
        binding.reportRec.adapter = null
        listingData.pgCount = pg
        listingData.totalPages = totalPages
        // For example, pg 2 gives prevPage 1, and pg 0 stays at 0.
        listingData.prevPage = if (pg > 0) pg - 1 else 0
        // Posting a copy hands the LiveData a new object, and the observer replaces listingData
        // with it.
        val newData = listingData.copy()
        profileViewModel.listingData.postValue(newData)
    } else Unit

    // Copies the paging state from the global listing data into this fragment's listing data
    internal fun getPagingInfo() {
        // Each counter is written only when it differs from the global value; totalCount is synced
        // here as well.
        if (listingData.totalPages != globalListingData.totalPages)
            listingData.totalPages = globalListingData.totalPages
        if (listingData.pgCount != globalListingData.pgCount)
            listingData.pgCount = globalListingData.pgCount
        if (listingData.prevPage != globalListingData.prevPage)
            listingData.prevPage = globalListingData.prevPage
        if (listingData.totalCount != globalListingData.totalCount)
            listingData.totalCount = globalListingData.totalCount
    }
}
