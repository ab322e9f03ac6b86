/*
 * Describes tiered interest rates with type, category, calculation method and optional start, end
 * and expiry dates.
 */
package au.com.valrevan.repository.accounts.model

import java.util.Locale
import app.core.TimedResponse

data class InterestRateSet(
        val rateType: String,
        val rateCategory: String,
        val startDate: String? = null,
        val endDate: String? = null,
        val expiryDate: String? = null,
        val calculationMethod: String,
        val tiers: List<InterestTier>,
        override var timeReceived: Long = System.currentTimeMillis()
) : TimedResponse() {
    fun isVariableRate(): Boolean {
        // Locale.ROOT keeps the case-insensitive match independent of the device locale, so
        // "variable" matches; "FIXED" returns false.
        return rateType.uppercase(Locale.ROOT) == "VARIABLE"
    }
}
