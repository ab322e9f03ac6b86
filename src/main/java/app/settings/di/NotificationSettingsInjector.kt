package app.settings.di

import au.com.valrevan.banking.settings.view.activity.NotificationSettingsActivity
import au.com.valrevan.banking.settings.view.activity.NotificationV21SettingsActivity

/** What NotificationSettingsComponent builds: it injects both notification settings screens. */
interface NotificationSettingsInjector {
    fun injectNotificationSettings(activity: NotificationSettingsActivity)
    fun injectNotificationV21Settings(activity: NotificationV21SettingsActivity)
}
