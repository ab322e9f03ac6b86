/*
 * Builds the tooltip model on demand. create stores the module and two eu.f_2 values, and each
 * get() resolves the encrypted repository, then the scheduler, before provideToolTipModel calls
 * the module.
 */
package app.di3;

import app.data.EncryptedRepository;
import au.com.valrevan.dashboard.model.hint.DashboardScreenToolTipModel;
import app.core.SchedulerProvider;

/**
 * Supplies the DashboardScreenToolTipModel from AppModule4.dashboardScreenToolTipModel. It
 * uses only the encrypted repository and the scheduler.
 */
public final class DashboardToolTipModelFactory implements eu.c_2<DashboardScreenToolTipModel> {
    private final AppModule4 module;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    /**
     * Private; instances come only from create, which passes its arguments through in the same
     * order.
     */
    private DashboardToolTipModelFactory(AppModule4 module,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public DashboardScreenToolTipModel get() {
        // If the encrypted repository provider throws, the scheduler is never requested.
        return provideToolTipModel(module, encryptedRepositoryProvider.get(), schedulerProvider.get());
    }

    public static DashboardToolTipModelFactory create(AppModule4 module,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<SchedulerProvider> schedulerProvider) {
        return new DashboardToolTipModelFactory(module, encryptedRepositoryProvider, schedulerProvider);
    }

    /**
     * Proxies {@link AppModule4#dashboardScreenToolTipModel(EncryptedRepository, SchedulerProvider)}.
     */
    public static DashboardScreenToolTipModel provideToolTipModel(AppModule4 instance,
            EncryptedRepository encryptedRepository,
            SchedulerProvider schedulerProvider) {
        // Static, so callers holding both values can skip the factory. A null instance throws
        // NullPointerException, and the module's result passes through eu.e_2.e.
        return eu.e_2.e(instance.dashboardScreenToolTipModel(encryptedRepository, schedulerProvider));
    }
}
