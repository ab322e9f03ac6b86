/*
 * Maps interest payment frequencies from the repository model to display entries, each with a
 * string resource that text() resolves in Compose. Both lookups go through the omniChannelValue
 * string, so they share the same matching.
 */
package au.com.valrevan.termdeposit.instruction.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentFrequency
import app.core.equalsIgnoreCaseNullable

enum class InterestPaymentFrequencyUiType(
    val omniChannelType: TermDepositMaturityInstructionInterestPaymentFrequency? = null,
    val strRes: Int
) {
    MONTHLY(TermDepositMaturityInstructionInterestPaymentFrequency.MONTHLY, ResourceIds.interestFrequencyMonthly),
    QUARTERLY(TermDepositMaturityInstructionInterestPaymentFrequency.QUARTERLY, ResourceIds.interestFrequencyQuarterly),
    HALF_YEARLY(TermDepositMaturityInstructionInterestPaymentFrequency.HALF_YEARLY, ResourceIds.interestFrequencyHalfYearly),
    YEARLY(TermDepositMaturityInstructionInterestPaymentFrequency.YEARLY, ResourceIds.interestFrequencyYearly),
    AT_MATURITY(TermDepositMaturityInstructionInterestPaymentFrequency.AT_MATURITY, ResourceIds.interestFrequencyAtMaturity),
    /**
     * NOT_SET maps here, so an unset frequency shows the unable-to-display text rather than giving
     * null.
     */
    UNABLE_TO_DISPLAY(TermDepositMaturityInstructionInterestPaymentFrequency.NOT_SET, ResourceIds.unableToDisplay);

    @Composable
    fun text() = stringResource(id = strRes)

    companion object {

        fun fromOmniChannelType(omniType: TermDepositMaturityInstructionInterestPaymentFrequency) =
            fromOmniChannelValue(omniType.omniChannelValue)

        fun fromOmniChannelValue(omniValue: String): InterestPaymentFrequencyUiType? {
            // AT_RATE_CHANGE has no entry of its own and is shown as AT_MATURITY.
            // fromOmniChannelType reaches this check too.
            if (omniValue == TermDepositMaturityInstructionInterestPaymentFrequency.AT_RATE_CHANGE.omniChannelValue)
                return AT_MATURITY
            // Matches case-insensitively and returns the first entry in declaration order, or null
            // when none matches. A null comparison result counts as no match.
            return values().firstOrNull {
                it.omniChannelType?.omniChannelValue.equalsIgnoreCaseNullable(omniValue) ?: false
            }
        }
    }
}
