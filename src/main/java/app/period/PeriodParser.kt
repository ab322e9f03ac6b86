/*
 * Parses ISO-8601 period text with ThreeTenBP, normalises it into a CdrPeriod, and builds the
 * English year and month labels that CdrPeriod.toDisplayString joins.
 */
package app.period

import Xx.a_2
import org.threeten.bp.Period

internal object PeriodParser {

    /**
     * Any exception from parsing yields null instead of propagating.
     */
    fun parseIso(iso8601String: String): Period? =
        try {
            Period.parse(iso8601String)
        } catch (e: Exception) {
            a_2.a.e(e)
            null
        }

    fun parse(iso8601String: String): CdrPeriod? {
        return parseIso(iso8601String)?.toCdrPeriod(iso8601String)
    }

    // Whole years hidden in the month count are carried over into the years.
    private fun Period.toCdrPeriod(originalString: String): CdrPeriod {
        val isoYears = years
        val isoMonths = months
        // Days are ignored; P1Y14M gives 1 year 14 months raw and 2 years 2 months normalised.
        val cdrYears = isoYears + isoMonths / 12
        val cdrMonths = isoMonths % 12
        return CdrPeriod(
            input = originalString,
            isoYears = isoYears,
            isoMonths = isoMonths,
            cdrYears = cdrYears,
            cdrMonths = cdrMonths,
        )
    }

    fun yearsText(numOfYears: Int): String {
        // Zero or negative counts return empty text here and in monthsText, dropping that part
        // from the display.
        return when {
            numOfYears == 1 -> "$numOfYears year"
            numOfYears > 1 -> "$numOfYears years"
            else -> ""
        }
    }

    fun monthsText(numOfMonths: Int): String {
        return when {
            numOfMonths == 1 -> "$numOfMonths month"
            numOfMonths > 1 -> "$numOfMonths months"
            else -> ""
        }
    }
}
