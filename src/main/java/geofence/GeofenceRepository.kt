package geofence

/**
 * Registers the airport geofences of the user's trips with the platform. The boot receiver, the
 * location-permission worker and the background data load call it.
 */
interface GeofenceRepository {
    /** Registers the triggers when they changed or the saved set is older than the sync period. */
    fun updateGeofences()

    /** Registers the triggers whatever set was saved; eligibility and an empty list still stop it. */
    fun forceUpdateGeofences()

    /**
     * After a reboot: the platform drops every registered geofence while the saved set stays, so
     * only a forced update puts them back.
     */
    fun start() = forceUpdateGeofences()

    /** The background data load syncs the triggers like any other update. */
    fun syncGeofenceTrips() = updateGeofences()
}
