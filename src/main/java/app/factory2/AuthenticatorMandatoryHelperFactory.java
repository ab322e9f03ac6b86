/*
 * Builds AuthenticatorMandatoryHelper objects for injection. create keeps the two providers, and
 * each get() resolves both providers at that moment and passes the results to newInstance, which
 * calls the constructor. Each get() therefore returns a new helper, built from whatever the
 * providers yield at that call.
 */
package app.factory2;

import app.authenticator.AuthenticatorAppProvider;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import inject.Provider2;

/**
 * The generated factory of {@link AuthenticatorMandatoryHelper}: each get() builds a new helper
 * from the two repositories' providers.
 */
public final class AuthenticatorMandatoryHelperFactory implements Provider2<AuthenticatorMandatoryHelper> {
    /**
     * Held as providers, not values: a provider is read only inside get(), never when the factory
     * is built.
     */
    private final javax.inject.Provider<DeviceManagementRepository> deviceManagementRepositoryProvider;
    private final javax.inject.Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider;

    /**
     * Private, so factories come only from create.
     */
    private AuthenticatorMandatoryHelperFactory(
            javax.inject.Provider<DeviceManagementRepository> deviceManagementRepositoryProvider,
            javax.inject.Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider) {
        this.deviceManagementRepositoryProvider = deviceManagementRepositoryProvider;
        this.authenticatorSetupRepositoryProvider = authenticatorSetupRepositoryProvider;
    }

    public static AuthenticatorMandatoryHelperFactory create(
            javax.inject.Provider<DeviceManagementRepository> deviceManagementRepositoryProvider,
            javax.inject.Provider<AuthenticatorAppProvider> authenticatorSetupRepositoryProvider) {
        return new AuthenticatorMandatoryHelperFactory(deviceManagementRepositoryProvider, authenticatorSetupRepositoryProvider);
    }

    /**
     * Builds a helper straight from ready values. get() goes through this method, so both ways of
     * making a helper build it the same way.
     */
    public static AuthenticatorMandatoryHelper newInstance(
            DeviceManagementRepository deviceManagementRepository,
            AuthenticatorAppProvider authenticatorSetupRepository) {
        return new AuthenticatorMandatoryHelper(deviceManagementRepository, authenticatorSetupRepository);
    }

    @Override
    public AuthenticatorMandatoryHelper get() {
        // The providers are read in constructor-argument order: device management first, then the
        // authenticator provider.
        return newInstance(deviceManagementRepositoryProvider.get(), authenticatorSetupRepositoryProvider.get());
    }
}
