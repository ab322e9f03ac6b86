/*
 * Static setter that assigns a NotificationSettingsPresenter to the presenter field of a
 * PushNotificationAccountCategorySettingActivity, overwriting any existing value; a null activity
 * throws.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.PushNotificationAccountCategorySettingActivity;

import app.notification.settings.NotificationSettingsPresenter;

public final class PushNotificationAccountCategorySettingInjector {

    public static void injectDependency(PushNotificationAccountCategorySettingActivity instance, NotificationSettingsPresenter presenter) {
        instance.presenter = presenter;
    }

}
