package utils

/**
 * Marks a branch that has no behaviour yet: reaching it throws NotImplementedError.
 */
fun notImplemented(): Nothing = throw NotImplementedError()
