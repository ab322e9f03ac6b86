/*
 * Supplies a PayeeEditorBasePresenter on request: get() reads one value from each of the seven
 * dependency providers at call time and passes them, with the stored PayeeEditorFactory, to the
 * static create. create hands the values to PayeeEditorFactory.create and returns the result.
 * Nothing is cached, so every get() repeats the provider lookups and the factory call.
 */
package app.di8;

import app.auth.UserService2;
import app.payee3.PaymentManager;
import app.payee3.PayeeRepository;
import app.payment.presenter.PayeeEditorBasePresenter;
import analytics2.Analytics;
import payments.permissions.PaymentPermissionSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentFactory implements Factory<PayeeEditorBasePresenter> {
    /**
     * Held directly, not behind a Provider, so the same factory instance serves every get().
     */
    private final PayeeEditorFactory module;
    private final Provider<fu.u_2> schedulerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PaymentManager> paymentManagerProvider;
    private final Provider<PaymentPermissionSource> paymentPermissionSourceProvider;
    private final Provider<UserService2> userServiceProvider;
    private final Provider<PayeeRepository> payeeRepositoryProvider;
    /**
     * A second PayeeRepository provider whose value fills the last parameter of
     * PayeeEditorFactory.create, after the first repository. Swapping the two providers swaps
     * which repository lands in which parameter.
     */
    private final Provider<PayeeRepository> otherPayeeRepositoryProvider;

    private ComponentFactory(PayeeEditorFactory payeeEditorFactory, Provider<fu.u_2> schedulerProvider,
                             Provider<Analytics> analyticsProvider, Provider<PaymentManager> paymentManagerProvider,
                             Provider<PaymentPermissionSource> paymentPermissionSourceProvider,
                             Provider<UserService2> userServiceProvider, Provider<PayeeRepository> payeeRepositoryProvider,
                             Provider<PayeeRepository> otherPayeeRepositoryProvider) {
        this.module = payeeEditorFactory;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.paymentManagerProvider = paymentManagerProvider;
        this.paymentPermissionSourceProvider = paymentPermissionSourceProvider;
        this.userServiceProvider = userServiceProvider;
        this.payeeRepositoryProvider = payeeRepositoryProvider;
        this.otherPayeeRepositoryProvider = otherPayeeRepositoryProvider;
    }

    @Override
    public PayeeEditorBasePresenter get() {
        // The providers are read left to right in argument order. If one of them throws, the later
        // providers are never read and create is not reached.
        return create(module, schedulerProvider.get(), analyticsProvider.get(), paymentManagerProvider.get(),
                paymentPermissionSourceProvider.get(), userServiceProvider.get(), payeeRepositoryProvider.get(),
                otherPayeeRepositoryProvider.get());
    }

    public static PayeeEditorBasePresenter create(PayeeEditorFactory payeeEditorFactory, fu.u_2 scheduler,
                                                   Analytics analytics, PaymentManager paymentManager,
                                                   PaymentPermissionSource paymentPermissionSource,
                                                   UserService2 userService, PayeeRepository payeeRepository,
                                                   PayeeRepository otherPayeeRepository) {
        // checkNotNullFromProvides throws a NullPointerException if PayeeEditorFactory.create
        // returns null, so neither create nor get ever hands back null.
        return Preconditions.checkNotNullFromProvides(payeeEditorFactory.create(scheduler, analytics,
                paymentManager, paymentPermissionSource, userService, payeeRepository, otherPayeeRepository));
    }
}
