/*
 * Maps interest payment methods to display entries, each with a string resource for text(). An
 * entry can be found either by the model's omniChannelValue or by its interestBalance label text.
 */
package au.com.valrevan.termdeposit.instruction.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import app.core.equalsIgnoreCaseNullable

enum class InterestPaymentMethodUiType(
    val omniChannelType: TermDepositMaturityInstructionInterestPaymentMethod? = null,
    val interestBalance: String = "",
    val strRes: Int
) {
    REINVEST(
        TermDepositMaturityInstructionInterestPaymentMethod.REINVEST, "Reinvest to term deposit", ResourceIds.interestMethodReinvest
    ),
    REPAY(
        TermDepositMaturityInstructionInterestPaymentMethod.REPAY,
        "Transfer to Nominated Bank Account",
        ResourceIds.interestMethodRepay
    ),

    /**
     * UNABLE_TO_DISPLAY keeps the default empty interestBalance, so it has no label of its own to
     * match.
     */
    UNABLE_TO_DISPLAY(TermDepositMaturityInstructionInterestPaymentMethod.NOT_SET, strRes = ResourceIds.unableToDisplay);

    @Composable
    fun text() = stringResource(id = strRes)

    companion object {
        // Compares the label case-insensitively against each entry in declaration order. Null or
        // no match gives UNABLE_TO_DISPLAY, so this never returns null.
        fun fromInterestBalance(value: String?): InterestPaymentMethodUiType {
            if (value == null) return UNABLE_TO_DISPLAY
            values().forEach {
                if (it.interestBalance.equalsIgnoreCaseNullable(value) == true) return it
            }
            return UNABLE_TO_DISPLAY
        }

        fun fromOmniChannelType(omniType: TermDepositMaturityInstructionInterestPaymentMethod) =
            fromOmniChannelValue(omniType.omniChannelValue)

        // Unlike fromInterestBalance, this returns null when no entry's omniChannelValue matches
        // case-insensitively.
        fun fromOmniChannelValue(omniValue: String): InterestPaymentMethodUiType? {
            return values().firstOrNull {
                it.omniChannelType?.omniChannelValue.equalsIgnoreCaseNullable(omniValue) ?: false
            }
        }
    }
}
