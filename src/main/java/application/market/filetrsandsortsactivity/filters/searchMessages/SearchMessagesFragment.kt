/*
 * Runs a paged text search over the current user's private messages in one direction, incoming or
 * outgoing, and lists the hits in a RecyclerView. updateSearch resets the paging state and
 * requests page 0, and the scroll listener requests further pages near the list end. The
 * ProfileViewModel response observer appends each page to objectsList, then either creates the
 * adapter or refreshes the existing one, and writes the total count into the tab title. isLoading
 * follows the view model's progress LiveData so only one page request runs at a time. The
 * companion searchString is shared by every instance, and when it is empty no request is sent.
 */
package application.market.filetrsandsortsactivity.filters.searchMessages

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseFragment
import application.market.core.network.functions.UserOperations
import application.market.core.viewModels.ProfileViewModel
import application.market.data.R as DatasR
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData
import application.market.data.items.SearchMesItem
import application.market.data.types.SearchMessagesType
import application.market.filetrsandsortsactivity.databinding.FragmentSearchMessagesBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLEncoder

/**
 * Must be created through newInstance, because onViewCreated reads the lateinit type from the
 * "type" argument and updateSearch uses it.
 */
class SearchMessagesFragment : BaseFragment() {

    private lateinit var adapter : SearchMessagesAdapter
    private lateinit var type: SearchMessagesType
    /**
     * Blocks scroll paging while a request is in flight; it is set before a request and cleared
     * when the progress LiveData posts false.
     */
    private var isLoading : Boolean = false
    private lateinit var _binding : FragmentSearchMessagesBinding
    private val binding : FragmentSearchMessagesBinding get() = _binding
    private val profileViewModel : ProfileViewModel by viewModel()
    internal val userOperations: UserOperations by inject()
    private var filtersString : String = ""
    /**
     * Set by updateSearch so that the next response installs a fresh adapter instead of notifying
     * the old one.
     */
    private var clearFilterTask : Boolean = false
    private var totalCount : Int = 0
    /**
     * Copied from each response; once false, scrolling requests no more pages until a later
     * response sets it again.
     */
    private var isMore:Boolean = true
    private lateinit var linearLayoutManager : LinearLayoutManager
    /**
     * Saved on every scroll and restored after notifyDataSetChanged, so the visible position
     * survives the refresh.
     */
    var recyclerViewState : Parcelable? = null
    /**
     * Accumulates the items of every loaded page, is cleared by updateSearch and is handed to each
     * adapter built here.
     */
    private val objectsList = mutableListOf<SearchMesItem>()
    /**
     * Zero-based page index sent as pg; updateSearch resets it to 0 and the scroll listener
     * increments it.
     */
    var pageNum : Int = 0
    //filters
    private var userFilterKey = "sender_id"
    private var filterCount: Int = 1

    companion object{
        /**
         * Shared by all instances, so the incoming and outgoing tabs search the same text.
         */
        var  searchString : String = ""
        /**
         * Stores the enum name as a string; onViewCreated turns it back with valueOf.
         */
        fun newInstance(type: SearchMessagesType):SearchMessagesFragment{
            val fragment = SearchMessagesFragment()
            val bundle = Bundle()
            bundle.putString("type",type.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchMessagesBinding.inflate(inflater,container,false)
        // Inflate the layout for this fragment
        return binding.root


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getString("type")?.let { type = SearchMessagesType.valueOf(it) }

        userRepository.updateToken()
        // counter counts page requests triggered by scrolling; on the eleventh, the adapter gets a
        // full notifyDataSetChanged and the counter restarts.
        val limit = 10
        var counter = 0
        linearLayoutManager = LinearLayoutManager(context)
        binding.recSearchMessages.layoutManager = linearLayoutManager
        //PAGING
        binding.recSearchMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount: Int = linearLayoutManager.childCount
                val firstVisibleItem: Int = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                recyclerViewState = binding.recSearchMessages.layoutManager?.onSaveInstanceState() //save state
                var totalItemCount: Int = adapter.itemCount
                if (!isLoading && isMore) {
                    // Loads when the list end is within five items, e.g. 6 visible + first at 40 =
                    // 46 >= 50 - 5, so the next page is requested.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount - 5 ) {
                        counter++
                        pageNum += 1
                        getSearchMessagesPage()
                    }
                    if (counter > limit){
                        counter = 0
                        adapter.notifyDataSetChanged()
                    }

                }
                super.onScrolled(recyclerView, dx, dy)
            }

        })

        //PULL TO REFRESH
        binding.refreshMySearchMessages.setColorSchemeResources(DatasR.color.titleTextColor)
        binding.refreshMySearchMessages.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(),DatasR.color.white))
        binding.refreshMySearchMessages.setOnRefreshListener {
            // The swipe spinner is hidden at once, and loading is shown by miniLoading through the
            // progress observer.
            updateSearch()
            binding.refreshMySearchMessages.isRefreshing = false
        }


        profileViewModel.responseGetPageSearchDialogs.observe(viewLifecycleOwner) {
            // A null response counts as no more pages and a total of zero.
            isMore = it?.isMore ?: false
            totalCount = it?.totalCount ?: 0
            // Keeps up to totalCount off-screen item views cached.
            binding.recSearchMessages.setItemViewCacheSize(totalCount)
            //Change text bar
            when(type){
                SearchMessagesType.INCOMING -> (activity as SearchMessagesActivity?)?.tabs?.getTabAt(0)?.text = "${getString(DatasR.string.incoming)} ($totalCount)"
                SearchMessagesType.OUTGOING -> (activity as SearchMessagesActivity?)?.tabs?.getTabAt(1)?.text = "${getString(DatasR.string.outgoing)} ($totalCount)"

            }
            // Visible if no data
            if (it?.objects?.size == 0) {
                binding.notFoundSearchMessages.visibility = VISIBLE
            }
            // Items are appended, so pages stack up until updateSearch clears the list.
            if (it != null) {
                it.objects?.let { dialogList ->
                    for (item in dialogList) {
                        objectsList.add(SearchMesItem(false, item))
                    }
                }
            }
            when {
                ::adapter.isInitialized && objectsList.size > 1 -> {
                    if (!clearFilterTask) {
                        adapter.notifyDataSetChanged()
                        recyclerViewState?.let {
                            binding.recSearchMessages.layoutManager?.onRestoreInstanceState(it)
                        }
                    } else {
                        adapter = SearchMessagesAdapter(objectsList, type, this)
                        binding.recSearchMessages.adapter = this.adapter
                        clearFilterTask = false
                    }
                }
                context != null -> {
                    adapter = SearchMessagesAdapter(objectsList, type, this)
                    binding.recSearchMessages.adapter = this.adapter
                    clearFilterTask = false
                }
            }

//Check if data is empty set visibility
            if (objectsList.isEmpty()) {
                binding.notFoundSearchMessages.visibility = VISIBLE
            }
            if (objectsList.isNotEmpty()) {
                binding.notFoundSearchMessages.visibility = GONE
            }
            // Posting false clears isLoading through the observer below, which re-enables scroll
            // paging.
            profileViewModel.isShowProgress().postValue(false)
        }
        profileViewModel.isShowProgress().observe(viewLifecycleOwner) {
            isLoading = it
            if (isLoading) {
                binding.notFoundSearchMessages.visibility = GONE
                binding.miniLoading.visibility = VISIBLE
                binding.fragmentBase.noInternetLayout.root.visibility = GONE
                binding.fragmentBase.errorLayout.root.visibility = GONE
            } else {
                binding.recSearchMessages.visibility = VISIBLE
                binding.miniLoading.visibility = GONE
                binding.fragmentBase.pbMain.visibility = GONE
            }
        }
        profileViewModel.errorMessage.observe(viewLifecycleOwner) {
            // Stops loading first; isHideMainLayout decides whether the list and not-found views
            // are hidden before BaseFragment's onError handles the message.
            profileViewModel.isShowProgress().postValue(false)
            if (isHideMainLayout(it)) {
                binding.notFoundSearchMessages.visibility =
                    GONE
                binding.recSearchMessages.visibility =
                    GONE
            }
            onError(it)
        }

        userRepository.updateToken()
        // Initial search when the view is created.
        updateSearch()
        super.onViewCreated(view, savedInstanceState)
    }
    fun updateSearch() {
        // Filters on the current user as sender for outgoing and as receiver for incoming.
        userFilterKey = when(type){
            SearchMessagesType.OUTGOING -> "sender_id"
            SearchMessagesType.INCOMING -> "receiver_id"
        }
        userRepository.updateToken()
        pageNum = 0
        objectsList.clear()
        filtersString = ""
        binding.recSearchMessages.visibility = GONE
        binding.notFoundSearchMessages.visibility = GONE
        if(searchString == ""){
            binding.emptySearchMessages.visibility = VISIBLE
        }
        // Makes the first response after a reset rebuild the adapter over the cleared list.
        clearFilterTask = true

        getSearchMessagesPage()
    }
    private fun getSearchMessagesPage(){
        // pg is the page index and ipp the page size from listingData.pageCountItems.
        val url = "${SAPI.API_BASE}private_messages/get_cabinet_listing?pg=$pageNum&ipp=${listingData.pageCountItems}"
        binding.emptySearchMessages.visibility = GONE
        binding.notFoundSearchMessages.visibility = GONE
        binding.recSearchMessages.visibility = VISIBLE
        binding.searchMessagesLayout.visibility = VISIBLE
        filterCount = 1
        filtersString = ""

        // The search text is URL-encoded as UTF-8, e.g. "a b" becomes "a+b"; the second filter
        // pairs userFilterKey with the user id.
        val filter1 = "&filter_1_key=search&filter_1_value=${URLEncoder.encode(searchString, "UTF-8")}"
        val filter2 = "&filter_2_key=$userFilterKey&filter_2_value=${UserData.userInfo?.id}"
        val fullUrl = url+filter1+filter2

        // Set before the call so that the scroll listener does not request another page meanwhile.
        isLoading = true

        // An empty search sends no request; it shows the empty state and resets the tab titles to
        // plain labels without a count.
        if(searchString != ""){
            profileViewModel.getPageSearchDialogs(fullUrl)
        }else{
            binding.emptySearchMessages.visibility = VISIBLE
            binding.searchMessagesLayout.visibility = GONE
            when(type){
                SearchMessagesType.OUTGOING -> (activity as SearchMessagesActivity?)?.tabs?.getTabAt(1)?.text = getString(
                    DatasR.string.outgoing)
                SearchMessagesType.INCOMING -> (activity as SearchMessagesActivity?)?.tabs?.getTabAt(0)?.text = getString(
                    DatasR.string.incoming)
            }
        }
    }
}
