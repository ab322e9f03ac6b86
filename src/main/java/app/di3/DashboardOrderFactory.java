/*
 * create stores the module and four eu.f_2 values. Each get() asks them, left to right, for the
 * preference repository, key-value store, scheduler and DashboardEligibilityModel, then passes
 * these with the module to provideDashboardOrder, which calls AppModule4.dashboardOrderModel. No
 * result is kept, so a new call repeats the sequence.
 */
package app.di3;

import app.preference.PreferenceRepository;
import au.com.valrevan.dashboard.model.DashboardEligibilityModel;
import au.com.valrevan.dashboard.model.DashboardOrderModel;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;

/**
 * Supplies the DashboardOrderModel from AppModule4.dashboardOrderModel. It uses the
 * preference repository, key-value store, scheduler and DashboardEligibilityModel.
 * DashboardModelFactory takes a DashboardOrderModel among its dependencies.
 */
public final class DashboardOrderFactory implements eu.c_2<DashboardOrderModel> {
    private final AppModule4 module;

    private final eu.f_2<PreferenceRepository> preferenceRepositoryProvider;

    private final eu.f_2<KeyValueStore2> keyValueStoreProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    /**
     * Yields the DashboardEligibilityModel, the last argument and the one dependency here that no
     * other factory in this package takes.
     */
    private final eu.f_2<DashboardEligibilityModel> dashboardEligibilityModelProvider;

    /**
     * Private; only create calls it, and it stores references without resolving them.
     */
    private DashboardOrderFactory(AppModule4 module,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<DashboardEligibilityModel> dashboardEligibilityModelProvider) {
        this.module = module;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.dashboardEligibilityModelProvider = dashboardEligibilityModelProvider;
    }

    @Override
    public DashboardOrderModel get() {
        // If the key-value store provider throws, the scheduler and eligibility model are never
        // requested and the module is not called.
        return provideDashboardOrder(module, preferenceRepositoryProvider.get(), keyValueStoreProvider.get(), schedulerProvider.get(), dashboardEligibilityModelProvider.get());
    }

    public static DashboardOrderFactory create(AppModule4 module,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<DashboardEligibilityModel> dashboardEligibilityModelProvider) {
        return new DashboardOrderFactory(module, preferenceRepositoryProvider, keyValueStoreProvider, schedulerProvider, dashboardEligibilityModelProvider);
    }

    /**
     * Proxies {@link AppModule4#dashboardOrderModel(PreferenceRepository, KeyValueStore2, SchedulerProvider, DashboardEligibilityModel)}.
     */
    public static DashboardOrderModel provideDashboardOrder(AppModule4 instance,
            PreferenceRepository preferenceRepository,
            KeyValueStore2 keyValueStore,
            SchedulerProvider schedulerProvider,
            DashboardEligibilityModel dashboardEligibilityModel) {
        // A null instance throws NullPointerException, from get() only after the four values were
        // resolved. Otherwise the module's result goes through eu.e_2.e and that value is
        // returned.
        return eu.e_2.e(instance.dashboardOrderModel(preferenceRepository, keyValueStore, schedulerProvider, dashboardEligibilityModel));
    }
}
