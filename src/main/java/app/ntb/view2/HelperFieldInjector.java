/*
 * Three static setters that fill an NtbPendingApplicationFragment directly. The navigator goes
 * into appNav, the FeatureFlags into features and the ApplicationComponent into presenter. Each
 * writes a different field, so their order does not matter.
 */
package app.ntb.view2;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.ntb.presenter.ApplicationComponent;

public final class HelperFieldInjector {
  public static void injectHelperProvider(NtbPendingApplicationFragment instance,
      IntentNavigator helperProvider) {
    instance.appNav = helperProvider;
  }

  public static void injectServiceProvider(NtbPendingApplicationFragment instance,
      FeatureFlags serviceProvider) {
    instance.features = serviceProvider;
  }

  public static void injectConfig(NtbPendingApplicationFragment instance,
      ApplicationComponent config) {
    instance.presenter = config;
  }
}
