/*
 * Checks calculateInterestRates, which picks the deposit rate whose term, payment frequency and
 * balance band fit the inputs, and returns it as a percentage. The fixture holds three rates for a
 * 12-month term. Two are paid monthly, one for balances up to a million and one above. The third
 * is paid every 12 months, for balances up to a million.
 */
package au.com.valrevan.repository.termdeposit.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TermDepositProductResponseKtTest {

    /**
     * Each tier carries the balance band text that ApplicabilityConditions tests the amount
     * against.
     */
    private fun tier(band: String) = DepositRateTier("MONTH", "WHOLE_BALANCE", ApplicabilityConditions(band))

    private val product = TermDepositProductResponse(
        depositRates = listOf(
            DepositRate(rate = "0.045", applicationFrequency = "P1M", additionalValue = "P12M",
                tiers = listOf(tier(ApplicabilityConditions.BALANCE_1MILLION_DOLLARS_AND_UNDER))),
            DepositRate(rate = "0.05", applicationFrequency = "P1M", additionalValue = "P12M",
                tiers = listOf(tier(ApplicabilityConditions.BALANCE_OVER_1MILLION_DOLLARS))),
            DepositRate(rate = "0.04", applicationFrequency = "P12M", additionalValue = "P12M",
                tiers = listOf(tier(ApplicabilityConditions.BALANCE_1MILLION_DOLLARS_AND_UNDER)))
        )
    )

    @Test
    fun rateMatchesTermFrequencyAndBalanceBand() {
        // 0.045 comes back as 4.5, so the stored fraction is scaled by 100. 5000 falls in the
        // and-under band and 2000000 in the over band.
        assertEquals(4.5, product.calculateInterestRates("5000", "12 months", "Monthly")!!, 1e-9)
        assertEquals(5.0, product.calculateInterestRates("2000000", "12 months", "Monthly")!!, 1e-9)
    }

    @Test
    fun atMaturityInterestIsPaidOnceOverTheTerm() {
        // At maturity over a 12-month term matches the rate paid every 12 months, 0.04, giving
        // 4.0.
        assertEquals(4.0, product.calculateInterestRates("5000", "12", "AtMaturity")!!, 1e-9)
    }

    @Test
    fun noRateForAMissingAmountOrTerm() {
        assertNull(product.calculateInterestRates(null, "12", "Monthly"))
        assertNull(product.calculateInterestRates("5000", null, "Monthly"))
        // A term of 6 matches no rate, so the result is null, as for a missing amount or term.
        assertNull(product.calculateInterestRates("5000", "6", "Monthly"))
    }

    @Test
    fun noRateForAZeroAmountWithDecimals() {
        // 0.00 counts as zero despite its decimals and gives null.
        assertNull(product.calculateInterestRates("0.00", "12 months", "Monthly"))
    }
}
