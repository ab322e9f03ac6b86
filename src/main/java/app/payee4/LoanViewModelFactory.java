/*
 * Builds MboAddPayeeViewModel instances from a SavedStateHandle and six dependencies kept as
 * Provider2 values. of() only stores the providers. get() asks each one for its value at call time
 * and passes the results, in constructor order, to the static create(), which runs the view model
 * constructor. create() can be called directly when the dependencies are already in hand.
 * LoanViewModelFactoryProvider wraps an instance to serve the view model's Factory interface.
 */
package app.payee4;

import app.payments.inject.PaymentDetails;

import androidx.lifecycle.SavedStateHandle;

import payee.PayeeService2;

import eu.Provider2;

import k0.B0_2;

import app.core.FeatureFlags;

import analytics2.Analytics;

import app.mbo.ErrorMessageMapper;

import app.util3.ResourceProvider;

public final class LoanViewModelFactory {
    private final Provider2<B0_2<PaymentDetails>> stateProvider;
    private final Provider2<PayeeService2> dependencyProvider;
    /**
     * Supplies the ErrorMessageMapper. The three fields after it supply the ResourceProvider,
     * FeatureFlags and Analytics, each matched to create() by type.
     */
    private final Provider2<ErrorMessageMapper> analyticsProvider;
    private final Provider2<ResourceProvider> repositoryProvider;
    private final Provider2<FeatureFlags> networkProvider;
    private final Provider2<Analytics> dataSourceProvider;

    /**
     * Private, so construction goes through of(); the providers are stored without being called or
     * checked for null.
     */
    private LoanViewModelFactory(Provider2<B0_2<PaymentDetails>> stateProvider,
                                 Provider2<PayeeService2> dependencyProvider,
                                 Provider2<ErrorMessageMapper> analyticsProvider,
                                 Provider2<ResourceProvider> repositoryProvider,
                                 Provider2<FeatureFlags> networkProvider,
                                 Provider2<Analytics> dataSourceProvider) {
        this.stateProvider = stateProvider;
        this.dependencyProvider = dependencyProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkProvider = networkProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static LoanViewModelFactory of(Provider2<B0_2<PaymentDetails>> stateProvider,
                                          Provider2<PayeeService2> dependencyProvider,
                                          Provider2<ErrorMessageMapper> analyticsProvider,
                                          Provider2<ResourceProvider> repositoryProvider,
                                          Provider2<FeatureFlags> networkProvider,
                                          Provider2<Analytics> dataSourceProvider) {
        return new LoanViewModelFactory(stateProvider, dependencyProvider, analyticsProvider,
                repositoryProvider, networkProvider, dataSourceProvider);
    }

    /**
     * All six dependency types are distinct, so passing arguments out of order fails to compile
     * rather than miswiring the view model.
     */
    public static MboAddPayeeViewModel create(SavedStateHandle savedStateHandle,
                                               B0_2<PaymentDetails> paymentDetails,
                                               PayeeService2 payeeService,
                                               ErrorMessageMapper errorMessageMapper,
                                               ResourceProvider resourceProvider,
                                               FeatureFlags featureFlags,
                                               Analytics analytics) {
        return new MboAddPayeeViewModel(savedStateHandle, paymentDetails, payeeService,
                errorMessageMapper, resourceProvider, featureFlags, analytics);
    }

    /**
     * Each call triggers six provider lookups and nothing is cached between calls, so each view
     * model gets whatever the providers return at that moment.
     */
    public MboAddPayeeViewModel get(SavedStateHandle savedStateHandle) {
        return create(savedStateHandle, stateProvider.get(), dependencyProvider.get(),
                analyticsProvider.get(), repositoryProvider.get(), networkProvider.get(),
                dataSourceProvider.get());
    }
}
