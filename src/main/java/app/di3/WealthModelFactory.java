/*
 * create stores the module and four eu.f_2 values. Each get() resolves them left to right and
 * passes them to provideWealthModel, whose call into AppModule4 yields the WealthRepository.
 * Nothing is kept, so every call repeats the work.
 */
package app.di3;

import analytics2.Analytics;
import app.data.EncryptedRepository;
import app.wealth.WealthRepository;
import com.valrevan.service.api.wealth.WealthService;
import app.core.SchedulerProvider;

/**
 * Supplies the WealthRepository from AppModule4.wealthRepository. It is built from the
 * wealth service, encrypted repository, scheduler and analytics, in that order.
 */
public final class WealthModelFactory implements eu.c_2<WealthRepository> {
    private final AppModule4 module;

    /**
     * Yields the WealthService, the first argument.
     */
    private final eu.f_2<WealthService> wealthServiceProvider;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    /**
     * Private; only create calls it, passing its arguments through unchanged.
     */
    private WealthModelFactory(AppModule4 module,
            eu.f_2<WealthService> wealthServiceProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<Analytics> analyticsProvider) {
        // All five fields are final and set only here, so the references the factory holds never
        // change after construction.
        this.module = module;
        this.wealthServiceProvider = wealthServiceProvider;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public WealthRepository get() {
        // A failure from wealthServiceProvider stops the call before the encrypted repository,
        // scheduler or analytics are requested.
        return provideWealthModel(module, wealthServiceProvider.get(), encryptedRepositoryProvider.get(), schedulerProvider.get(), analyticsProvider.get());
    }

    public static WealthModelFactory create(AppModule4 module,
            eu.f_2<WealthService> wealthServiceProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<Analytics> analyticsProvider) {
        return new WealthModelFactory(module, wealthServiceProvider, encryptedRepositoryProvider, schedulerProvider, analyticsProvider);
    }

    /**
     * Proxies {@link AppModule4#wealthRepository(WealthService, EncryptedRepository, SchedulerProvider, Analytics)}.
     */
    public static WealthRepository provideWealthModel(AppModule4 instance,
            WealthService wealthService,
            EncryptedRepository encryptedRepository,
            SchedulerProvider schedulerProvider,
            Analytics analytics) {
        // Static, so the repository can be built without a factory. A null instance throws
        // NullPointerException, and the module's result goes through eu.e_2.e before it is
        // returned.
        return eu.e_2.e(instance.wealthRepository(wealthService, encryptedRepository, schedulerProvider, analytics));
    }
}
