package app.biometric2

/** The biometric prompt callback under the name the pin and login screens use; it is [BiometricAuthenticatorCallbackV2]. */
typealias BiometricCallbackV2 = BiometricAuthenticatorCallbackV2
