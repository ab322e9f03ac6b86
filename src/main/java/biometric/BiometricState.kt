/*
 * Lists the six states that BiometricAuthManager derives from device support, key and settings.
 */
package biometric

enum class BiometricState {
    AVAILABLE,
    NOT_AVAILABLE,
    DISABLED,
    ENABLED,
    COMPROMISED,
    MIGRATION_REQUIRED
}
