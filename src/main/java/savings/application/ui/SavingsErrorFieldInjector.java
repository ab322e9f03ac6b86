package savings.application.ui;

import app.intents2.AppNavigator;

/** Sets the fields of {@link SavingsApplicationErrorFragment} that the savings component injects. */
public final class SavingsErrorFieldInjector {
  private SavingsErrorFieldInjector() {
  }

  public static void injectSettings(SavingsApplicationErrorFragment instance, AppNavigator settings) {
    instance.macAppNavigator = settings;
  }
}
