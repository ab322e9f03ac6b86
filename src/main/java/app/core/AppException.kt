package app.core

/**
 * An error the app raises itself, for a case it does not support or can't go on with, carrying a
 * message for the log.
 */
open class AppException(message: String?) : RuntimeException(message)
