/*
 * Fills two fields of the contact error activity. injectPresenter writes the IntentNavigator into
 * appNav and injectNavigator writes the FeatureFlags into appConfig; neither depends on the other.
 */
package app.profile.injection;

import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;

public final class MacUpdateContactErrorActivityInjector {

    public static void injectPresenter(MacUpdateContactErrorActivity activity, IntentNavigator appNav) {
        activity.appNav = appNav;
    }

    public static void injectNavigator(MacUpdateContactErrorActivity activity, FeatureFlags appConfig) {
        activity.appConfig = appConfig;
    }
}
