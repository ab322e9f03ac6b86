/*
 * Static setter that assigns a CategoryNotificationSettingsPresenter to the presenter field of a
 * PushNotificationsSettingsActivity; nothing is validated, so a null presenter is simply stored.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity;

import app.notification.settings.CategoryNotificationSettingsPresenter;

public final class PushNotificationsSettingsInjector {

    public static void injectDependency(PushNotificationsSettingsActivity instance, CategoryNotificationSettingsPresenter presenter) {
        instance.presenter = presenter;
    }

}
