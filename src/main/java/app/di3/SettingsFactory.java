/*
 * Returns the AppSessionHandler from AppModule3.provideApplicationProvider through eu.e_2.e. No
 * other inputs are needed, so get() only forwards the stored module.
 */
package app.di3;

import app.provider2.AppSessionHandler;

public final class SettingsFactory implements eu.c_2<AppSessionHandler> {
  private final AppModule3 module;

  private SettingsFactory(AppModule3 module) {
    this.module = module;
  }

  public static SettingsFactory create(AppModule3 module) {
    return new SettingsFactory(module);
  }

  public static AppSessionHandler provideSettings(AppModule3 module) {
    return eu.e_2.e(module.provideApplicationProvider());
  }

  @Override
  public AppSessionHandler get() {
    return provideSettings(module);
  }
}
