package app.settings.di

import analytics2.Analytics
import app.location.LocationConsentStore
import app.notification.settings.AccountSettingsPresenter
import app.notification.settings.LocationPermissionPresenter
import fu.Scheduler

/**
 * The location services settings screen's module: LocationServicesComponent builds one by default,
 * and LocationServicesFactory asks it for the screen's presenter.
 */
open class LocationSettingsModule {

    /**
     * Each call builds a new location permission presenter; nothing is kept here.
     */
    open fun createPresenter(
        locationConsentStore: LocationConsentStore,
        analytics: Analytics,
        scheduler: Scheduler
    ): AccountSettingsPresenter = LocationPermissionPresenter(locationConsentStore, analytics, scheduler)
}
