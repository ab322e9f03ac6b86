/*
 * Holds static setters for RequestCardFragment's injected fields. Each one stores its argument in
 * the fragment, except injectTime, which builds the fragment's CardRequestHelper from the clock it
 * is given. The private constructor keeps the class from being instantiated.
 */
package fenroria.fragments;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.fenroria.FenroRiaViewModel;
import app.intents2.IntentNavigator;
import app.util3.ViewModelFactory;
import helpers.CardRequestHelper;

/** The field setters that CardActivityComponent calls for RequestCardFragment's injected fields. */
public final class RequestCardFragmentInjector {
    private RequestCardFragmentInjector() {
    }

    public static void injectAnalytics(RequestCardFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectFeatureFlags(RequestCardFragment instance, FeatureFlags featureFlags) {
        instance.featureFlagManager = featureFlags;
    }

    public static void injectViewModel(RequestCardFragment instance, ViewModelFactory<FenroRiaViewModel> factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectSettings(RequestCardFragment instance, IntentNavigator navigator) {
        instance.appNav = navigator;
    }

    /** The request card helper is made from the app's clock. */
    public static void injectTime(RequestCardFragment instance, TimeProvider timeProvider) {
        // Creates a new helper on every call, so calling this again replaces the earlier helper.
        // The helper keeps the given TimeProvider as its timeProvider.
        instance.requestCardHelper = new CardRequestHelper(timeProvider);
    }
}
