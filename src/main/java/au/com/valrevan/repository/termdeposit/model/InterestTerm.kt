/*
 * Supported deposit terms, each pairing a display title with a period code. Three lookups turn a
 * string into a term: exact title, exact description, or either through equalsIgnoreCaseNullable.
 * Each scans values() in declaration order and returns UNKNOWN when nothing matches.
 */
package au.com.valrevan.repository.termdeposit.model

import extensions.equalsIgnoreCaseNullable

/**
 * Period codes in ISO 8601 form counted in months, so year terms use month counts, e.g. 1 year is
 * P12M.
 */
private const val TERM_1MONTH_IN_DESCRIPTION = "P1M"
private const val TERM_2MONTH_IN_DESCRIPTION = "P2M"
private const val TERM_3MONTH_IN_DESCRIPTION = "P3M"
private const val TERM_4MONTH_IN_DESCRIPTION = "P4M"
private const val TERM_6MONTH_IN_DESCRIPTION = "P6M"
private const val TERM_9MONTH_IN_DESCRIPTION = "P9M"
private const val TERM_12MONTH_IN_DESCRIPTION = "P12M"
private const val TERM_24MONTH_IN_DESCRIPTION = "P24M"
private const val TERM_36MONTH_IN_DESCRIPTION = "P36M"
private const val TERM_48MONTH_IN_DESCRIPTION = "P48M"
private const val TERM_60MONTH_IN_DESCRIPTION = "P60M"

enum class InterestTerm(
    val title: String = "",
    val description: String = ""
) {
    TERM_1MONTH("1 month", TERM_1MONTH_IN_DESCRIPTION),
    TERM_2MONTHS("2 months", TERM_2MONTH_IN_DESCRIPTION),
    TERM_3MONTHS("3 months", TERM_3MONTH_IN_DESCRIPTION),
    TERM_4MONTHS("4 months", TERM_4MONTH_IN_DESCRIPTION),
    TERM_6MONTHS("6 months", TERM_6MONTH_IN_DESCRIPTION),
    TERM_9MONTHS("9 months", TERM_9MONTH_IN_DESCRIPTION),
    TERM_1YEAR("1 year", TERM_12MONTH_IN_DESCRIPTION),
    TERM_2YEARS("2 years", TERM_24MONTH_IN_DESCRIPTION),
    TERM_3YEARS("3 years", TERM_36MONTH_IN_DESCRIPTION),
    TERM_4YEARS("4 years", TERM_48MONTH_IN_DESCRIPTION),
    TERM_5YEARS("5 years", TERM_60MONTH_IN_DESCRIPTION),
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive title match, e.g. "2 years" gives TERM_2YEARS and "2 Years" gives
         * UNKNOWN.
         */
        fun fromTitle(term: String?): InterestTerm {
            return values().firstOrNull { it.title == term } ?: UNKNOWN
        }

        fun fromDescription(term: String?): InterestTerm {
            return InterestTerm.values().firstOrNull {
                it.description == term
            } ?: UNKNOWN
        }

        /**
         * Accepts a title or a period code, e.g. "1 year" or "P12M" both give TERM_1YEAR.
         */
        fun fromTitleOrDescription(term: String?): InterestTerm {
            // Null returns UNKNOWN before the scan, so the check below always has a non-null
            // receiver.
            term ?: return UNKNOWN
            return values().firstOrNull {
                // Each entry's title is tried before its description; only an explicit true result
                // counts, and the first matching entry wins.
                term.equalsIgnoreCaseNullable(it.title) == true ||
                        term.equalsIgnoreCaseNullable(it.description) == true
            } ?: UNKNOWN
        }
    }
}
