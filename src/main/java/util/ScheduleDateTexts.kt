package util

import app.util3.DateUtils

/** A moment in milliseconds in the given pattern, in the app's (Sydney) time, e.g. "Fri, 18 Dec 2026". */
fun formatDate(timeInMillis: Long, pattern: String): String =
    DateUtils.formatMillisWithZone(timeInMillis, pattern)

/**
 * A date text read in [fromPattern] and written in [toPattern], in [timeZone] when one is given;
 * the text as it came when it doesn't parse.
 */
fun reformatDate(text: String, fromPattern: String, toPattern: String, timeZone: String? = null): String =
    DateUtils.convertDateWithZones(text, fromPattern, toPattern, outputTimezone = timeZone)
