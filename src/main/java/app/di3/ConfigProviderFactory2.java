package app.di3;

import app.scheduler.DisposableProvider;
import eu.c_2;
import eu.e_2;

/**
 * Supplies the DisposableProvider from SchedulerModule.provideDisposable. The module is the only
 * input, so get() simply asks it again on each call.
 */
public final class ConfigProviderFactory2 implements c_2<DisposableProvider> {
  private final SchedulerModule networkComponent;

  private ConfigProviderFactory2(SchedulerModule networkComponent) {
    this.networkComponent = networkComponent;
  }

  @Override
  public DisposableProvider get() {
    return createConfigProvider(networkComponent);
  }

  public static ConfigProviderFactory2 create(SchedulerModule networkComponent) {
    return new ConfigProviderFactory2(networkComponent);
  }

  public static DisposableProvider createConfigProvider(SchedulerModule networkComponent) {
    return e_2.e(networkComponent.provideDisposable());
  }
}
