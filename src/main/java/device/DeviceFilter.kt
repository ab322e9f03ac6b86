package device

import au.com.valrevan.device.management.repository.model.Device

object DeviceFilter {

    /**
     * Filters a list of devices to include only those with a deviceId
     * and at least one verified application.
     */
    fun filterDevices(devices: List<Device>): List<Device> {
        // Applications are pruned before the emptiness check, so a device whose apps are all
        // disabled or unverified is dropped.
        return devices.asSequence()
            .map(::keepVerifiedApplications)
            .filter(::hasDeviceId)
            .filter(::hasApplications)
            .toList()
    }

    /**
     * Filters a Device’s applications, keeping only enabled and verified ones.
     * Returns a new Device instance (immutable style).
     */
    private fun keepVerifiedApplications(device: Device): Device {
        // Both conditions must hold, and the status text must equal "verified" exactly, case
        // included.
        val verifiedApps = device.applications.filter { app ->
            app.status && app.verificationStatus == "verified"
        }
        return device.copy(applications = verifiedApps)
    }

    private fun hasDeviceId(device: Device): Boolean =
        !device.deviceId.isNullOrBlank()

    private fun hasApplications(device: Device): Boolean =
        device.applications.isNotEmpty()
}
