/*
 * Checks the device's biometric status and turns it into a yes-or-no answer, passing along a
 * message for each status code.
 */
package app.util3

import android.content.Context
import r.e_2
import Xx.a_2

/**
 * Helper for biometric capability checks.
 */
object BiometricHelper {

    @Suppress("SpellCheckingInspection")
    fun canAuthenticateWithBiometrics(applicationContext: Context): Boolean {
        val biometricManager = e_2.g(applicationContext)
        // An IllegalArgumentException from the status query ends the check at once with false
        // instead of propagating.
        val state = try {
            // 15: requested authenticator types
            biometricManager.a(15)
        } catch (e: IllegalArgumentException) {
            a_2.a.v("BiometricHelper").f(e, "Unknown security level")

            return false
        }

        when (state) {
            0 -> a_2.a.v("BiometricHelper").a("App can authenticate using biometrics.")
            12 -> a_2.a.v("BiometricHelper").r("No biometric features available on this device.")
            1 -> a_2.a.v("BiometricHelper").r("Biometric features are currently unavailable.")
            11 -> a_2.a.v("BiometricHelper")
                .r("The user hasn't associated any biometric credentials with their account.")
            else -> a_2.a.v("BiometricHelper").r("Unknown biometric error: $state")
        }
        // Codes 12, 1 and 11 and any unknown code all give false; for example, 11 gets its own
        // message and still returns false.
        return state == 0
    }
}
