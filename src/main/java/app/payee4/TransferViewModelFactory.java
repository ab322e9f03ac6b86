/*
 * Builds MboPaymentReviewViewModel instances from a SavedStateHandle plus nine dependencies held
 * as Provider2 values. of() just stores the providers. get() asks each for its value on every call
 * and hands the results, in constructor order, to the static create(), which calls the view model
 * constructor. create() also serves callers whose dependencies are already resolved.
 * TransferViewModelFactoryProvider wraps an instance to expose it through the view model's
 * ViewModelFactory interface.
 */
package app.payee4;

import analytics2.Analytics;

import app.payments.inject.PaymentDetails;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.token.TokenProvider;

import app.mbo.payments.MboPaymentService;

import app.mbo.ErrorMessageMapper;

import app.util3.ResourceProvider;

import app.clock.TimeProvider;

import eu.Provider2;

import k0.B0_2;

public final class TransferViewModelFactory {
    private final Provider2<B0_2<PaymentDetails>> stateProvider;
    private final Provider2<B0_2<String>> titleProvider;
    /**
     * Yields the Analytics instance. configProvider yields the TokenProvider, flowProvider the
     * MboPaymentService and sessionProvider the ErrorMessageMapper.
     */
    private final Provider2<Analytics> dependencyProvider;
    private final Provider2<TokenProvider> configProvider;
    private final Provider2<MboPaymentService> flowProvider;
    private final Provider2<ErrorMessageMapper> sessionProvider;
    private final Provider2<MBankingMacUserAccountEnvironment> environmentProvider;
    /**
     * Yields the ResourceProvider; navigatorProvider yields the TimeProvider, and these two become
     * the last two constructor arguments.
     */
    private final Provider2<ResourceProvider> repositoryProvider;
    private final Provider2<TimeProvider> navigatorProvider;

    /**
     * Private, so instances come only from of(); none of the nine providers is called or
     * null-checked when stored.
     */
    private TransferViewModelFactory(Provider2<B0_2<PaymentDetails>> stateProvider,
                                     Provider2<B0_2<String>> titleProvider,
                                     Provider2<Analytics> dependencyProvider,
                                     Provider2<TokenProvider> configProvider,
                                     Provider2<MboPaymentService> flowProvider,
                                     Provider2<ErrorMessageMapper> sessionProvider,
                                     Provider2<MBankingMacUserAccountEnvironment> environmentProvider,
                                     Provider2<ResourceProvider> repositoryProvider,
                                     Provider2<TimeProvider> navigatorProvider) {
        this.stateProvider = stateProvider;
        this.titleProvider = titleProvider;
        this.dependencyProvider = dependencyProvider;
        this.configProvider = configProvider;
        this.flowProvider = flowProvider;
        this.sessionProvider = sessionProvider;
        this.environmentProvider = environmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static TransferViewModelFactory of(Provider2<B0_2<PaymentDetails>> stateProvider,
                                               Provider2<B0_2<String>> titleProvider,
                                               Provider2<Analytics> dependencyProvider,
                                               Provider2<TokenProvider> configProvider,
                                               Provider2<MboPaymentService> flowProvider,
                                               Provider2<ErrorMessageMapper> sessionProvider,
                                               Provider2<MBankingMacUserAccountEnvironment> environmentProvider,
                                               Provider2<ResourceProvider> repositoryProvider,
                                               Provider2<TimeProvider> navigatorProvider) {
        return new TransferViewModelFactory(stateProvider, titleProvider, dependencyProvider,
                configProvider, flowProvider, sessionProvider, environmentProvider,
                repositoryProvider, navigatorProvider);
    }

    /**
     * Argument positions matter. paymentDetails and title are both B0_2 but have different type
     * arguments, so swapping them fails to compile, and the other seven types are all distinct as
     * well. The analyticsProvider parameter carries the ErrorMessageMapper, while
     * repositoryProvider and navigatorProvider carry the ResourceProvider and TimeProvider.
     */
    public static MboPaymentReviewViewModel create(SavedStateHandle savedStateHandle,
                                                    B0_2<PaymentDetails> paymentDetails,
                                                    B0_2<String> title,
                                                    Analytics analytics,
                                                    TokenProvider tokenProvider,
                                                    MboPaymentService paymentService,
                                                    ErrorMessageMapper analyticsProvider,
                                                    MBankingMacUserAccountEnvironment accountEnvironment,
                                                    ResourceProvider repositoryProvider,
                                                    TimeProvider navigatorProvider) {
        return new MboPaymentReviewViewModel(savedStateHandle, paymentDetails, title, analytics, tokenProvider, paymentService, analyticsProvider, accountEnvironment, repositoryProvider, navigatorProvider);
    }

    /**
     * Resolves all nine providers on each call, left to right as written, with nothing cached
     * between calls. If any provider throws, the exception propagates and create() never runs.
     */
    public MboPaymentReviewViewModel get(SavedStateHandle savedStateHandle) {
        return create(savedStateHandle, stateProvider.get(), titleProvider.get(), dependencyProvider.get(), configProvider.get(), flowProvider.get(), sessionProvider.get(), environmentProvider.get(), repositoryProvider.get(), navigatorProvider.get());
    }
}
