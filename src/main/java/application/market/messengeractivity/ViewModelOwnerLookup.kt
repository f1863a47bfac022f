package application.market.messengeractivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * The component must be a ViewModelStoreOwner; otherwise the cast throws ClassCastException when
 * invoke runs.
 */
public class ViewModelOwnerLookup(
  private val callbacks: ComponentCallbacks,
) : Function0<ViewModelOwner> {
  // The saved state registry is only passed when the component provides one
  public override fun invoke(): ViewModelOwner =
    ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
