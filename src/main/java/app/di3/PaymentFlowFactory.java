/*
 * Produces a TimingPaymentSource from the AppModule4's paymentTimingRepository, supplying a
 * PaymentService, a TimeProvider, a Cache, a SchedulerProvider and Analytics. get() reads each of
 * the five stored providers and hands the values to the static provide, which makes the module
 * call and returns its result through eu.e_2.e. The constructor, create, provide and get all take
 * the payment service first and the clock second, even though the fields declare the clock first.
 */
package app.di3;

import analytics2.Analytics;
import app.cache2.Cache;
import app.clock.TimeProvider;
import app.core.SchedulerProvider;
import app.payee3.TimingPaymentSource;
import com.valrevan.service.api.payment.PaymentService;

public final class PaymentFlowFactory implements eu.c_2<TimingPaymentSource> {

    private final AppModule4 module;

    /**
     * Its value reaches paymentTimingRepository as the second argument, right after the
     * PaymentService.
     */
    private final eu.f_2<TimeProvider> clockProvider;

    private final eu.f_2<PaymentService> paymentServiceProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;

    private final eu.f_2<Cache> cacheProvider;

    private PaymentFlowFactory(AppModule4 module, eu.f_2<PaymentService> paymentServiceProvider,
                              eu.f_2<TimeProvider> clockProvider, eu.f_2<Cache> cacheProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider,
                              eu.f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.paymentServiceProvider = paymentServiceProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static PaymentFlowFactory create(AppModule4 module, eu.f_2<PaymentService> paymentServiceProvider,
                                            eu.f_2<TimeProvider> clockProvider, eu.f_2<Cache> cacheProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider,
                                            eu.f_2<Analytics> analyticsProvider) {
        return new PaymentFlowFactory(module, paymentServiceProvider, clockProvider, cacheProvider, schedulerProviderProvider, analyticsProvider);
    }


    public static TimingPaymentSource provide(AppModule4 module, PaymentService paymentService,
                                                         TimeProvider clock, Cache cache, SchedulerProvider schedulerProvider, Analytics analytics) {
        return eu.e_2.e(module.paymentTimingRepository(paymentService, clock, cache, schedulerProvider, analytics));
    }


    @Override
    public TimingPaymentSource get() {
        // Providers are read left to right, payment service first and analytics last; nothing is
        // cached between calls.
        return provide(module, paymentServiceProvider.get(), clockProvider.get(), cacheProvider.get(), schedulerProviderProvider.get(), analyticsProvider.get());
    }

}
