/*
 * Holds a period's raw and normalised year and month counts.
 */
package app.period

internal data class CdrPeriod(
    val input: String,
    val isoYears: Int,
    val isoMonths: Int,
    val cdrYears: Int,
    val cdrMonths: Int,
) {
    /**
     * Zero parts are trimmed away: 2 years, 0 months yields "2 years".
     */
    fun toDisplayString(): String {
        return buildString {
            append(PeriodParser.yearsText(cdrYears))
            append(" ")
            append(PeriodParser.monthsText(cdrMonths))
        }.trim()
    }

    fun totalIsoMonths(): Int = isoYears * 12 + isoMonths
}
