/*
 * Serializable device status flags that both default to true.
 */
package au.com.valrevan.device.health.model

import java.io.Serializable

data class DeviceHealth(
        val isTimeInSyncWithNtp: Boolean = true,
        val isConnectedToInternet: Boolean = true) : Serializable
