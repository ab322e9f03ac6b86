/*
 * Registration states in which only REGISTERED and NOT_REGISTERED carry a display label, and the
 * rest leave it null.
 */
package app.di.securitysettings

enum class RegistrationStatus(val label: String? = null) {
    REGISTERED(label = "Registered"),
    NOT_REGISTERED(label = "Not registered"),
    LOADING,
    FAILED,
    UNKNOWN,
}
