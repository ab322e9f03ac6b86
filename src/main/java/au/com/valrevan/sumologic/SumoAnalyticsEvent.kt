/*
 * Maps the withMac flag of an analytics event to the "macid" or "nomacid" geofence tag.
 */
package au.com.valrevan.sumologic

interface SumoAnalyticsEvent {

    val withMac: Boolean

    companion object {

        fun geofenceTag(withMac: Boolean): String {
            return when (withMac) {
                true -> "macid"
                else -> "nomacid"
            }
        }
    }
}
