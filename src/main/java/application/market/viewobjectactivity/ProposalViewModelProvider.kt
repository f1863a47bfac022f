/*
 * Obtains a ProposalViewModel through Koin's getViewModel on the given callbacks, passing along
 * the qualifier, owner supplier and parameter factory. ProposalViewModelOwnerProvider's invoke
 * matches the owner parameter's type, so the two can be paired. The result is typed only as
 * ViewModel, so callers cast it back.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import application.market.core.viewModels.ProposalViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProposalViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
    callbacks.getViewModel<ProposalViewModel>(qualifier = qualifier, owner = owner, parameters = parameters)
}
