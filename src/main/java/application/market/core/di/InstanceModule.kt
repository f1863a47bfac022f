/*
 * Declares the app's Koin module: one shared instance each for the HTTP client, the APIService
 * built on it, the network operation classes, the paging repositories, UserRepository and
 * GlobalMethods, plus ViewModel factories for the screens. Each entry delegates to a definition
 * object called with the Koin scope and the parameters holder. Dependencies are resolved only when
 * first requested, so the order of entries does not matter.
 */
package application.market.core.di

import application.market.data.globalObjects.UserRepository
import application.market.methodModule.GlobalMethods
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class InstanceModule {
    /**
     * Built when InstanceModule is constructed; it must be loaded into Koin before any get or
     * injection can find these types, otherwise resolution throws.
     */
    val appModule: Module = module {
        single { HttpClientDefinition(this, it) }
        single { APIServiceDefinition(this, it) }
        single { ConversationsOperationsDefinition(this, it) }
        single { FileUploadDefinition(this, it) }
        single { OfferOperationsDefinition(this, it) }
        single { OrderOperationsDefinition(this, it) }
        single { PrivateMessagesOperationDefinition(this, it) }
        single { SubscriptionOperationsDefinition(this, it) }
        single { UserOperationsDefinition(this, it) }
        single { CategoryOperationsDefinition(this, it) }
        single { OfferPagingRepositoryDefinition(this, it) }
        single { ConversationPagingRepositoryDefinition(this, it) }
        single { DealsPagingRepositoryDefinition(this, it) }
        single { ReportPagingRepositoryDefinition(this, it) }
        single { SubPagingRepositoryDefinition(this, it) }
        single { ChatPagingRepositoryDefinition(this, it) }
        // DealsMethods resolves UserRepository and GlobalMethods through Koin.
        single { UserRepository() }
        single { GlobalMethods() }
        // viewModel entries create instances tied to the requesting Android ViewModel owner rather
        // than one app-wide object.
        viewModel { OfferViewModelDefinition(this, it) }
        viewModel { CreateOfferViewModelDefinition(this, it) }
        viewModel { LoginViewModelDefinition(this, it) }
        viewModel { MessengerViewModelDefinition(this, it) }
        viewModel { NewOrderViewModelDefinition(this, it) }
        viewModel { OrderViewModelDefinition(this, it) }
        viewModel { ProfileViewModelDefinition(this, it) }
        viewModel { ProposalViewModelDefinition(this, it) }
        viewModel { BasketViewModelDefinition(this, it) }
        viewModel { CategoryViewModelDefinition(this, it) }
        viewModel { HomeViewModelDefinition(this, it) }
        viewModel { ListingViewModelDefinition(this, it) }
        viewModel { RegistrationViewModelDefinition(this, it) }
        viewModel { SubscriptionViewModelDefinition(this, it) }
        viewModel { SupServViewModelDefinition(this, it) }
        viewModel { BaseViewModelDefinition(this, it) }
    }
}
