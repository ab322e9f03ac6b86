package entities

import registration.RegistrationStatus

/**
 * The device's push-notification registration as the chat database stores it (table
 * `DatabaseNotificationToken`). One token is kept, under [id] 1, which the DAO's reads and partial
 * updates address.
 */
data class DeviceRegistrationToken(
    val deviceId: String,
    val deviceToken: String,
    val appVersion: String?,
    val status: RegistrationStatus,
    val capabilitiesVersion: String = "",
    val id: Long = 1,
)
