/*
 * On each invoke, fetches the ListingViewModel through Koin's getViewModel with the optional
 * qualifier and parameter factory; the owner lambda is handed over uncalled, so Koin decides when
 * the ViewModelOwner is built.
 */
package application.market.listingFragment

import android.content.ComponentCallbacks

import application.market.core.viewModels.ListingViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ListingFragmentViewModelProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?): Function0<ListingViewModel> {
    override fun invoke(): ListingViewModel {
        return callbacks.getViewModel(qualifier, ListingViewModel::class, owner, parameters)
    }
}
