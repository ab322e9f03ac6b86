/*
 * Each setter is a single assignment with no check, so a null argument is stored as given and a
 * second call overwrites the first.
 */
package savings.application.activity;

import app.factories.SavingsApplicationPresenter;
import app.intents2.IntentNavigator;
import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity;

/** Sets the fields of {@link SavingsApplicationActivity} that the savings component injects. */
public final class ActivityInjector {
  private ActivityInjector() {
  }

  public static void injectViewModelFactory(SavingsApplicationActivity instance,
      ViewModelFactory2<SavingsApplicationPresenter> viewModelFactory) {
    instance.savingsViewModelFactory = viewModelFactory;
  }

  public static void injectFeatures(SavingsApplicationActivity instance, IntentNavigator features) {
    // The IntentNavigator passed as features is stored in bankingAppNavigator, under a name unlike
    // the parameter's.
    instance.bankingAppNavigator = features;
  }
}
