package app.login

/** A biometric login that failed for a reason other than a lock or a refused authorisation. */
class BiometricLoginThrowable(cause: Throwable? = null) : Throwable(cause)
