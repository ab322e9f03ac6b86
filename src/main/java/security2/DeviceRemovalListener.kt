/*
 * Callback that removes a device by id and, through Refreshable, can reload.
 */
package security2

interface DeviceRemovalListener : Refreshable {
    fun removeDevice(deviceId: String)
}
