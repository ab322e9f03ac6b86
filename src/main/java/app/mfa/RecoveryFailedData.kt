package app.mfa

/** The error a device verification send ends with when an MFA challenge is needed: the MfaChallengeError carrying its activity id. */
typealias RecoveryFailedData = MfaChallengeError
