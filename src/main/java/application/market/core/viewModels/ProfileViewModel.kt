/*
 * Holds a user's profile screen state: four paged lists (offers, conversations, deals, reports)
 * and four one-shot network requests whose results are posted to LiveData. A single action stream
 * feeds every paged list and the UI state, so one call to updateCurrentListingData, or to accept,
 * switches all of them to new listing data at once. The one-shot requests run on the IO dispatcher
 * and send failures to onError as ServerErrorException. Their jobs are kept in fields and
 * cancelled in onCleared.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import application.market.core.network.APIService
import application.market.core.paginators.conversations.ConversationPagingRepository
import application.market.core.paginators.deals.DealsPagingRepository
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.paginators.reports.ReportPagingRepository
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.items.ListingData
import application.market.data.networkObjects.Conversations
import application.market.data.networkObjects.Dialog
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.Order
import application.market.data.networkObjects.Payload
import application.market.data.networkObjects.Reports
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel(
    private val apiService: APIService,
    private val offerPagingRepository: OfferPagingRepository,
    private val conversationPagingRepository: ConversationPagingRepository,
    private val dealsPagingRepository: DealsPagingRepository,
    internal val reportPagingRepository: ReportPagingRepository
) :
    BaseViewModel() {

    /**
     * Each of these four holders receives the payload of its matching request method; observers
     * see only the latest response, and nothing is posted when a request fails.
     */
    val responseGetItemOffers = MutableLiveData<Payload<Offer>>()
    val responseGetItemOrders = MutableLiveData<Payload<Order>>()
    val responseGetItemConversations = MutableLiveData<Payload<Conversations>>()
    val responseGetPageSearchDialogs = MutableLiveData<Payload<Dialog>>()
    val listingData = MutableLiveData<LD>()

    // Offers flow
    val pagingDataFlow: Flow<PagingData<Offer>>

    // Conversations flow
    val conversationPagingDataFlow: Flow<PagingData<Conversations>>

    // Orders/Deals flow
    val dealsPagingDataFlow: Flow<PagingData<Order>>

    // Reports flow
    val reportsPagingDataFlow: Flow<PagingData<Reports>>

    /**
     * Current listing data for the UI, derived from the same deduplicated actions that drive the
     * paged lists.
     */
    val state: StateFlow<UiState>

    /**
     * Entry point for UI actions; each action is emitted on a new coroutine in viewModelScope, so
     * calls return without waiting for collectors.
     */
    val accept: (UiAction) -> Unit


    /**
     * Each field holds only the most recently launched job of its request method, since every call
     * overwrites it.
     */
    private var jobGetItemOffers: Job? = null
    private var jobGetConversationsItem: Job? = null
    private var jobGetItemOrders: Job? = null
    private var jobGetSearchDialogs: Job? = null

    /**
     * UI States
     */
    data class UiState(
        val listingData: LD?
    )

    sealed class UiAction {
        data class UpdateCurrentListingData(val listingData: LD?): UiAction()
    }

    /**
     * Initialize all paging flows and state
     */
    init {
        // The latest action is replayed, so a paging flow or state collected later still
        // receives it.
        val actions = MutableSharedFlow<UiAction>(replay = 1)
        // An action equal to the previous one is dropped, so sending UpdateCurrentListingData with
        // the same listing data twice does not restart any paged stream; a different value makes
        // flatMapLatest cancel the old stream and start a new one.
        val distinctActions = actions
            .filterIsInstance<UiAction.UpdateCurrentListingData>()
            .distinctUntilChanged()

        // Offers list
        pagingDataFlow = distinctActions.flatMapLatest { action ->
            offerPagingRepository.getOfferResultStream(ListingData(null, action.listingData))
        }


        // Conversations list
        conversationPagingDataFlow = distinctActions.flatMapLatest { action ->
            conversationPagingRepository.getConversationsResultStream(ListingData(null, action.listingData))
        }

        // Deals/Orders list
        dealsPagingDataFlow = distinctActions.flatMapLatest { action ->
            dealsPagingRepository.getDealsResultStream(ListingData(null, action.listingData))
        }

        // Reports list
        val reportResults = ReportResultsFlatMap(this)
        @Suppress("UNCHECKED_CAST")
        reportsPagingDataFlow = distinctActions.transformLatest<UiAction.UpdateCurrentListingData, Any?> {
            // The result of transformLatest is typed as Flow<Any?>, so it is cast to the reports
            // paging type under the suppressed unchecked-cast warning.
            reportResults(this, it)
        } as Flow<PagingData<Reports>>

        // WhileSubscribed(5000) keeps the upstream running for five seconds after the last
        // collector leaves, so a short gap between collectors does not restart it. The initial
        // state copies the current listingData value, or is null when that LiveData has none yet.
        state = UiStateFlow(distinctActions)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = UiState(listingData.value?.copy())
            )

        accept = { action ->
            viewModelScope.launch { actions.emit(action) }
        }
    }


    /**
     * [updateCurrentListingData] updates the current listing data
     */
    fun updateCurrentListingData(listingData: LD?) {
        // The action is emitted inside a further coroutine that accept launches, so emission order
        // across quick successive calls follows coroutine scheduling.
        viewModelScope.launch {
            accept.invoke(UiAction.UpdateCurrentListingData(listingData))
        }
    }

    fun getItemOffers(url: String) {
        jobGetItemOffers = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // postValue is used because this runs on an IO thread, where LiveData's
                    // setValue is not allowed.
                    responseGetItemOffers.postValue(apiService.getItemOffers(url))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled job ends normally instead of being
                // reported through onError.
                throw e
            } catch (e: ServerErrorException) {
                onError(e)
            } catch (e: Exception) {
                // Any other failure is wrapped with its message as both arguments; a null message
                // becomes the text "null".
                onError(ServerErrorException(e.message.toString(), e.message.toString()))
            }
        }
    }

    fun getItemConversations(url: String) {
        jobGetConversationsItem = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    responseGetItemConversations.postValue(apiService.getItemConversations(url))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: ServerErrorException) {
                onError(e)
            } catch (e: Exception) {
                onError(ServerErrorException(e.message.toString(), e.message.toString()))
            }
        }
    }

    fun getItemOrders(url: String) {
        jobGetItemOrders = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    responseGetItemOrders.postValue(apiService.getItemOrders(url))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: ServerErrorException) {
                onError(e)
            } catch (e: Exception) {
                onError(ServerErrorException(e.message.toString(), e.message.toString()))
            }
        }
    }

    fun getPageSearchDialogs(url: String) {
        jobGetSearchDialogs = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    responseGetPageSearchDialogs.postValue(apiService.getPageSearchDialogs(url))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: ServerErrorException) {
                onError(e)
            } catch (e: Exception) {
                onError(ServerErrorException(e.message.toString(), e.message.toString()))
            }
        }
    }

    /**
     * Each stored request job is cancelled and cleared when the ViewModel is destroyed, so no late
     * response is posted after that point.
     */
    override fun onCleared() {
        super.onCleared()
        jobGetSearchDialogs?.cancel()
        jobGetSearchDialogs = null
        jobGetItemOffers?.cancel()
        jobGetItemOffers = null
        jobGetItemOrders?.cancel()
        jobGetItemOrders = null
        jobGetConversationsItem?.cancel()
        jobGetConversationsItem = null
    }
}
