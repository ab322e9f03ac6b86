package app.auth.ui;

/**
 * The generated field setters that LoginWithMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class MacLoginInjector {
    private MacLoginInjector() {
    }

    public static void injectUserSession(au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity instance, app.intents2.IntentNavigator value) {
        instance.setMacLoginHelper(value);
    }

    public static void injectAppConfig(au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
