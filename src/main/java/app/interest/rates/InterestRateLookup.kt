package app.interest.rates

import au.com.valrevan.repository.accounts.model.InterestRates

// Returns null when the account, its debit rate set or the rate type is missing
fun List<InterestRates>.isDebitRateFixed(accountResourceId: String): Boolean? =
    find { it.resourceId == accountResourceId }?.tierSets?.find { it.rateCategory == "DEBIT" }?.rateType?.let { it == "FIXED" }
