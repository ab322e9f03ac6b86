package savings.application.ui;

import app.intents2.AppNavigator;

/** Sets the fields of {@link ApplicationSubmitFragment} that the savings component injects. */
public final class ApplicationSubmitFieldInjector {
  private ApplicationSubmitFieldInjector() {
  }

  public static void injectSettings(ApplicationSubmitFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }
}
