/*
 * Stopwatch that sums wall-clock milliseconds over each start/stop span; start and stop lock on
 * the instance, and getElapsedTime excludes a span still running.
 */
package analytics2

class ElapsedTimer {

    /**
     * A value of 0 means stopped, so a second start without a stop throws.
     */
    private var startTime = 0L
    private var accumulatedTime = 0L

    fun start() {
        synchronized(this) {
            if (startTime != 0L) {
                throw IllegalArgumentException("Make sure you do not call resume twice in a row! The timer is already on")
            }
            startTime = currentMillis()
        }
    }

    fun stop() {
        synchronized(this) {
            if (startTime != 0L) {
                accumulatedTime += (currentMillis() - startTime)
                startTime = 0L
            }
        }
    }

    fun getElapsedTime(): Long {
        return accumulatedTime
    }

    companion object {
        private fun currentMillis() = System.currentTimeMillis()
    }

}
