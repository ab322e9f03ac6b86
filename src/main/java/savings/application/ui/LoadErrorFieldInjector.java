package savings.application.ui;

import app.intents2.AppNavigator;

/** Sets the fields of {@link SavingsLoadErrorFragment} that the savings component injects. */
public final class LoadErrorFieldInjector {
  private LoadErrorFieldInjector() {
  }

  public static void injectSettings(SavingsLoadErrorFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }
}
