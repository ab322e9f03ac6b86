package settingsinjection;

import app.notification.settings.CategoryNotificationSettingsPresenter;
import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity;

/**
 * The generated field setter of PushNotificationsSettingsActivity: stores the presenter in the
 * activity's injected field.
 */
public final class PushNotificationsSettingsActivityInjector {
    private PushNotificationsSettingsActivityInjector() {
    }

    public static void injectDependency(PushNotificationsSettingsActivity instance,
            CategoryNotificationSettingsPresenter presenter) {
        instance.presenter = presenter;
    }
}
