/*
 * Static setters that inject an OffersFragment's two navigators and its ItemSelectionPresenter by
 * writing its non-private fields directly, one dependency per method.
 */
package app.offers.fragment;

import app.accountdetails2.ItemSelectionPresenter;

import app.intents2.AppNavigator;
import app.intents2.IntentNavigator;

public final class RecordFieldSetters {
    public static void setProvider(OffersFragment target, AppNavigator appNavigator) {
        // The AppNavigator goes into macAppNavigator, while setFactory puts the IntentNavigator
        // into navigator.
        target.macAppNavigator = appNavigator;
    }

    public static void setFactory(OffersFragment target, IntentNavigator navigator) {
        target.navigator = navigator;
    }

    public static void setSource(OffersFragment target, ItemSelectionPresenter presenter) {
        target.presenter = presenter;
    }
}
