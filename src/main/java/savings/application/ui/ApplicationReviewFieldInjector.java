package savings.application.ui;

import app.intents2.AppNavigator;

/** Sets the fields of {@link ApplicationReviewFragment} that the savings component injects. */
public final class ApplicationReviewFieldInjector {
  private ApplicationReviewFieldInjector() {
  }

  public static void injectSettings(ApplicationReviewFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }
}
