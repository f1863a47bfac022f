/*
 * Obtains the OfferViewModel for a component through Koin's getViewModel, passing along the stored
 * qualifier, the view-model owner supplier and the optional parameters. It returns the result as a
 * plain ViewModel.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import application.market.core.viewModels.OfferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OfferViewModelProvider(
    private val activity: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val params: (() -> ParametersHolder)?
): () -> ViewModel {
    override fun invoke(): ViewModel {
        // Callers must cast the result back to OfferViewModel to use its members.
        return activity.getViewModel<OfferViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = params
        )
    }
}
