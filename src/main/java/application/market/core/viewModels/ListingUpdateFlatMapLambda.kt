/*
 * Turns one UpdateCurrentListingData action into paging data by asking the repository for an offer
 * stream and forwarding all of its pages downstream.
 */
package application.market.core.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.viewModels.ListingViewModel.UiAction

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ListingUpdateFlatMapLambda(
    private val repository: OfferPagingRepository,
    private val viewModel: ListingViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<*>>,
        value: UiAction.UpdateCurrentListingData
    ) {

        // copy() detaches the query from the action object, and a null listingData reaches the
        // repository as null.
        val data = value.listingData?.copy()

        // cachedIn binds the stream's cache to the view model's scope, and emitAll suspends until
        // that stream completes.
        collector.emitAll(
            repository.getOfferResultStream(data)
                .cachedIn(viewModel.viewModelScope)
        )
    }
}
