package util

import app.util3.DateUtils

/**
 * This date text, read in [fromFormat] and written in [toFormat] (English month names), read in
 * [fromTimeZone] and written in [toTimeZone] when given. Text that does not parse in [fromFormat]
 * comes back unchanged.
 */
fun String.convertDateWithZones(
    fromFormat: String,
    toFormat: String,
    fromTimeZone: String? = null,
    toTimeZone: String? = null
): String =
    DateUtils.convertDateWithZones(this, fromFormat, toFormat, fromTimeZone, toTimeZone)
