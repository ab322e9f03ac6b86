/*
 * Static setter that stores a ViewModelFactory2 for NotificationSettingsViewModel in the
 * viewModelFactory field of a NotificationSettingsActivity, replacing any earlier value without
 * checks.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.NotificationSettingsActivity;

import app.rules.state.NotificationSettingsViewModel;

import app.util3.ViewModelFactory2;

public final class NotificationSettingsInjector {

    public static void injectDependency(NotificationSettingsActivity instance, ViewModelFactory2<NotificationSettingsViewModel> viewModelFactory2) {
        instance.viewModelFactory = viewModelFactory2;
    }

}
