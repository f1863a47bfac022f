/*
 * Produces a MessengerViewModel through Koin's getViewModel, bound to the ViewModelOwner that the
 * owner supplier returns, with an optional qualifier and parameters; because the result is typed
 * only as ViewModel, callers must cast it.
 */
package application.market.messengeractivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import application.market.core.viewModels.MessengerViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class MessengerViewModelLookup(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val owner: Function0<ViewModelOwner>,
  private val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
  public override fun invoke(): ViewModel =
    callbacks.getViewModel<MessengerViewModel>(qualifier, owner, parameters)
}
