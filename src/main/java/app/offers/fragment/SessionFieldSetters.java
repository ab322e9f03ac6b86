/*
 * Static setters that inject an OfferOpenTxnSuccessFragment's analytics, both navigators and its
 * SavedStateFactory.Factory by assigning its non-private fields directly. Each setter is
 * independent of the others.
 */
package app.offers.fragment;

import analytics2.Analytics;

import app.intents2.AppNavigator;
import app.intents2.IntentNavigator;
import app.util3.SavedStateFactory;

public final class SessionFieldSetters {
    public static void setProvider(OfferOpenTxnSuccessFragment target, Analytics analytics) {
        target.analytics = analytics;
    }

    /**
     * The IntentNavigator fills appNavigator, while the AppNavigator passed to setOwner fills
     * macAppNavigator.
     */
    public static void setFactory(OfferOpenTxnSuccessFragment target, IntentNavigator appNavigator) {
        target.appNavigator = appNavigator;
    }

    public static void setOwner(OfferOpenTxnSuccessFragment target, AppNavigator macAppNavigator) {
        target.macAppNavigator = macAppNavigator;
    }

    public static void setCallback(OfferOpenTxnSuccessFragment target, SavedStateFactory.Factory<Object> viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
