package app.auth.ui;

/**
 * The generated field setters that UnlockComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static void injectDependency(au.com.valrevan.authentication.view.activity.ValrevanUnlockMacActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
