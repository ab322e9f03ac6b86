/*
 * Supplies an ActivityIntentFactory taken from AppConfigModule.provideAppConfig and passed through
 * e_2.e. It has no other dependency, so both get and the static provide need only the module.
 */
package app.di.providers;

import app.intents.ActivityIntentFactory;
import eu.c_2;
import eu.e_2;

public final class MeFactory implements c_2<ActivityIntentFactory> {
  private final AppConfigModule appConfigModule;

  private MeFactory(AppConfigModule appConfigModule) {
    this.appConfigModule = appConfigModule;
  }

  @Override
  public ActivityIntentFactory get() {
    return provide(appConfigModule);
  }

  public static MeFactory create(AppConfigModule appConfigModule) {
    return new MeFactory(appConfigModule);
  }

  public static ActivityIntentFactory provide(AppConfigModule appConfigModule) {
    return e_2.e(appConfigModule.provideAppConfig());
  }
}
