package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse

/**
 * An account's interest rate sets (for example a CREDIT and a DEBIT set), keyed by the account's
 * resource id. FirstInterestRatesMapper builds one without a resource id.
 */
data class InterestRates(
    val resourceId: String? = null,
    val tierSets: List<InterestRateSet> = emptyList(),
    override var timeReceived: Long = TimedResponse.currentTime(),
) : TimedResponse()
