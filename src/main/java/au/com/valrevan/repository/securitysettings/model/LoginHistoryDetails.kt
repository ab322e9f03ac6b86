/*
 * Models one login-history entry and, at construction, turns its sourceObjectName, status and
 * eventName into a description template for display. The template is fixed once when the object is
 * built, and some templates hold a %s placeholder that is left for a caller to fill. Combinations
 * the code does not recognise fall back to EVENT_NAME_INVALID.
 */
package au.com.valrevan.repository.securitysettings.model

/**
 * equals, hashCode and copy cover only the nine constructor fields, so eventDescriptionTemplate is
 * recomputed by copy rather than carried over.
 */
data class LoginHistoryDetails(
        val deviceName: String,
        val deviceType: String,
        val status: Int,
        val sourceObjectName: String,
        val eventName: String,
        val accessDate: String,
        val accessLocation: String,
        val channel: String,
        val installId: String) {

        /**
         * The first matching branch wins. sourceObjectName is compared case-sensitively, while
         * eventName is compared ignoring case. For example, DeviceLoginEvent with status 401 and
         * eventName "pin login" gives "Unsuccessful %s app login". BrowserLoginEvent with status
         * 200 matches whatever eventName is. Any other status, such as 500, falls through to
         * EVENT_NAME_INVALID.
         */
        val eventDescriptionTemplate = when {
                (sourceObjectName == BROWSER_LOGIN_EVENT && status == 200) -> "Successful login"
                (sourceObjectName == BROWSER_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_MAC_LOGIN, true)) -> "Incorrect Password"
                (sourceObjectName == BROWSER_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_MAC_LOGIN_LOCKED, true)) -> "Account locked"
                (sourceObjectName == BROWSER_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_BROWSER_LOGIN_DENIED, true)) -> "Login denied"

                (sourceObjectName == AUTHENTICATOR_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_DEVICE_VERIFICATION, true)) -> "Successful Authenticator app registration"
                (sourceObjectName == AUTHENTICATOR_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_DEVICE_VERIFICATION, true))
                        || (sourceObjectName == AUTHENTICATOR_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_DEVICE_REGISTRATION, true))
                        || (sourceObjectName == AUTHENTICATOR_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_MAC_LOGIN, true)) -> "Unsuccessful Authenticator app registration"
                (sourceObjectName == AUTHENTICATOR_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_DEVICE_DEREGISTRATION, true)) -> "Deactivated"

                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_DEVICE_VERIFICATION, true)) -> "Successful %s app registration"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_DEVICE_VERIFICATION, true)) -> "Unsuccessful %s app registration"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_DEVICE_REGISTRATION, true)) -> "Unsuccessful %s app registration"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_PIN_LOGIN, true)) -> "Successful %s app login"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_BIOMETRIC_LOGIN, true)) -> "Successful %s app login"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_MAC_LOGIN, true)) -> "Successful %s app registration"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 200 && eventName.equals(EVENT_NAME_DEVICE_DEREGISTRATION, true)) -> "Deactivated"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_MAC_LOGIN, true)) -> "Unsuccessful %s app registration"

                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_PIN_LOGIN, true)) -> "Unsuccessful %s app login"
                (sourceObjectName == DEVICE_LOGIN_EVENT && status == 401 && eventName.equals(EVENT_NAME_BIOMETRIC_LOGIN, true)) -> "Unsuccessful %s app login"
                else -> EVENT_NAME_INVALID
        }

        /**
         * The private names are used only by the when above, while the public constants are open
         * to code outside the class.
         */
        companion object {
                private const val AUTHENTICATOR_LOGIN_EVENT = "AuthenticatorLoginEvent"
                private const val BROWSER_LOGIN_EVENT = "BrowserLoginEvent"
                private const val DEVICE_LOGIN_EVENT = "DeviceLoginEvent"

                private const val EVENT_NAME_BIOMETRIC_LOGIN = "Biometric Login"
                private const val EVENT_NAME_BROWSER_LOGIN_DENIED = "Browser Login Denied"
                private const val EVENT_NAME_DEVICE_DEREGISTRATION = "Device Deregistration"
                private const val EVENT_NAME_DEVICE_REGISTRATION = "Device Registration"
                private const val EVENT_NAME_DEVICE_VERIFICATION = "Device Verification"
                /**
                 * Public, so code outside the class can check a template against this fallback to
                 * find events that were not recognised.
                 */
                const val EVENT_NAME_INVALID = ""
                private const val EVENT_NAME_MAC_LOGIN = "MAC Login"
                private const val EVENT_NAME_MAC_LOGIN_LOCKED = "MAC Login Locked"
                private const val EVENT_NAME_PIN_LOGIN = "PIN Login"

                /**
                 * -1 matches neither 200 nor 401, so an entry built with this status always gets
                 * EVENT_NAME_INVALID.
                 */
                const val STATUS_UNKNOWN = -1

                const val CHANNEL_MOBILE = "Mobile"
        }
}
