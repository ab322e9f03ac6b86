package app.settings.di

import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity

/** What PushNotificationsComponent builds: it injects the push notification settings screen. */
interface PushNotificationsSettingsInjector {
    fun inject(activity: PushNotificationsSettingsActivity)
}
