/*
 * Receives BiometricAuthenticatorV2 results; every prompt error maps to either USER_CANCELLED or
 * OTHER.
 */
package app.biometric2

interface BiometricAuthenticatorCallbackV2 {

    fun onAuthSucceeded()
    fun onAuthError(error: BiometricError)

    enum class BiometricError {
        USER_CANCELLED, OTHER
    }
}
