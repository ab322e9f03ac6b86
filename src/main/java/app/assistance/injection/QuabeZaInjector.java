/*
 * Assigns three fields of a QuabeZaActivity: injectUserInfo sets appNav, injectViewModel sets
 * features, and injectDispatcher sets viewModelFactory. Each method stores its argument unchecked,
 * null included, and none depends on another having run.
 */
package app.assistance.injection;

import au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.util3.SavedStateFactory;

public final class QuabeZaInjector {
    public static void injectUserInfo(QuabeZaActivity quabeZaActivity,
            IntentNavigator navigator) {
        quabeZaActivity.appNav = navigator;
    }

    public static void injectViewModel(QuabeZaActivity quabeZaActivity,
            FeatureFlags featureFlags) {
        quabeZaActivity.features = featureFlags;
    }

    public static void injectDispatcher(QuabeZaActivity quabeZaActivity,
            SavedStateFactory.Factory<Object> factory) {
        quabeZaActivity.viewModelFactory = factory;
    }
}
