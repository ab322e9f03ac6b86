/*
 * Static setters assign an intent navigator and the feature flags directly to fields of
 * UpdateAddressAlertErrorActivity; they keep no state of their own, and a null argument simply
 * leaves that field null.
 */
package app.alerts.inject;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

import au.com.valrevan.alerts.view.activity.UpdateAddressAlertErrorActivity;

public final class UpdateAddressErrorInjector {
    public static void setErrorDependency(final UpdateAddressAlertErrorActivity activity, final IntentNavigator appNav) {
        activity.appNav = appNav;
    }

    public static void setAddressDependency(final UpdateAddressAlertErrorActivity activity, final FeatureFlags features) {
        activity.features = features;
    }
}
