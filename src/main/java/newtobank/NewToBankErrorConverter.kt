package newtobank

/**
 * The new-to-bank error converter: the one that reads the new-to-bank error body first, written
 * as app.errors3.MacServiceErrorConverter2.
 */
typealias NewToBankErrorConverter = app.errors3.MacServiceErrorConverter2
