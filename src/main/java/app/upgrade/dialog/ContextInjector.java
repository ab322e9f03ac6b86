/*
 * Sets two fields of AppUpgradeDialogFragment directly: injectResourceProvider stores the
 * Analytics and injectCallbackHandler stores the view-model factory. Neither method checks for
 * null.
 */
package app.upgrade.dialog;

import analytics2.Analytics;

import app.util3.SavedStateFactory;

public final class ContextInjector {
    public static void injectResourceProvider(AppUpgradeDialogFragment appUpgradeDialogFragment, Analytics analytics) {
        appUpgradeDialogFragment.analytics = analytics;
    }

    public static void injectCallbackHandler(AppUpgradeDialogFragment appUpgradeDialogFragment, SavedStateFactory.Factory<Object> factory) {
        appUpgradeDialogFragment.appUpgradeViewModelFactory = factory;
    }
}
