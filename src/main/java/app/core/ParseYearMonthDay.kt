package app.core

import app.util3.DateUtils
import java.util.Date

/**
 * Reads a "yyyy-MM-dd" date such as a customer's date of birth ("1990-04-23"); null when the text
 * is not such a date.
 */
fun String.parseYearMonthDay(): Date? = DateUtils.parseDate(this)?.time
