/*
 * Builds location permission presenters. The settings-forwarding flag is fixed when the factory is
 * constructed, so every presenter it creates gets the same value.
 */
package accounts.inject

import android.content.Context
import app.location.LocationConsentStore
import location.LocationPermissionPresenter
import location.LocationPermissionPresenter2
import analytics2.Analytics
import fu.Scheduler

class LocationPermissionPresenterFactory(private val allowForwardToSettings: Boolean) {

    fun createPresenter(locationPermissionRepository: LocationConsentStore, analytics: Analytics, uiScheduler: Scheduler, context: Context): LocationPermissionPresenter {
        // The stored flag is passed last, after the caller's store, analytics, scheduler and
        // context.
        return LocationPermissionPresenter2(locationPermissionRepository, analytics, uiScheduler, context, allowForwardToSettings)
    }
}
