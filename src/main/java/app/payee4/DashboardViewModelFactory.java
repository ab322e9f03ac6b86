/*
 * Builds MboEnterPaymentDetailsViewModel instances from a SavedStateHandle plus six dependencies
 * held as Provider2 values. of() stores the providers without calling them. Each get() call asks
 * every provider for its value and hands the results, with the handle, to the static create(),
 * which calls the view model constructor. The static create() can also be used on its own when the
 * dependencies are already resolved. DashboardViewModelFactoryProvider wraps an instance of this
 * class to expose it through the view model's own factory interface.
 */
package app.payee4;

import app.payments.inject.PaymentDetails;

import androidx.lifecycle.SavedStateHandle;

import app.mbo.payments.MboPaymentService;

import payee.PayeeService2;

import app.mbo.ErrorMessageMapper;

import app.clock.TimeProvider;

import eu.Provider2;

import k0.B0_2;

public final class DashboardViewModelFactory {
    private final Provider2<B0_2<PaymentDetails>> stateProvider;
    private final Provider2<B0_2<String>> titleProvider;
    private final Provider2<MboPaymentService> dependencyProvider;
    private final Provider2<PayeeService2> configProvider;
    /**
     * Supplies the ErrorMessageMapper; navigatorProvider below supplies the TimeProvider.
     */
    private final Provider2<ErrorMessageMapper> sessionProvider;
    private final Provider2<TimeProvider> navigatorProvider;

    /**
     * Private, so instances come only from of(); no provider is called or checked for null here.
     */
    private DashboardViewModelFactory(Provider2<B0_2<PaymentDetails>> stateProvider,
                                      Provider2<B0_2<String>> titleProvider,
                                      Provider2<MboPaymentService> dependencyProvider,
                                      Provider2<PayeeService2> configProvider,
                                      Provider2<ErrorMessageMapper> sessionProvider,
                                      Provider2<TimeProvider> navigatorProvider) {
        this.stateProvider = stateProvider;
        this.titleProvider = titleProvider;
        this.dependencyProvider = dependencyProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static DashboardViewModelFactory of(Provider2<B0_2<PaymentDetails>> stateProvider,
                                                Provider2<B0_2<String>> titleProvider,
                                                Provider2<MboPaymentService> dependencyProvider,
                                                Provider2<PayeeService2> configProvider,
                                                Provider2<ErrorMessageMapper> sessionProvider,
                                                Provider2<TimeProvider> navigatorProvider) {
        return new DashboardViewModelFactory(stateProvider, titleProvider, dependencyProvider,
                configProvider, sessionProvider, navigatorProvider);
    }

    /**
     * Arguments are positional and follow the constructor's order. The two B0_2 parameters have
     * different type arguments, so swapping paymentDetails and title does not compile.
     */
    public static MboEnterPaymentDetailsViewModel create(SavedStateHandle savedStateHandle,
                                                          B0_2<PaymentDetails> paymentDetails,
                                                          B0_2<String> title,
                                                          MboPaymentService paymentService,
                                                          PayeeService2 payeeService,
                                                          ErrorMessageMapper errorMessageMapper,
                                                          TimeProvider timeProvider) {
        return new MboEnterPaymentDetailsViewModel(savedStateHandle, paymentDetails, title,
                paymentService, payeeService, errorMessageMapper, timeProvider);
    }

    /**
     * Resolves all six providers on every call, in declaration order. If a provider yields new
     * objects, each view model gets its own dependencies.
     */
    public MboEnterPaymentDetailsViewModel get(SavedStateHandle savedStateHandle) {
        return create(savedStateHandle, stateProvider.get(), titleProvider.get(),
                dependencyProvider.get(), configProvider.get(), sessionProvider.get(),
                navigatorProvider.get());
    }
}
