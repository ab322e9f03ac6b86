/*
 * Holds static setters that store each injected field of ReplaceCardFragment directly; the private
 * constructor keeps the class from being instantiated. Every setter only assigns its argument, so
 * the fragment holds exactly what the caller passes. The view model itself is created later from
 * the stored factory.
 */
package fenroria.fragments;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.fenroria.ChatViewModel;
import app.intents2.AppNavigator;
import app.util3.ViewModelFactory;

/** The field setters that CardActivityComponent calls for ReplaceCardFragment's injected fields. */
public final class ReplaceCardFragmentInjector {
    private ReplaceCardFragmentInjector() {
    }

    public static void injectAnalytics(ReplaceCardFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectFeatureFlags(ReplaceCardFragment instance, FeatureFlags featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectSettings(ReplaceCardFragment instance, AppNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModel(ReplaceCardFragment instance, ViewModelFactory<ChatViewModel> factory) {
        instance.viewModelFactory = factory;
    }
}
