/*
 * Assigns a FeatureFlags, an IntentNavigator and an AbstractWhatsNewPresenter directly into
 * WhatsNewActivity fields. Each method sets one field independently, so they can run in any order.
 */
package app.whatsnew;

import whatsnew.presenter.AbstractWhatsNewPresenter;

import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

public final class WhatsNewInjector {

    public static void injectTracker(WhatsNewActivity fragment, FeatureFlags tracker) {
        fragment.featureFlags = tracker;
    }

    /**
     * Sets the activity's navigator field.
     */
    public static void injectPreferences(WhatsNewActivity fragment, IntentNavigator navigator) {
        fragment.navigator = navigator;
    }

    public static void injectRouter(WhatsNewActivity activity, AbstractWhatsNewPresenter router) {
        activity.presenter = router;
    }

}
