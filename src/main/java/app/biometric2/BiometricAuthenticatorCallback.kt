/*
 * Receives results from BiometricAuthenticator: success, or cancellation reported only during
 * migration.
 */
package app.biometric2

interface BiometricAuthenticatorCallback {

    fun onAuthSucceeded2()
    fun onAuthCancelled()
}
