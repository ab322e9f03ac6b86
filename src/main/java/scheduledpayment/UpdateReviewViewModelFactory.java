/*
 * Produces an UpdateReviewViewModel from seven providers on request. create is the only way past
 * the private constructor, and it only records the providers. Each get() draws one value from each
 * provider, in the order the fields are declared, and hands the values to a new view model. No
 * value or view model is kept, so the providers alone decide what is shared across view models.
 */
package scheduledpayment;

import analytics2.Analytics;
import app.attachment4.AttachmentRepository;
import app.core.FeatureFlags;
import app.payee3.PaymentManager;
import app.scheduledpayment.UpdateReviewViewModel;
import app.scheduler.SchedulerProvider;
import app.token.TokenProvider;
import app.transactions2.TransactionRepository;
import dagger.internal.Provider;

/**
 * Makes a new UpdateReviewViewModel on each get(), reading every dependency from its provider at that moment.
 * DaggerPaymentsInjector wraps it in ViewModelFactory through DoubleCheck.lazy, so one fragment
 * gets one view model.
 */
public final class UpdateReviewViewModelFactory implements Provider<UpdateReviewViewModel> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<PaymentManager> paymentModelProvider;
    /**
     * Set once and read only by get(). rsaRepositoryProvider yields a TokenProvider and
     * featureFlagManagerProvider yields FeatureFlags, so rely on the declared types when changing
     * the wiring.
     */
    private final Provider<TokenProvider> rsaRepositoryProvider;
    private final Provider<AttachmentRepository> attachmentRepositoryProvider;
    private final Provider<TransactionRepository> transactionRepositoryProvider;
    private final Provider<FeatureFlags> featureFlagManagerProvider;

    private UpdateReviewViewModelFactory(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<TokenProvider> rsaRepositoryProvider,
            Provider<AttachmentRepository> attachmentRepositoryProvider,
            Provider<TransactionRepository> transactionRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.schedulersProvider = schedulersProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.rsaRepositoryProvider = rsaRepositoryProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
    }

    public static UpdateReviewViewModelFactory create(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<TokenProvider> rsaRepositoryProvider,
            Provider<AttachmentRepository> attachmentRepositoryProvider,
            Provider<TransactionRepository> transactionRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider) {
        // Asks no provider for a value; the first resolution of any dependency happens in get().
        return new UpdateReviewViewModelFactory(analyticsProvider, schedulersProvider, paymentModelProvider, rsaRepositoryProvider, attachmentRepositoryProvider, transactionRepositoryProvider, featureFlagManagerProvider);
    }

    @Override
    public UpdateReviewViewModel get() {
        // Java evaluates these arguments left to right: if one provider throws, the rest are not
        // called and no view model is built. Otherwise every call returns a separate view model.
        return new UpdateReviewViewModel(analyticsProvider.get(), schedulersProvider.get(), paymentModelProvider.get(), rsaRepositoryProvider.get(), attachmentRepositoryProvider.get(), transactionRepositoryProvider.get(), featureFlagManagerProvider.get());
    }
}
