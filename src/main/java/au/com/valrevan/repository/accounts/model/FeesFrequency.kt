/*
 * Resolves fee frequency strings to enum values, returning UNKNOWN for null or unmatched input.
 */
package au.com.valrevan.repository.accounts.model

import java.util.Locale

enum class FeesFrequency(val title: String = "", val description: String = "") {
    MONTHLY("monthly", "Charged every month, next fee will be debited "),
    QUARTERLY("quarterly", "Charged every three months, next fee will be debited "),
    HALF_YEARLY("half-yearly", "Charged every six months, next fee will be debited "),
    UNKNOWN;

    companion object {
        fun fromString(frequency: String?): FeesFrequency {
            // The title map is rebuilt on each call. For example, "Quarterly" is lowercased to
            // "quarterly" and yields QUARTERLY.
            return frequency?.let { feesFrequency ->
                entries.associateBy(FeesFrequency::title)[feesFrequency.lowercase(Locale.ENGLISH)]
            } ?: UNKNOWN
        }
    }
}
