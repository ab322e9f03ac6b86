/*
 * Supplies a new UpdatePaymentDetailsViewModel built from four providers. create goes through the
 * private constructor and only stores the providers. Each get() asks all four for a value, in
 * field order, and passes those values to the view model's constructor, caching nothing in
 * between.
 */
package scheduledpayment;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.payee3.PaymentManager;
import app.scheduledpayment.UpdatePaymentDetailsViewModel;
import app.scheduler.SchedulerProvider;
import dagger.internal.Provider;

/**
 * Makes a new UpdatePaymentDetailsViewModel on each get(), reading every dependency from its provider at that moment.
 * DaggerPaymentsInjector wraps it in ViewModelFactory through DoubleCheck.lazy, so one fragment
 * gets one view model.
 */
public final class UpdatePaymentDetailsViewModelFactory implements Provider<UpdatePaymentDetailsViewModel> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<PaymentManager> paymentModelProvider;
    /**
     * kronosRepositoryProvider yields a TimeProvider; its name does not name its type.
     */
    private final Provider<TimeProvider> kronosRepositoryProvider;

    private UpdatePaymentDetailsViewModelFactory(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<TimeProvider> kronosRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.schedulersProvider = schedulersProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.kronosRepositoryProvider = kronosRepositoryProvider;
    }

    public static UpdatePaymentDetailsViewModelFactory create(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<PaymentManager> paymentModelProvider,
            Provider<TimeProvider> kronosRepositoryProvider) {
        return new UpdatePaymentDetailsViewModelFactory(analyticsProvider, schedulersProvider, paymentModelProvider, kronosRepositoryProvider);
    }

    @Override
    public UpdatePaymentDetailsViewModel get() {
        // Because arguments are evaluated left to right, a failing provider stops the later ones
        // and no view model is returned; each successful call gives a distinct instance.
        return new UpdatePaymentDetailsViewModel(analyticsProvider.get(), schedulersProvider.get(), paymentModelProvider.get(), kronosRepositoryProvider.get());
    }
}
