/*
 * Builds an UpdateAcknowledgementViewModel from six providers when asked. create stores the
 * providers through the private constructor without calling them. Each get() then takes one value
 * from every provider and passes them, in declaration order, to a fresh view model. The factory
 * keeps no instance of its own, so any sharing of dependencies between view models depends only on
 * the providers passed in.
 */
package scheduledpayment;

import analytics2.Analytics;
import app.authenticator.AuthenticatorAppProvider;
import app.core.FeatureFlags;
import app.scheduledpayment.UpdateAcknowledgementViewModel;
import app.scheduler.SchedulerProvider;
import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import dagger.internal.Provider;

/**
 * Makes a new UpdateAcknowledgementViewModel on each get(), reading every dependency from its provider at that moment.
 * DaggerPaymentsInjector wraps it in ViewModelFactory through DoubleCheck.lazy, so one fragment
 * gets one view model.
 */
public final class UpdateAcknowledgementViewModelFactory implements Provider<UpdateAcknowledgementViewModel> {
    /**
     * Written once by the constructor and read only in get(). featureFlagManagerProvider yields
     * FeatureFlags and authenticatorSetupRepositoryProvider yields an AuthenticatorAppProvider, so
     * the declared type, not the name, says what each field holds.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<ImagePackager> imagePackagerProvider;
    private final Provider<DeviceManagementRepository> deviceManagementRepositoryProvider;
    private final Provider<FeatureFlags> featureFlagManagerProvider;
    private final Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider;

    private UpdateAcknowledgementViewModelFactory(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<ImagePackager> imagePackagerProvider,
            Provider<DeviceManagementRepository> deviceManagementRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider,
            Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.schedulersProvider = schedulersProvider;
        this.imagePackagerProvider = imagePackagerProvider;
        this.deviceManagementRepositoryProvider = deviceManagementRepositoryProvider;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
        this.authenticatorSetupRepositoryProvider = authenticatorSetupRepositoryProvider;
    }

    /**
     * This is the only way to make the factory; no provider is asked for a value until get().
     */
    public static UpdateAcknowledgementViewModelFactory create(Provider<Analytics> analyticsProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<ImagePackager> imagePackagerProvider,
            Provider<DeviceManagementRepository> deviceManagementRepositoryProvider,
            Provider<FeatureFlags> featureFlagManagerProvider,
            Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider) {
        return new UpdateAcknowledgementViewModelFactory(analyticsProvider, schedulersProvider, imagePackagerProvider, deviceManagementRepositoryProvider, featureFlagManagerProvider, authenticatorSetupRepositoryProvider);
    }

    @Override
    public UpdateAcknowledgementViewModel get() {
        // Arguments are evaluated left to right, so a provider that throws stops the ones after it
        // from being called, and no view model results.
        return new UpdateAcknowledgementViewModel(analyticsProvider.get(), schedulersProvider.get(), imagePackagerProvider.get(), deviceManagementRepositoryProvider.get(), featureFlagManagerProvider.get(), authenticatorSetupRepositoryProvider.get());
    }
}
