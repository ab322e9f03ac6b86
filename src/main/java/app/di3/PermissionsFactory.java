/*
 * Yields a PaymentPermissionSource from the AppModule4's permissionsRepository, fed a
 * PermissionsService, a SchedulerProvider, an EncryptedRepository, Analytics and FeatureFlags. The
 * factory stores one provider per input, and get() reads them all in that order. It passes the
 * values to the static provide, which makes the single module call and returns the result through
 * eu.e_2.e. Each value lands in its right slot only while the constructor, create, provide and get
 * keep the same five-value order.
 */
package app.di3;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import com.valrevan.service.api.permission.PermissionsService;
import payments.permissions.PaymentPermissionSource;

public final class PermissionsFactory implements eu.c_2<PaymentPermissionSource> {

    private final AppModule4 module;

    private final eu.f_2<PermissionsService> permissionsServiceProvider;

    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    /**
     * Private, so instances come only from create; the providers are stored here, not called.
     */
    private PermissionsFactory(AppModule4 module, eu.f_2<PermissionsService> permissionsServiceProvider,
                              eu.f_2<SchedulerProvider> schedulerProviderProvider, eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
                              eu.f_2<Analytics> analyticsProvider, eu.f_2<FeatureFlags> featureFlagsProvider) {
        this.module = module;
        this.permissionsServiceProvider = permissionsServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    public static PermissionsFactory create(AppModule4 module,
                                                              eu.f_2<PermissionsService> permissionsServiceProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider,
                                                              eu.f_2<EncryptedRepository> encryptedRepositoryProvider, eu.f_2<Analytics> analyticsProvider,
                                                              eu.f_2<FeatureFlags> featureFlagsProvider) {
        return new PermissionsFactory(module, permissionsServiceProvider, schedulerProviderProvider, encryptedRepositoryProvider, analyticsProvider, featureFlagsProvider);
    }

    public static PaymentPermissionSource provide(AppModule4 module,
                                                                    PermissionsService permissionsService, SchedulerProvider schedulerProvider,
                                                                    EncryptedRepository encryptedRepository, Analytics analytics, FeatureFlags additionalFeatures) {
        // additionalFeatures carries the FeatureFlags value and is passed last; the other values
        // go through in the order received.
        return eu.e_2.e(module.permissionsRepository(permissionsService, schedulerProvider, encryptedRepository, analytics, additionalFeatures));
    }

    @Override
    public PaymentPermissionSource get() {
        // Each call reads all five providers again, permissions service first; the factory keeps
        // no built source between calls.
        return provide(module, permissionsServiceProvider.get(), schedulerProviderProvider.get(), encryptedRepositoryProvider.get(),
                analyticsProvider.get(), featureFlagsProvider.get());
    }

}
