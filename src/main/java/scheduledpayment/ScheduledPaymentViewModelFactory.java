/*
 * Holds one provider per constructor argument of ScheduledPaymentViewModel. On each get() it asks
 * every provider for its current instance and passes them in one fixed order. Nothing is cached
 * here, so whether two view models share a repository depends only on how each provider scopes its
 * own value. The constructor is private, so create is the way to build one.
 */
package scheduledpayment;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.attachment4.AttachmentRepository;
import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.payee3.PayeeRepository;
import app.payee3.PaymentManager;
import app.scheduledpayment.ScheduledPaymentViewModel;
import app.scheduler.SchedulerProvider;
import app.transactions2.TransactionRepository;
import dagger.internal.Provider;

/**
 * Makes a new ScheduledPaymentViewModel on each get(), reading every dependency from its provider at that moment.
 * DaggerPaymentsInjector wraps it in ViewModelFactory through DoubleCheck.lazy, so one fragment
 * gets one view model.
 */
public final class ScheduledPaymentViewModelFactory implements Provider<ScheduledPaymentViewModel> {
    /**
     * The fields follow the view model's constructor order, and get() relies on that order
     * argument by argument.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<PaymentManager> paymentModelProvider;
    private final Provider<AttachmentRepository> attachmentRepositoryProvider;
    private final Provider<TransactionRepository> transactionRepositoryProvider;
    private final Provider<AccountApi> accountsRepositoryProvider;
    private final Provider<PayeeRepository> payeeModelProvider;
    private final Provider<UserService2> userRepositoryProvider;
    private final Provider<TimeProvider> kronosRepositoryProvider;
    private final Provider<FeatureFlags> featureFlagManagerProvider;

    /**
     * The providers are stored, not called, so building the factory creates no dependency. Nothing
     * is null-checked, so a null provider fails only when get() runs.
     */
    private ScheduledPaymentViewModelFactory(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<AttachmentRepository> attachmentRepositoryProvider,
            Provider<TransactionRepository> transactionRepositoryProvider,
            Provider<AccountApi> accountsRepositoryProvider,
            Provider<PayeeRepository> payeeModelProvider,
            Provider<UserService2> userRepositoryProvider,
            Provider<TimeProvider> kronosRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.schedulersProvider = schedulersProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.payeeModelProvider = payeeModelProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.kronosRepositoryProvider = kronosRepositoryProvider;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
    }

    /**
     * Each call builds a new factory from the providers it is given and does not check them.
     */
    public static ScheduledPaymentViewModelFactory create(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<AttachmentRepository> attachmentRepositoryProvider,
            Provider<TransactionRepository> transactionRepositoryProvider,
            Provider<AccountApi> accountsRepositoryProvider,
            Provider<PayeeRepository> payeeModelProvider,
            Provider<UserService2> userRepositoryProvider,
            Provider<TimeProvider> kronosRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider) {
        return new ScheduledPaymentViewModelFactory(analyticsProvider, schedulersProvider, paymentModelProvider, attachmentRepositoryProvider, transactionRepositoryProvider, accountsRepositoryProvider, payeeModelProvider, userRepositoryProvider, kronosRepositoryProvider, featureFlagManagerProvider);
    }

    /**
     * Called once for each view model wanted, and each call creates a new instance. Java evaluates
     * the arguments left to right, so the providers' get() calls run in field order.
     */
    @Override
    public ScheduledPaymentViewModel get() {
        // If any provider's get() throws, no view model is made and the exception reaches the
        // caller, though the providers before it in the list have already been called.
        return new ScheduledPaymentViewModel(analyticsProvider.get(), schedulersProvider.get(), paymentModelProvider.get(), attachmentRepositoryProvider.get(), transactionRepositoryProvider.get(), accountsRepositoryProvider.get(), payeeModelProvider.get(), userRepositoryProvider.get(), kronosRepositoryProvider.get(), featureFlagManagerProvider.get());
    }
}
