/*
 * Obtains a FeatureToggle from AppModule3 and returns it through eu.e_2.e.
 */
package app.di3;

import app.flags.FeatureToggle;

public final class ConfigFactory3 implements eu.c_2<FeatureToggle> {
  public static FeatureToggle create(AppModule3 module) {
    return eu.e_2.e(module.provideFeatureToggle());
  }
}
