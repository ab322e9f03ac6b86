/*
 * Wraps eleven providers so that a ScheduledPaymentsViewModel can be built on demand. The
 * constructor is private, so create is the only way to obtain one, and create stores the providers
 * without calling any of them. Each get() then asks every provider in turn and passes the results,
 * in a fixed order, to the view model's constructor. Nothing is cached between calls, so whether
 * two view models share a dependency rests only on what each provider returns.
 */
package scheduledpayment;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.payee3.PayeeRepository;
import app.payee3.PaymentManager;
import app.scheduledpayment.ScheduledPaymentsViewModel;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import dagger.internal.Provider;

/**
 * Makes a new ScheduledPaymentsViewModel on each get(), reading every dependency from its provider at that moment.
 * DaggerPaymentsInjector wraps it in ViewModelFactory through DoubleCheck.lazy, so one fragment
 * gets one view model.
 */
public final class ScheduledPaymentsViewModelFactory implements Provider<ScheduledPaymentsViewModel> {
    /**
     * Each field is set once in the constructor and read only by get(). A field's name need not
     * name its type: stringProviderProvider supplies a ResourceProvider and
     * kronosRepositoryProvider supplies a TimeProvider, so wire by the declared type.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<ResourceProvider> stringProviderProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<AccountApi> accountsRepositoryProvider;
    private final Provider<PaymentManager> paymentModelProvider;
    private final Provider<PayeeRepository> payeeModelProvider;
    private final Provider<UserService2> userRepositoryProvider;
    private final Provider<TimeProvider> kronosRepositoryProvider;
    private final Provider<IntentNavigator> appNavigatorProvider;
    private final Provider<FeatureFlags> featureFlagManagerProvider;
    private final Provider<MiawRepository> miawRepositoryProvider;

    /**
     * Private, so create is the only entry point; it assigns the providers exactly as given and
     * checks none of them.
     */
    private ScheduledPaymentsViewModelFactory(Provider<Analytics> analyticsProvider,
            Provider<ResourceProvider> stringProviderProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<AccountApi> accountsRepositoryProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<PayeeRepository> payeeModelProvider,
            Provider<UserService2> userRepositoryProvider,
            Provider<TimeProvider> kronosRepositoryProvider,
            Provider<IntentNavigator> appNavigatorProvider,
            Provider<FeatureFlags> featureFlagManagerProvider,
            Provider<MiawRepository> miawRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.stringProviderProvider = stringProviderProvider;
        this.schedulersProvider = schedulersProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.payeeModelProvider = payeeModelProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.kronosRepositoryProvider = kronosRepositoryProvider;
        this.appNavigatorProvider = appNavigatorProvider;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
        this.miawRepositoryProvider = miawRepositoryProvider;
    }

    /**
     * Calls no provider, so building the factory never resolves a dependency; that first happens
     * on get().
     */
    public static ScheduledPaymentsViewModelFactory create(Provider<Analytics> analyticsProvider,
            Provider<ResourceProvider> stringProviderProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<AccountApi> accountsRepositoryProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<PayeeRepository> payeeModelProvider,
            Provider<UserService2> userRepositoryProvider,
            Provider<TimeProvider> kronosRepositoryProvider,
            Provider<IntentNavigator> appNavigatorProvider,
            Provider<FeatureFlags> featureFlagManagerProvider,
            Provider<MiawRepository> miawRepositoryProvider) {
        return new ScheduledPaymentsViewModelFactory(analyticsProvider, stringProviderProvider, schedulersProvider, accountsRepositoryProvider, paymentModelProvider, payeeModelProvider, userRepositoryProvider, kronosRepositoryProvider, appNavigatorProvider, featureFlagManagerProvider, miawRepositoryProvider);
    }

    @Override
    public ScheduledPaymentsViewModel get() {
        // Java evaluates these arguments left to right, so the providers are asked in this order.
        // If one throws, the providers after it are not asked and no view model is made. Two calls
        // yield two distinct view models.
        return new ScheduledPaymentsViewModel(analyticsProvider.get(), stringProviderProvider.get(), schedulersProvider.get(), accountsRepositoryProvider.get(), paymentModelProvider.get(), payeeModelProvider.get(), userRepositoryProvider.get(), kronosRepositoryProvider.get(), appNavigatorProvider.get(), featureFlagManagerProvider.get(), miawRepositoryProvider.get());
    }
}
