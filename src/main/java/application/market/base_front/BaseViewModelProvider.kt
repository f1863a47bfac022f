/*
 * Obtains the activity's view model through Koin's getViewModel, requested as BaseViewModel but
 * returned as a plain ViewModel.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import application.market.core.viewModels.BaseViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BaseViewModelProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner lambda picks the ViewModelStoreOwner that keeps the instance, so repeated
        // calls against the same owner get the same stored view model back.
        return callbacks.getViewModel(qualifier, BaseViewModel::class, owner, parameters)
    }
}
