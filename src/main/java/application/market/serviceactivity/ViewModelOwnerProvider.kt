/*
 * Builds a Koin ViewModelOwner from the component, which must be a ViewModelStoreOwner or the cast
 * throws; saved-state support is added only when it is also a SavedStateRegistryOwner.
 */
package application.market.serviceactivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val context: ComponentCallbacks) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(context as ViewModelStoreOwner, context as? SavedStateRegistryOwner)
}
