/*
 * Reacts to each paging load-state update for the listing screen, either reporting a server error
 * or adjusting the loading indicator, list and empty-state panel. An error in any source or
 * combined state takes priority, and only a ServerErrorException is forwarded, posted to the view
 * model's errorMessage. Without an error, the mini loader follows the three loading flags. Once
 * nothing is loading, it stops progress, asks the fragment for paging info and shows either the
 * list or a not-found panel.
 */
package application.market.listingFragment

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.listingFragment.databinding.FragmentListingBinding

class LoadStateObserver(
    private val binding: FragmentListingBinding,
    private val fragment: ListingFragment
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        // All three flags come from the source states: append loads at the end, prepend at the
        // start, refresh reloads everything.
        val isLoading = loadStates.source.append is LoadState.Loading
        val isLoadingUp = loadStates.source.prepend is LoadState.Loading
        val isLoadingRefresh = loadStates.source.refresh is LoadState.Loading

        // First error found, source states before the combined ones
        val errorState = when {
            loadStates.source.append is LoadState.Error -> loadStates.source.append as LoadState.Error
            loadStates.source.prepend is LoadState.Error -> loadStates.source.prepend as LoadState.Error
            loadStates.source.refresh is LoadState.Error -> loadStates.source.refresh as LoadState.Error
            loadStates.prepend is LoadState.Error -> loadStates.prepend as LoadState.Error
            loadStates.refresh is LoadState.Error -> loadStates.refresh as LoadState.Error
            loadStates.append is LoadState.Error -> loadStates.append as LoadState.Error
            else -> null
        }

        when {
            // On error the loader and list visibility stay as they were; any error other than
            // ServerErrorException is dropped without a UI change.
            errorState != null -> {
                when (val error = errorState.error) {
                    is ServerErrorException -> {
                        (fragment.listingViewModel.errorMessage as MutableLiveData<ServerErrorException>).postValue(error)
                    }
                }
            }
            else -> {
                // Visible while any load runs; e.g. refresh false and append true gives VISIBLE,
                // all three false gives GONE.
                binding.fragmentBase.miniLoading.visibility = when {
                    isLoadingRefresh -> View.VISIBLE
                    !isLoading && !isLoadingUp -> View.GONE
                    else -> View.VISIBLE
                }

                when {
                    // Runs only when all three source loads are idle, so the empty state is never
                    // judged mid-load.
                    !isLoadingRefresh && !isLoading && !isLoadingUp -> {
                        fragment.listingViewModel.isShowProgress().postValue(false)
                        fragment.getPagingInfo()
                        // A null adapter does not match 0 and falls to the else branch, so the
                        // list is shown.
                        when (fragment.adapter?.itemCount) {
                            0 -> {
                                when {
                                    // With a filter active the panel's action offers to disable
                                    // filters, otherwise to refresh; message and icon are the
                                    // same.
                                    fragment.filterCount > 0 -> {
                                        fragment.showNotFound(
                                            fragment.getString(R.string.SORRY_YOUR_REQUEST_DIDNT_BRING_ANY_RESULTS),
                                            R.drawable.search_flat_icon_1,
                                            fragment.getString(R.string.ACTION_DISABLE_FILTER)
                                        )
                                    }
                                    else -> {
                                        fragment.showNotFound(
                                            fragment.getString(R.string.SORRY_YOUR_REQUEST_DIDNT_BRING_ANY_RESULTS),
                                            R.drawable.search_flat_icon_1,
                                            fragment.getString(R.string.refresh)
                                        )
                                    }
                                }

                                // The list is hidden only when the adapter reports zero items.
                                binding.recView.visibility = View.GONE
                            }
                            else -> {
                                // With items present the list returns and the not-found layout is
                                // hidden, undoing an earlier empty result.
                                binding.recView.visibility = View.VISIBLE
                                binding.fragmentBase.notFoundLayout.root.visibility =
                                    View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
