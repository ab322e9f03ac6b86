package app.biometric2

/** The first biometric callback under the name the pin screens use; it is [BiometricAuthenticatorCallback]. */
typealias BiometricCallback = BiometricAuthenticatorCallback
