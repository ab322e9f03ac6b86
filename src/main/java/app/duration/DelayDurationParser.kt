package app.duration

import java.util.Locale

/**
 * Reads how long a delayed payment is held, as the service words it: an ISO-8601 duration
 * ("PT2H30M") or counted units ("24 hours", "2 hours 30 minutes", "1 day", "45m").
 */
object DelayDurationParser {

    class DelayDuration(private val minutes: Long) {
        fun totalMinutes(): Long = minutes
    }

    private val part = Regex("(\\d+)\\s*([a-z]+)")

    /**
     * Units it doesn't know (and text without any count) add nothing, so such a duration reads as
     * zero minutes.
     */
    fun parse(text: String): DelayDuration {
        val trimmed = text.trim()
        if (trimmed.startsWith("P", ignoreCase = true)) {
            return DelayDuration(java.time.Duration.parse(trimmed.uppercase(Locale.ROOT)).toMinutes())
        }
        var minutes = 0L
        for (match in part.findAll(trimmed.lowercase(Locale.ROOT))) {
            val count = match.groupValues[1].toLong()
            minutes += when (match.groupValues[2]) {
                "d", "day", "days" -> count * 24 * 60
                "h", "hr", "hrs", "hour", "hours" -> count * 60
                "m", "min", "mins", "minute", "minutes" -> count
                else -> 0L
            }
        }
        return DelayDuration(minutes)
    }
}
