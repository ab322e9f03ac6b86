package app.settings.di

import au.com.valrevan.banking.settings.view.activity.SettingsActivity

/** What SettingsComponent builds: it injects the app settings screen. */
interface SettingsInjector {
    fun inject(activity: SettingsActivity)
}
