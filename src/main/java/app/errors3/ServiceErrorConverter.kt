package app.errors3

/**
 * The new-to-bank client's error converter, written as [MacServiceErrorConverter2].
 */
typealias ServiceErrorConverter = MacServiceErrorConverter2
