/*
 * Year arithmetic on a DateRange: the year is read from the end date, and both ends shift
 * together.
 */
@file:JvmName("DateRangeKt")

package au.com.valrevan.repository.time.model

import java.util.Calendar
import util.copy

fun DateRange.getYear() = end.get(Calendar.YEAR).toString()

/**
 * Passes the negated count to plus, so range - 1 moves both ends back one year.
 */
operator fun DateRange.minus(year: Int) = plus(-year)

operator fun DateRange.plus(year: Int): DateRange {
  val startCopy = start.copy { add(Calendar.YEAR, year) }
  val endCopy = end.copy { add(Calendar.YEAR, year) }
  return copy(start = startCopy, end = endCopy)
}
