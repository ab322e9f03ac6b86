/*
 * Sets MenuFragment's six injected dependencies through its property setters, one static method
 * per dependency, and keeps no state of its own.
 */
package app.loyalty.reward;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class MenuFragmentInjector {
    /**
     * The private constructor means the class is never instantiated, leaving only the static
     * methods.
     */
    private MenuFragmentInjector() {
    }

    /**
     * The factory is typed to MenuViewModel, so only a factory for that view model type compiles
     * here. Like every method here, it hands the value on as given, null included.
     */
    public static void injectViewModelFactory(app.loyalty.reward.MenuFragment instance, app.util3.ViewModelFactory<home.MenuViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAppConfigurationHelper(app.loyalty.reward.MenuFragment instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectFeatureFlags(app.loyalty.reward.MenuFragment instance, app.core.FeatureFlags value) {
        instance.setFeatureFlags(value);
    }

    public static void injectAnalytics(app.loyalty.reward.MenuFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }

    public static void injectSessionManager(app.loyalty.reward.MenuFragment instance, app.session.SessionManager value) {
        instance.setDeepLinkRouter(value);
    }

    public static void injectMenuNavigator(app.loyalty.reward.MenuFragment instance, app.phone.PhoneInfoProvider value) {
        instance.setSupportRepository(value);
    }
}
