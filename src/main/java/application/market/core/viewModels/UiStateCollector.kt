/*
 * Turns each listing-update action it receives into a UI state holding that action's listing data,
 * emitting one state downstream per action.
 */
package application.market.core.viewModels

import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector<T:Any?>(private val downstream: FlowCollector<ProfileViewModel.UiState>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value of another type, null included, makes this cast throw.
        val action = value as ProfileViewModel.UiAction.UpdateCurrentListingData
        val state = ProfileViewModel.UiState(
            listingData = action.listingData?.copy()
        )
        downstream.emit(state)
    }
}
