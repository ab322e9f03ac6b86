package app.di3;

import app.scheduler.AppSchedulers;
import eu.c_2;
import eu.e_2;

/**
 * Supplies the AppSchedulers from SchedulerModule.provideDisposable. The module is the only
 * input, so get() simply asks it again on each call.
 */
public final class ConfigProviderFactory2 implements c_2<AppSchedulers> {
  private final SchedulerModule networkComponent;

  private ConfigProviderFactory2(SchedulerModule networkComponent) {
    this.networkComponent = networkComponent;
  }

  @Override
  public AppSchedulers get() {
    return createConfigProvider(networkComponent);
  }

  public static ConfigProviderFactory2 create(SchedulerModule networkComponent) {
    return new ConfigProviderFactory2(networkComponent);
  }

  public static AppSchedulers createConfigProvider(SchedulerModule networkComponent) {
    return e_2.e(networkComponent.provideDisposable());
  }
}
