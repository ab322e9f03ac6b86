/*
 * Declares the presenter contract for handing a geofence airport notification to a screen that
 * navigates by Intent.
 */
package launch.presenter

import app.navigation2.IntentNavigationView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification

abstract class GeofenceAirportNotificationPresenter : Presenter<IntentNavigationView>() {

    abstract fun handleGeofenceAirportNotification(geofenceAirportNotification: GeofenceAirportNotification)
}
