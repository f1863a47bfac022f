/*
 * Drives the offer listing: each listing sent through accept or updateCurrentListingData goes into
 * one shared flow, from which FilterUpdateFlow derives the updates that both restart the offer
 * pages and feed the UI state. The screen collects pagingDataFlow and state, while the recommended
 * offers are a separate one-off load posted to LiveData.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import application.market.core.network.APIService
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.data.items.ListingData
import application.market.data.networkObjects.Offer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ListingViewModel(
    private val api: APIService,
    offerPagingRepository: OfferPagingRepository
) : BaseViewModel() {

    val listingData = MutableLiveData<ListingData>()
    val responseOffersRecommendedInListing = MutableLiveData<List<Offer>?>()

    val pagingDataFlow: Flow<PagingData<Offer>>
    val state: StateFlow<UiState>
    val accept: (UiAction) -> Unit

    data class UiState(
        val listingData: ListingData?
    )

    sealed class UiAction {
        data class UpdateCurrentListingData(val listingData: ListingData?) : UiAction()
    }

    init {
        // No replay: an action sent while nothing collects is dropped, so the screen starts
        // collecting pagingDataFlow before it sends the listing.
        val actions = MutableSharedFlow<UiAction>()
        val updates = FilterUpdateFlow(actions)
        val loadPages = ListingUpdateFlatMapLambda(offerPagingRepository, this)

        // Every update restarts the offer pages; the repository only ever emits PagingData<Offer>.
        @Suppress("UNCHECKED_CAST")
        pagingDataFlow = updates.transformLatest<UiAction.UpdateCurrentListingData, PagingData<*>> {
            // transformLatest cancels the pages of the previous listing when a new one arrives, so
            // only the latest listing's offers are emitted.
            loadPages(this, it)
        } as Flow<PagingData<Offer>>

        // The upstream stays active for 5 seconds after the last collector leaves. listingData is
        // created empty just above, so the initial state carries a null listing until the first
        // update arrives.
        state = MapStateFlow(updates).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UiState(listingData.value?.copy())
        )

        // Each action is emitted from a new coroutine in viewModelScope, so accept returns at once
        // and can be called from the main thread.
        accept = { action ->
            viewModelScope.launch { actions.emit(action) }
        }
    }

    fun updateCurrentListingData(data: ListingData) {
        accept.invoke(UiAction.UpdateCurrentListingData(data))
    }

    fun getOffersRecommendedInListing(categoryId: Long) {
        load { responseOffersRecommendedInListing.postValue(api.getOffersRecommendedInListing(categoryId).objects) }
    }
}
