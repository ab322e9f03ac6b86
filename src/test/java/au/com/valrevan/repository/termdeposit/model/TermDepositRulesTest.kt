/*
 * Checks the term deposit lookups: which balance band an amount falls in, and how interest
 * options, terms and frequencies are found from titles and descriptions.
 */
package au.com.valrevan.repository.termdeposit.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class TermDepositRulesTest {

    @Test
    fun oneMillionFallsInTheAndUnderBand() {
        // Padded, lower-case band text still matches the and-under band.
        val underBand = ApplicabilityConditions(" for balances of 1 million dollars and under ")
        val overBand = ApplicabilityConditions(ApplicabilityConditions.BALANCE_OVER_1MILLION_DOLLARS)

        // Exactly 1000000.00 belongs to the and-under band only; one cent more moves it to the
        // over band.
        assertTrue(underBand.isAmountApplicable(BigDecimal("1000000.00")))
        assertFalse(overBand.isAmountApplicable(BigDecimal("1000000.00")))
        assertTrue(overBand.isAmountApplicable(BigDecimal("1000000.01")))
    }

    @Test
    fun unknownConditionsMakeNoAmountApplicable() {
        // A null or unrecognised condition applies to no amount, so a tier with it never matches.
        assertFalse(ApplicabilityConditions(null).isAmountApplicable(BigDecimal.ONE))
        assertFalse(ApplicabilityConditions("Any balance").isAmountApplicable(BigDecimal.ONE))
    }

    @Test
    fun interestOptionTitlesMatchIgnoringCaseAndDescriptionsExactly() {
        // Titles match ignoring case, and null gives UNKNOWN. Descriptions must match exactly, so
        // a lower-cased description is UNKNOWN.
        assertEquals(InterestOptions.REINVESTMENT_OPTION_PAY_TO_ACCOUNT, InterestOptions.of("pay into my nominated account"))
        assertEquals(InterestOptions.UNKNOWN, InterestOptions.of(null))
        assertEquals(InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT, InterestOptions.fromDescription("ReinvestToTermDeposit"))
        assertEquals(InterestOptions.UNKNOWN, InterestOptions.fromDescription("reinvesttotermdeposit"))
    }

    @Test
    fun termsMatchEitherFormIgnoringCaseButTitlesAloneExactly() {
        // fromTitleOrDescription accepts either form in any case, while fromTitle alone needs the
        // exact title, so 1 Year gives UNKNOWN.
        assertEquals(InterestTerm.TERM_1YEAR, InterestTerm.fromTitleOrDescription("p12m"))
        assertEquals(InterestTerm.TERM_1YEAR, InterestTerm.fromTitleOrDescription("1 YEAR"))
        assertEquals(InterestTerm.UNKNOWN, InterestTerm.fromTitleOrDescription(null))
        assertEquals(InterestTerm.UNKNOWN, InterestTerm.fromTitle("1 Year"))
    }

    @Test
    fun unmatchedInterestFrequencyIsUnknown() {
        // A null description or an unlisted title such as Weekly gives UNKNOWN.
        assertEquals(InterestFrequency.UNKNOWN, InterestFrequency.fromDescription(null))
        assertEquals(InterestFrequency.UNKNOWN, InterestFrequency.fromTitle("Weekly"))
    }
}
