package app.auth.ui;

/**
 * The generated field setters that RecoverMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverMacActivityInjector {
    private RecoverMacActivityInjector() {
    }

    public static void injectAppConfig(au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
