/*
 * Builds a new ScamPhoneCallViewModel on each get() from the DeviceInfo that the stored provider
 * returns.
 */
package app.di.presenter;

import app.meltatec.DeviceInfo;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigFactory implements Factory<ScamPhoneCallViewModel> {
  /**
   * Supplies the DeviceInfo and is queried again on every get(), so whether view models share one
   * DeviceInfo depends on that provider.
   */
  private final Provider<DeviceInfo> configProvider;

  private ConfigFactory(Provider<DeviceInfo> configProvider) {
    this.configProvider = configProvider;
  }

  public static ConfigFactory create(Provider<DeviceInfo> configProvider) {
    return new ConfigFactory(configProvider);
  }

  public static ScamPhoneCallViewModel newInstance(DeviceInfo deviceInfo) {
    return new ScamPhoneCallViewModel(deviceInfo);
  }

  @Override
  public ScamPhoneCallViewModel get() {
    return newInstance(configProvider.get());
  }
}
