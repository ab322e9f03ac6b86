package app.loyalty.reward;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class InsightsFragmentInjector {
    private InsightsFragmentInjector() {
    }

    public static void injectPresenter(au.com.valrevan.dashboard.view.fragment.InsightsFragment instance, app.dashboard.presenter.StatsPresenter value) {
        instance.setPresenter(value);
    }

    public static void injectAppConfigurationHelper(au.com.valrevan.dashboard.view.fragment.InsightsFragment instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectFeatureFlags(au.com.valrevan.dashboard.view.fragment.InsightsFragment instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
