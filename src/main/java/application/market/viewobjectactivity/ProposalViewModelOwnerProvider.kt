/*
 * Builds Koin's ViewModelOwner from the callbacks object. The cast to ViewModelStoreOwner is
 * mandatory and throws if it fails, while SavedStateRegistryOwner is optional and becomes null.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ProposalViewModelOwnerProvider(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
}
