/*
 * Three independent static setters that fill the featureFlagManager, bankingAppNavigator and
 * settingsPresenter fields of a SettingsActivity. No setter reads what another writes, so they can
 * run in any order, but each field changes only when its own setter runs.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.SettingsActivity;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

import app.notification.settings.SettingsPresenter2;

public final class SettingsActivityInjector {

    public static void injectPrimary(SettingsActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectLookup(SettingsActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    public static void injectSecondary(SettingsActivity instance, SettingsPresenter2 settingsPresenter) {
        instance.settingsPresenter = settingsPresenter;
    }

}
