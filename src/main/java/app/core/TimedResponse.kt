package app.core

import au.com.valrevan.helper.Error
import java.io.Serializable

/** Base class for responses that are cached for a limited time. */
abstract class TimedResponse : Serializable {
    /** List of errors. */
    var errorList: List<Error> = emptyList()
    /**
     * This is epoch milliseconds, compared against System.currentTimeMillis().
     */
    abstract var timeReceived: Long

    companion object {
        const val CACHE_DURATION_SECONDS: Int = 600
        /**
         * 600 s × 1000 = 600,000 ms, which is ten minutes.
         */
        const val CACHE_DURATION_SECONDS_MS: Long = (CACHE_DURATION_SECONDS * 1000).toLong()
        fun now(): Long = System.currentTimeMillis()
        /** The models that take timeReceived default it under this name; it is the same as now(). */
        fun defaultTimeReceived(): Long = now()
        /** The other names the models default timeReceived by; each is now(). */
        fun currentTime(): Long = now()
        fun timeNow(): Long = now()
        fun defaultTime(): Long = now()
        val defaultTime: Long get() = now()
    }
}
