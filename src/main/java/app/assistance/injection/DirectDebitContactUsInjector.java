/*
 * Assigns three fields of a FaDirectDebitContactUsActivity straight from the arguments, with no
 * checks, so a null is stored as given. Go by the field each method sets: injectUserInfo sets
 * appNav, injectViewModel sets injectedHelper, and injectDispatcher sets viewModelFactory.
 */
package app.assistance.injection;

import au.com.valrevan.banking.quabeza.view.activity.FaDirectDebitContactUsActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.util3.SavedStateFactory;

public final class DirectDebitContactUsInjector {
    public static void injectUserInfo(FaDirectDebitContactUsActivity directDebitContactUsActivity,
            IntentNavigator navigator) {
        directDebitContactUsActivity.appNav = navigator;
    }

    /**
     * The FeatureFlags argument lands in the field named injectedHelper.
     */
    public static void injectViewModel(FaDirectDebitContactUsActivity directDebitContactUsActivity,
            FeatureFlags injectedHelper) {
        directDebitContactUsActivity.injectedHelper = injectedHelper;
    }

    public static void injectDispatcher(FaDirectDebitContactUsActivity directDebitContactUsActivity,
            SavedStateFactory.Factory<Object> factory) {
        directDebitContactUsActivity.viewModelFactory = factory;
    }
}
