/*
 * Static setter that stores a ViewModelFactory2 typed for NotificationV21SettingsViewModel in the
 * viewModelFactory field of a NotificationV21SettingsActivity; the activity must be non-null.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.NotificationV21SettingsActivity;

import app.rules.state.NotificationV21SettingsViewModel;

import app.util3.ViewModelFactory2;

public final class NotificationV21SettingsInjector {

    public static void injectDependency(NotificationV21SettingsActivity instance, ViewModelFactory2<NotificationV21SettingsViewModel> viewModelFactory2) {
        instance.viewModelFactory = viewModelFactory2;
    }

}
