package core

/**
 * Raised when a load finds nothing to work on, such as no accounts to fetch card holders or
 * consents for.
 */
class NoDataException(message: String) : Exception(message)
