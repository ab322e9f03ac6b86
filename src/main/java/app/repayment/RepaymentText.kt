/*
 * Extension functions that turn interest-rate and repayment data into display strings. Dates
 * arrive as yyyy-MM-dd and are reformatted by formatDisplayDate in the Australia/Sydney zone, then
 * placed into templates from the ResourceProvider. The text functions return null when the rate
 * set, rate, expiry date or repayment type they need is absent or does not match; repaymentSummary
 * alone falls back, showing a missing amount as zero.
 */
package app.repayment

import app.address2.toTitleCase as addressToTitleCase
import app.core.toTitleCase
import app.resources5.ResourceIds
import app.util3.CurrencyFormatter
import app.util3.DateUtils
import app.util3.ResourceProvider
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.Repayment
import java.math.BigDecimal

/**
 * Input must be yyyy-MM-dd. The source and target zones are both Australia/Sydney, and callers can
 * override only the output pattern.
 */
private fun formatDisplayDate(
    dateString: String,
    format: String = "dd MMM yyyy"
): String {
    return DateUtils.convertDateWithZones(
        dateString,
        "yyyy-MM-dd",
        format,
        "Australia/Sydney",
        "Australia/Sydney"
    )
}

/**
 * Uses only the first tier set typed FIXED; returns null when there is none or it has no expiry
 * date.
 */
fun InterestRates.fixedRateExpiryText(
    stringProvider: ResourceProvider
): String? {

    val fixedSet =
        tierSets.firstOrNull { it.rateType == "FIXED" }

    return fixedSet?.expiryDate?.let { date ->
        stringProvider.getResourceString(
            ResourceIds.fixedRateExpiry,
            formatDisplayDate(date)
        )
    }
}

fun Repayment.interestOnlyExpiryText(
    stringProvider: ResourceProvider
): String? {

    // An expiry date on a repayment that is not interest-only is ignored.
    return if (repaymentType == "interest_only") {
        expiryDate?.let { date ->
            stringProvider.getResourceString(
                ResourceIds.interestOnlyExpiry,
                formatDisplayDate(date)
            )
        }
    } else null
}

/**
 * Takes the first DEBIT tier set and its first tier. A rate of 5.5 prints as 5.50 via %.2f in the
 * default locale, after the title-cased rate type.
 */
fun InterestRates.debitRateSummary(): String? {

    val debitSet =
        tierSets.firstOrNull { it.rateCategory == "DEBIT" }

    val tier =
        debitSet?.tiers?.firstOrNull()

    val rateType = debitSet?.rateType
    val rate = tier?.rate

    return if (rateType != null && rate != null) {
        "${rateType.toTitleCase()} ${"%.2f".format(rate)}%"
    } else null
}

fun Repayment.repaymentSummary(
    stringProvider: ResourceProvider,
    includeDueDate: Boolean = true
): String? {

    // A missing amount is formatted as zero rather than making the summary null.
    val amount = CurrencyFormatter.formatAmount(
        repaymentAmount?.amount ?: BigDecimal(0)
    )

    return when (repaymentType) {

        "principal_and_interest" -> {
            // Principal-and-interest title-cases the frequency with the address helper and treats
            // null as empty; interest-only below passes the frequency through unchanged.
            val frequency = repaymentFrequency.addressToTitleCase().orEmpty()
            if (includeDueDate) {
                stringProvider.getResourceString(
                    ResourceIds.principalAndInterestRepaymentWithDueDate,
                    frequency,
                    amount,
                    formatDisplayDate(repaymentDueDate)
                )
            } else {
                stringProvider.getResourceString(
                    ResourceIds.principalAndInterestRepayment,
                    frequency,
                    amount
                )
            }
        }

        "interest_only" -> {
            val frequency = repaymentFrequency ?: ""
            if (includeDueDate) {
                stringProvider.getResourceString(
                    ResourceIds.interestOnlyRepaymentWithDueDate,
                    frequency,
                    amount,
                    formatDisplayDate(repaymentDueDate)
                )
            } else {
                stringProvider.getResourceString(
                    ResourceIds.interestOnlyRepayment,
                    frequency,
                    amount
                )
            }
        }

        else -> null
    }
}

fun Repayment.isInterestOnly(): Boolean {
    return repaymentType == "interest_only"
}

/**
 * A repayment is overdue while the service reports an overdue amount above zero.
 */
fun Repayment.isOverdue(): Boolean = (overdueAmount?.amount ?: BigDecimal.ZERO) > BigDecimal.ZERO
