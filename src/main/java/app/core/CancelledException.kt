package app.core

/**
 * Will be ignored in error emissions.
 */
class CancelledException : Throwable()
