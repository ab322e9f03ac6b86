package util

import app.util3.DateUtils

/**
 * This date text, read in [fromFormat] and written in [toFormat] (English month names). Text that
 * does not parse in [fromFormat] comes back unchanged.
 */
fun String.convertDateWithZones(fromFormat: String, toFormat: String): String =
    DateUtils.convertDateWithZones(this, fromFormat, toFormat)
