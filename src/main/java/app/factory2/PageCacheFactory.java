/*
 * Builds an AuthenticatorMandatoryHelper on demand from two javax.inject Providers that create
 * stores. Each get pulls a value from both and hands them to newInstance, which calls the helper's
 * constructor. The helper is therefore new on every call, while the providers decide whether its
 * dependencies are shared. newInstance can also be called directly with ready dependencies.
 */
package app.factory2;

import app.authenticator.AuthenticatorAppProvider;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import cards.mapper.Factory;
import javax.inject.Provider;

public final class PageCacheFactory implements Factory<AuthenticatorMandatoryHelper> {
  private final Provider<DeviceManagementRepository> repositoryProvider;
  private final Provider<AuthenticatorAppProvider> dataProvider;

  private PageCacheFactory(Provider<DeviceManagementRepository> provider, Provider<AuthenticatorAppProvider> provider2) {
    this.repositoryProvider = provider;
    this.dataProvider = provider2;
  }

  public static PageCacheFactory create(Provider<DeviceManagementRepository> provider, Provider<AuthenticatorAppProvider> provider2) {
    return new PageCacheFactory(provider, provider2);
  }

  public static AuthenticatorMandatoryHelper newInstance(DeviceManagementRepository deviceManagementRepository, AuthenticatorAppProvider authenticatorAppProvider) {
    return new AuthenticatorMandatoryHelper(deviceManagementRepository, authenticatorAppProvider);
  }

  @Override
  public AuthenticatorMandatoryHelper get() {
    // The repository provider is queried before the app provider, matching the constructor's
    // parameter order.
    return newInstance(this.repositoryProvider.get(), this.dataProvider.get());
  }
}
