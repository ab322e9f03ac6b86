/*
 * Creates a MacIdPlusViewModel from five dependencies. create() stores one provider per
 * dependency, and each get() pulls a value from every provider and hands them to newInstance,
 * which calls the constructor. No instance is cached here, so each get() yields a new view model.
 * newInstance can also be called directly with ready-made objects.
 */
package app.di.presenter;

import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.biometrics.deregister.BiometricsRepository;
import app.device.id.DeviceId;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkRepositoryFactory implements Factory<MacIdPlusViewModel> {
  /**
   * Provider names do not follow their types: this one supplies UserService2, userProvider the
   * AuthenticatorAppProvider, networkProvider the DeviceId and pushProvider the
   * BiometricsRepository, so match them by type.
   */
  private final Provider<UserService2> contextProvider;

  private final Provider<AuthenticatorAppProvider> userProvider;

  private final Provider<DeviceId> networkProvider;

  private final Provider<DeviceManagementRepository> deviceRepositoryProvider;

  private final Provider<BiometricsRepository> pushProvider;

  private NetworkRepositoryFactory(Provider<UserService2> contextProvider, Provider<AuthenticatorAppProvider> userProvider, Provider<DeviceId> networkProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider, Provider<BiometricsRepository> pushProvider) {
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.networkProvider = networkProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.pushProvider = pushProvider;
  }

  public static NetworkRepositoryFactory create(Provider<UserService2> contextProvider, Provider<AuthenticatorAppProvider> userProvider, Provider<DeviceId> networkProvider, Provider<DeviceManagementRepository> deviceRepositoryProvider, Provider<BiometricsRepository> pushProvider) {
    return new NetworkRepositoryFactory(contextProvider, userProvider, networkProvider, deviceRepositoryProvider, pushProvider);
  }

  public static MacIdPlusViewModel newInstance(UserService2 context,
      AuthenticatorAppProvider userProvider, DeviceId networkProvider,
      DeviceManagementRepository deviceRepository, BiometricsRepository pushProvider) {
    return new MacIdPlusViewModel(context, userProvider, networkProvider, deviceRepository, pushProvider);
  }

  @Override
  public MacIdPlusViewModel get() {
    // Arguments go in constructor order: user service, authenticator, device id, device
    // management, biometrics. Because all five types differ, swapping two providers would not
    // compile, but the field names give no guidance.
    return newInstance(contextProvider.get(), userProvider.get(), networkProvider.get(), deviceRepositoryProvider.get(), pushProvider.get());
  }
}
