package au.com.valrevan.repository.mfa

/**
 * Thrown by an OtpSource that cannot produce a one-time code for the seed it was given.
 */
class OtpSourceException(message: String) : Exception(message)
