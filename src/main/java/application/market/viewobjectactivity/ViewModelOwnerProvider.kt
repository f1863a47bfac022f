/*
 * Builds Koin's ViewModelOwner from the component. A component that is not a ViewModelStoreOwner
 * throws ClassCastException, while one that is not a SavedStateRegistryOwner just passes null.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val activity: ComponentCallbacks): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity as ViewModelStoreOwner, activity as? SavedStateRegistryOwner)
    }
}
