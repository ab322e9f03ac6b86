/*
 * Reports whether internet is reachable; DeviceHealthRepository calls isConnected once per polling
 * tick.
 */
package app.devicehealth

interface ConnectivityChecker {
    fun isConnected(): Boolean
}
