package app.util3

/**
 * The source of the current time in epoch milliseconds. Callers pass a lambda such as
 * `{ kronosRepository.now() }`, or an injected implementation.
 */
fun interface Clock {
    fun now(): Long
}
