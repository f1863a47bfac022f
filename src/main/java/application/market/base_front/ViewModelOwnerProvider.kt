/*
 * Wraps the component as a Koin ViewModelOwner on each call.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider (private val callbacks: ComponentCallbacks) :  () -> ViewModelOwner {
    /**
     * The hard cast throws if callbacks is not a ViewModelStoreOwner. The saved-state owner is
     * optional and becomes null when absent.
     */
    override fun invoke() = ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
