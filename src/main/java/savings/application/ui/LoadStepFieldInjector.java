/*
 * Static setters, one per injected field of LoadStepFragment. Each is a bare assignment, so the
 * order of the calls does not matter and a later call replaces an earlier value.
 */
package savings.application.ui;

import app.core.FeatureFlags;
import app.factories.StartupViewModel;
import app.intents2.AppNavigator;
import app.intents2.IntentNavigator;
import app.util3.ViewModelFactory;

/** Sets the fields of {@link LoadStepFragment} that the savings component injects. */
public final class LoadStepFieldInjector {
  private LoadStepFieldInjector() {
  }

  public static void injectViewModel(LoadStepFragment instance,
      ViewModelFactory<StartupViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Two navigator types go to two fields: AppNavigator goes to macAppNavigator here, and
   * IntentNavigator goes to appNav below.
   */
  public static void injectSettings(LoadStepFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }

  public static void injectFeatures(LoadStepFragment instance, IntentNavigator features) {
    instance.appNav = features;
  }

  public static void injectFeatureFlags(LoadStepFragment instance, FeatureFlags featureFlags) {
    // FeatureFlags is stored in the field named features, while injectFeatures above takes the
    // IntentNavigator.
    instance.features = featureFlags;
  }
}
