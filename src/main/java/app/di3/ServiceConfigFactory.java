/*
 * Returns the AppComponentFactory that AppModule3.provideAppComponentProvider yields, passed
 * through e_2.e. No other dependencies are needed, so get() only forwards the stored module.
 */
package app.di3;

import app.di.AppComponentFactory;
import eu.c_2;
import eu.e_2;

public final class ServiceConfigFactory implements c_2<AppComponentFactory> {
  private final AppModule3 component;

  private ServiceConfigFactory(AppModule3 component) {
    this.component = component;
  }

  @Override
  public AppComponentFactory get() {
    return provideServiceConfig(component);
  }

  public static ServiceConfigFactory create(AppModule3 component) {
    return new ServiceConfigFactory(component);
  }

  public static AppComponentFactory provideServiceConfig(AppModule3 instance) {
    return e_2.e(instance.provideAppComponentProvider());
  }
}
