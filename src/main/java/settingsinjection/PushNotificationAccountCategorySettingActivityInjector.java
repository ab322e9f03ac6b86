package settingsinjection;

import app.notification.settings.NotificationSettingsPresenter;
import au.com.valrevan.banking.settings.view.activity.PushNotificationAccountCategorySettingActivity;

/**
 * The generated field setter of PushNotificationAccountCategorySettingActivity: stores the presenter
 * in the activity's injected field.
 */
public final class PushNotificationAccountCategorySettingActivityInjector {
    private PushNotificationAccountCategorySettingActivityInjector() {
    }

    public static void injectDependency(PushNotificationAccountCategorySettingActivity instance,
            NotificationSettingsPresenter presenter) {
        instance.presenter = presenter;
    }
}
