/*
 * Host callbacks that receive the user's choice to use or skip biometrics.
 */
package app.biometric

interface BiometricListener {

    fun onUseBiometric()

    fun onSkipBiometric()
}
