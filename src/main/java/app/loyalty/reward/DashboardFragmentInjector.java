/*
 * Sets each of DashboardFragment's injected dependencies through the fragment's property setters,
 * one static method per dependency; the class itself holds no state.
 */
package app.loyalty.reward;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DashboardFragmentInjector {
    /**
     * The private constructor keeps the class from being instantiated, leaving only its static
     * methods.
     */
    private DashboardFragmentInjector() {
    }

    /**
     * Each inject method passes its value straight to one setter without a check, so whatever the
     * caller passes, null included, reaches the fragment.
     */
    public static void injectPresenter(app.loyalty.reward.DashboardFragment instance, app.dashboard.presenter.HomePresenter value) {
        instance.setMPresenter(value);
    }

    public static void injectOnBoardingHandler(app.loyalty.reward.DashboardFragment instance, au.com.valrevan.dashboard.model.hint.DashboardOnBoardingHandler value) {
        instance.setMDashboardOnBoardingHandler(value);
    }

    public static void injectAppConfigurationHelper(app.loyalty.reward.DashboardFragment instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectDashboardNavigator(app.loyalty.reward.DashboardFragment instance, au.com.valrevan.lottie.model.LottieHelper value) {
        instance.setLottieHelper(value);
    }

    public static void injectAnalytics(app.loyalty.reward.DashboardFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }

    public static void injectDashboardAnalytics(app.loyalty.reward.DashboardFragment instance, app.crypto2.CryptographyManager value) {
        instance.setCryptographyManager(value);
    }
}
