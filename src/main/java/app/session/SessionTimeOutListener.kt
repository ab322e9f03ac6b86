/*
 * Receives session timeout and expiry events; the biometric login flag defaults to true.
 */
package app.session

interface SessionTimeOutListener {
    fun onSessionTimedOut()
    fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean = true)
}
