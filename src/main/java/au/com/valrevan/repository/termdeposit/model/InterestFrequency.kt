/*
 * Interest payment frequencies, each with a display title and a description code, plus lookups
 * from strings. Lookups scan values() in declaration order and fall back to UNKNOWN.
 * getInterestFrequencyInMonths turns a title into its period length in months.
 */
package au.com.valrevan.repository.termdeposit.model

enum class InterestFrequency(
    val title: String = "",
    val description: String = ""
) {
    AT_MATURITY("At maturity", "AtMaturity"),
    MONTHLY("Monthly", "Monthly"),
    QUARTERLY("Quarterly", "Quarterly"),
    HALF_YEARLY("Half-yearly", "HalfYearly"),
    ANNUALLY("Annually", "Annually"),
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive match; when nothing matches, including null, [UNKNOWN] is returned.
         */
        fun fromTitle(frequency: String?): InterestFrequency {
            return InterestFrequency.values().firstOrNull { it.title == frequency } ?: UNKNOWN
        }

        /**
         * Same exact, case-sensitive scan as fromTitle but on description, e.g. "HalfYearly" gives
         * HALF_YEARLY.
         */
        fun fromDescription(frequency: String?): InterestFrequency {
            return InterestFrequency.values().firstOrNull { it.description == frequency } ?: UNKNOWN
        }

        /**
         * Matches titles, not descriptions: "Half-yearly" gives 6, while "At maturity",
         * "HalfYearly" or null give null.
         */
        fun getInterestFrequencyInMonths(frequency: String?): Int? {
            return when (frequency) {
                MONTHLY.title -> 1
                QUARTERLY.title -> 3
                HALF_YEARLY.title -> 6
                ANNUALLY.title -> 12
                else -> null
            }
        }
    }
}
