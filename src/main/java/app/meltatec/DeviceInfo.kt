package app.meltatec

/**
 * Answers whether the app may read the phone state; PhoneStatePermissionChecker implements it.
 */
interface DeviceInfo {

    fun hasPhoneStatePermission(): Boolean
}
