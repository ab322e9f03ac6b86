/*
 * Two static setters fill the edit address activity's fields. injectPresenter stores the
 * IntentNavigator in appNav and injectNavigator stores the FeatureFlags in features; they are
 * independent and can run in either order.
 */
package app.profile.injection;

import au.com.valrevan.profile.activity.MacEditAddressActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

public final class MacEditAddressActivityInjector {

    public static void injectPresenter(MacEditAddressActivity activity, IntentNavigator appNav) {
        activity.appNav = appNav;
    }

    public static void injectNavigator(MacEditAddressActivity activity, FeatureFlags featureFlags) {
        activity.features = featureFlags;
    }
}
