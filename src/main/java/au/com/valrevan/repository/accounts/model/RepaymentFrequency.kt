/*
 * Maps frequency strings to enum constants, matching either the lowercase title or the uppercase
 * descriptionShort code, with UNKNOWN as the fallback.
 */
package au.com.valrevan.repository.accounts.model

import java.util.Locale

enum class RepaymentFrequency(
    val title: String = "",
    val description: String = "",
    val descriptionShort: String = ""
) {
    MONTHLY("monthly", "monthly", "P1M"),
    QUARTERLY("quarterly", "quarterly", "P3M"),
    HALF_YEARLY("half-yearly", "half yearly", "P6M"),
    UNKNOWN;

    companion object {

        /**
         * The lookup map is rebuilt on each call; input is upper-cased first, so "p3m" gives
         * QUARTERLY, and null or unmatched input gives UNKNOWN.
         */
        fun fromDescriptionShort(frequency: String?): RepaymentFrequency {
            return frequency?.run {
                RepaymentFrequency.entries.associateBy(RepaymentFrequency::descriptionShort)[frequency.uppercase(Locale.ENGLISH)]
            } ?: UNKNOWN
        }

        /**
         * Matches titles case-insensitively: "Half-Yearly" gives HALF_YEARLY, but "half yearly"
         * (the description) gives UNKNOWN.
         */
        fun fromString(frequency: String?): RepaymentFrequency {
            return frequency?.run {
                RepaymentFrequency.entries.associateBy(RepaymentFrequency::title)[frequency.lowercase(Locale.ENGLISH)]
            } ?: UNKNOWN
        }
    }


}
