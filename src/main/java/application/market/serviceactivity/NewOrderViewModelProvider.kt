/*
 * Function that obtains NewOrderViewModel through Koin's getViewModel each time it is invoked.
 */
package application.market.serviceactivity

import android.content.ComponentCallbacks
import application.market.core.viewModels.NewOrderViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NewOrderViewModelProvider(
    private val context: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val owner: () -> ViewModelOwner,
    private val parameteres: (() -> ParametersHolder)? = null
) : Function0<NewOrderViewModel> {
    override fun invoke(): NewOrderViewModel {
        // The owner lambda is passed along unevaluated, so the store owner is resolved during the
        // lookup rather than when this provider is built.
        return context.getViewModel(qualifier, NewOrderViewModel::class, owner, parameteres)
    }
}
