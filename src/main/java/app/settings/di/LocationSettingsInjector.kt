package app.settings.di

import au.com.valrevan.banking.settings.view.activity.LocationServicesSettingsActivity

/** What LocationServicesComponent builds: it injects the location services settings screen. */
interface LocationSettingsInjector {
    fun inject(activity: LocationServicesSettingsActivity)
}
