/*
 * Injects an IntentNavigator into an OfferCloseFragment's intentNavigator field by direct
 * assignment.
 */
package app.offers.fragment;

import app.intents2.IntentNavigator;

public final class SettingsFieldSetter {
    public static void setFactory(OfferCloseFragment target, IntentNavigator navigator) {
        target.intentNavigator = navigator;
    }
}
