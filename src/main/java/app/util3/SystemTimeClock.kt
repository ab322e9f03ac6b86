package app.util3

/**
 * The device's own clock: the current time in epoch milliseconds, as System.currentTimeMillis
 * gives it.
 */
class SystemTimeClock : Clock {
    override fun now(): Long = System.currentTimeMillis()
}
