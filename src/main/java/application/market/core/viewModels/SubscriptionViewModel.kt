/*
 * Backs the favourites and subscriptions lists: each listing sent through accept goes into one
 * shared flow, and every UpdateCurrentListingData action restarts both the favourite-offer pages
 * and the subscription pages, each given a new ListingData. SubscriptionUiStateFlow turns the same
 * updates into the UI state. getItemFavorites and getItemSubscription fetch single items by url
 * and post them to LiveData, apart from the paging flows.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import application.market.core.network.APIService
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.paginators.subscriptions.SubPagingRepository
import application.market.core.viewModels.ProfileViewModel.UiAction
import application.market.core.viewModels.ProfileViewModel.UiState
import application.market.data.globalData.LD
import application.market.data.items.ListingData
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.Payload
import application.market.data.networkObjects.Subscription
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Favourites and subscriptions; the listing state and actions are those of ProfileViewModel.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionViewModel(
    private val api: APIService,
    offerPagingRepository: OfferPagingRepository,
    subPagingRepository: SubPagingRepository
) : BaseViewModel() {

    val listingData = MutableLiveData<LD>()
    val responseGetItem = MutableLiveData<Payload<Offer>?>()
    val responseGetItemSub = MutableLiveData<Payload<Subscription>?>()

    // Favourite offers
    val pagingDataFlow: Flow<PagingData<Offer>>

    // Subscriptions
    val subPagingDataFlow: Flow<PagingData<Subscription>>

    val state: StateFlow<UiState>
    val accept: (UiAction) -> Unit

    init {
        // No replay: the screens start collecting before they send the listing.
        val actions = MutableSharedFlow<UiAction>()
        // Actions of any other type are dropped here, so neither paging flow nor the state sees
        // them.
        val updates = actions.filterIsInstance<UiAction.UpdateCurrentListingData>()

        // flatMapLatest drops the previous offer stream when a new listing arrives; a null listing
        // in the action stays null inside the new ListingData.
        pagingDataFlow = updates.flatMapLatest { action ->
            offerPagingRepository.getOfferResultStream(ListingData(null, action.listingData?.copy()))
        }
        // Subscriptions follow the same updates, so one listing change reloads both lists, even
        // when the screen shows only one of them.
        subPagingDataFlow = updates.flatMapLatest { action ->
            subPagingRepository.getSubResultStream(ListingData(null, action.listingData?.copy()))
        }

        // listingData is created empty just above, so the initial state carries a null listing;
        // the upstream stays active for 5 seconds after the last collector leaves.
        state = SubscriptionUiStateFlow(updates).stateIn(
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

    fun updateCurrentListingData(ld: LD?) {
        // A null ld is sent as is and reaches both paging flows as a null listing.
        accept.invoke(UiAction.UpdateCurrentListingData(ld))
    }

    /**
     * [url] asks for one favourite offer by id; an empty answer means it is no longer a favourite.
     */
    fun getItemFavorites(url: String) {
        load { responseGetItem.postValue(api.getItemOffers(url)) }
    }

    /**
     * [url] asks for one subscription by id.
     */
    fun getItemSubscription(url: String) {
        load { responseGetItemSub.postValue(api.getItemSubscriptions(url)) }
    }
}
