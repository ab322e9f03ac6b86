/*
 * Turns a product's deposit rates into an interest rate and a projected maturity amount.
 * calculateInterestRates converts its text inputs to an amount and month counts, rejects zeros,
 * then uses findDepositRate to pick the first rate whose term, payment frequency and tiers fit.
 * totalAmount separately compounds one rate over its term, and logs and returns null on any
 * problem.
 */
@file:JvmName("TermDepositProductResponseKt")

package au.com.valrevan.repository.termdeposit.model

import Xx.a_2
import java.math.BigDecimal
import kotlin.math.pow
import extensions.digitsOnly

fun TermDepositProductResponse.calculateInterestRates(
    initialDeposit: String?,
    term: String?,
    interestFrequency: String?
): Double? {
    // A null deposit becomes zero, so the zero check below returns null; text that BigDecimal
    // cannot parse throws NumberFormatException.
    val amount = if (initialDeposit != null) BigDecimal(initialDeposit) else BigDecimal.ZERO

    val investmentTermInMonth = term?.digitsOnly()?.toInt() ?: 0

    // If no month count is found for the frequency, the term length is used, so a 12 month term is
    // paid every 12 months.
    val interestPaidFrequencyInMonth = InterestFrequency
        .getInterestFrequencyInMonths(InterestFrequency.fromDescription(interestFrequency).title)
        ?: investmentTermInMonth

    if (amount.signum() == 0 || investmentTermInMonth == 0 || interestPaidFrequencyInMonth == 0) {
        return null
    }

    val filteredDepositRate = findDepositRate(amount, investmentTermInMonth, interestPaidFrequencyInMonth)

    // Turns the stored fraction into a percentage, e.g. 0.045 becomes 4.5.
    return filteredDepositRate?.rate?.let {
        return@let it.toDouble() * 100
    }
}

fun TermDepositProductResponse.findDepositRate(
    principalAmount: BigDecimal,
    investmentTermInMonth: Int,
    interestPaidFrequencyInMonth: Int
): DepositRate? {
    val filteredDepositRate = this.depositRates?.firstOrNull { depositRate ->
        val tiers = depositRate.tiers
        // Builds ISO-8601 style month durations, e.g. a term of 12 and a frequency of 3 give
        // "P12M" and "P3M", which must equal the rate's fields exactly.
        val requiredInvestmentTerm = "P${investmentTermInMonth}M"
        val interestPaidFrequency = "P${interestPaidFrequencyInMonth}M"
        // Only one applicable tier is needed for the rate to match; the first matching rate in
        // list order wins.
        depositRate.additionalValue == requiredInvestmentTerm &&
                depositRate.applicationFrequency == interestPaidFrequency &&
                tiers != null && tiers.isNotEmpty() &&
                tiers.any { tier ->
                    tier.isApplicable() && tier.applicabilityConditions.isAmountApplicable(principalAmount)
                }
    }

    return filteredDepositRate
}

fun DepositRate.totalAmount(principalAmount: Double): BigDecimal? {
    val tiers = tiers
    if(tiers == null){
        a_2.a.d("[DepositRate.totalAmount] Tiers must not be null")
        return null
    }

    if (tiers.isNotEmpty()) {
        val filteredTier = tiers.firstOrNull { tier ->
            tier.isApplicable() && tier.applicabilityConditions.isAmountApplicable(BigDecimal(principalAmount.toString()))
        }

        if (filteredTier != null) {
            try {
                val applicationFrequencyInMonth = applicationFrequencyInMonth
                val additionalValueInMonth = additionalValueInMonth
                // Compounding is done only when the term is a whole number of payment periods,
                // e.g. 12 months paid every 5 fails because 12 % 5 is 2.
                val matchFrequency = if(additionalValueInMonth != null && applicationFrequencyInMonth != null){
                    (additionalValueInMonth % applicationFrequencyInMonth == 0)
                } else null

                val interestRateDecimal = rate?.toDouble()

                if (matchFrequency == true && applicationFrequencyInMonth!=null && additionalValueInMonth!=null && interestRateDecimal != null) {
                    // Example: a 3 month frequency over 12 months at rate 0.04 gives 4 periods and
                    // 1 year, so 1000 grows to 1000 × 1.01^4 = 1040.60401.
                    val periodPerYear = 12.0 / applicationFrequencyInMonth
                    val yearInvestmentTerm = additionalValueInMonth.toDouble() / 12

                    // Compound interest: principal * (1 + rate / periods)^(periods * years)
                    val totalValue = (1 + interestRateDecimal / periodPerYear).pow(periodPerYear * yearInvestmentTerm) * principalAmount
                    return BigDecimal(totalValue.toString())
                }
            } catch (ex: Exception) {
                a_2.a.f(ex, "[DepositRate.totalAmount] applicationFrequencyInMonth, frequency or rate has issue.")
                return null
            }
        }
    }
    // Reached when the tier list is empty, no tier applies, or the term and frequency do not line
    // up.
    a_2.a.d("[DepositRate.totalAmount] tiers or applicabilityConditions is not applicable.")
    return null
}
