package savings.application.ui;

import app.intents2.AppNavigator;

/** Sets the fields of {@link ApplicationStatusFragment} that the savings component injects. */
public final class ApplicationStatusFieldInjector {
  private ApplicationStatusFieldInjector() {
  }

  public static void injectSettings(ApplicationStatusFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }
}
