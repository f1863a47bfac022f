/*
 * On each invoke, builds a Koin ViewModelOwner from the component; it must be a
 * ViewModelStoreOwner or the cast throws, while a saved-state registry is passed only when
 * present.
 */
package application.market.listingFragment

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class ListingFragmentViewModelOwnerProvider(private val callbacks: ComponentCallbacks):
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from((callbacks as ViewModelStoreOwner),
            callbacks as? SavedStateRegistryOwner)
    }

}
