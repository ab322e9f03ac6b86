package app.timeutil

import app.clock.TimeProvider
import app.util3.DateUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime

/**
 * The time that [timeProvider] gives now, in Sydney: the request time that the term deposit
 * screens format and show.
 */
fun currentTimestamp(timeProvider: TimeProvider): ZonedDateTime =
    ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeProvider.now()), DateUtils.sydneyZoneId)
