/*
 * Static setters that each write one dependency straight into a field of a CalroVioActivity: a
 * feature-flag source, an intent navigator and a view-model factory. Nothing is kept here. The
 * three calls touch separate fields, so they can run in any order, and each stores its argument
 * unchecked, null included.
 */
package app.calrovio.injection;

import au.com.valrevan.calrovio.view.activity.CalroVioActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.tfn.viewmodel.CalroVioViewModel;
import app.util3.ViewModelFactory2;

/**
 * Field injection for {@link CalroVioActivity}.
 */
public final class CalroVioActivityFieldSetters {
  public static void injectFeatureFlagManager(CalroVioActivity activity, FeatureFlags featureFlagManager) {
    activity.featureFlagManager = featureFlagManager;
  }

  public static void injectBankingAppNavigator(CalroVioActivity activity, IntentNavigator bankingAppNavigator) {
    // The target field carries an m prefix that the parameter lacks, so renaming either side must
    // keep this assignment in step.
    activity.mBankingAppNavigator = bankingAppNavigator;
  }

  public static void injectCalroVioViewModelFactory(CalroVioActivity activity,
      ViewModelFactory2<CalroVioViewModel> calroVioViewModelFactory) {
    activity.calroVioViewModelFactory = calroVioViewModelFactory;
  }
}
