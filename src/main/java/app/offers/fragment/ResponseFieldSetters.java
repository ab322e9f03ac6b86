/*
 * Static setters that inject the five dependencies of an AccountDetailsFragment by writing its
 * non-private fields directly, which requires the same package. Each setter writes only its own
 * field, so they can be called in any order.
 */
package app.offers.fragment;

import analytics2.Analytics;

import app.accountdetails2.NewAccountPresenter;

import app.core.FeatureFlags;

import app.intents2.AppNavigator;
import app.intents2.IntentNavigator;

public final class ResponseFieldSetters {
    public static void setProvider(AccountDetailsFragment target, Analytics analytics) {
        target.analytics = analytics;
    }

    /**
     * The IntentNavigator goes into appNavigator, while setOwner puts the AppNavigator into
     * macAppNavigator.
     */
    public static void setFactory(AccountDetailsFragment target, IntentNavigator appNavigator) {
        target.appNavigator = appNavigator;
    }

    public static void setQualifier(AccountDetailsFragment target, FeatureFlags contentHelper) {
        target.contentHelper = contentHelper;
    }

    public static void setOwner(AccountDetailsFragment target, AppNavigator macAppNavigator) {
        target.macAppNavigator = macAppNavigator;
    }

    public static void setSource(AccountDetailsFragment target, NewAccountPresenter presenter) {
        target.presenter = presenter;
    }
}
