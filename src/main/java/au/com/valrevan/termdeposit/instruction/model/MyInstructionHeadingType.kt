/*
 * Maps maturity instructions from the repository model to heading entries holding optional icon,
 * heading and subheading resources. text() and subText() resolve these resources in Compose, and
 * from() finds the entry for a model value.
 */
package au.com.valrevan.termdeposit.instruction.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import icons.IconResources

enum class MyInstructionHeadingType(
    val omniChannelType: TermDepositMaturityInstruction? = null,
    val iconRes: Int? = null,
    val textRes: Int? = null,
    val subTextRes: Int? = null,
) {
    /**
     * ROLLOVER has no model value, so from() never returns it.
     */
    ROLLOVER(iconRes = IconResources.iconRollover, textRes = ResourceIds.headingRollover),
    /**
     * This and MOVE_AT_CALL set no icon or text resources, so text() and subText() give empty
     * strings.
     */
    REINVEST_NEW_TERM(TermDepositMaturityInstruction.REINVEST_NEW_TERM),
    MOVE_AT_CALL(TermDepositMaturityInstruction.MOVE_AT_CALL),
    REINVEST_PRINCIPAL_AND_INTEREST(
        TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST, IconResources.iconRollover,
        ResourceIds.headingRollover, ResourceIds.subHeadingReinvestPrincipalAndInterest
    ),
    REINVEST_PRINCIPAL_ONLY(
        TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY, IconResources.iconRollover,
        ResourceIds.headingRollover, ResourceIds.subHeadingReinvestPrincipalOnly
    ),
    WITHDRAW(
        TermDepositMaturityInstruction.WITHDRAW, IconResources.iconWithdraw, ResourceIds.headingWithdraw,
        ResourceIds.subHeadingWithdraw
    );

    /**
     * A null or zero id counts as absent and yields an empty string without a resource lookup.
     */
    @Composable
    fun text(): String = if (textRes != null && textRes != 0) stringResource(id = textRes) else ""

    @Composable
    fun subText(): String = if (subTextRes != null && subTextRes != 0) stringResource(
        id = subTextRes
    ) else ""

    companion object {
        /**
         * Compares by equality in declaration order and returns null when no entry matches.
         */
        fun from(value: TermDepositMaturityInstruction): MyInstructionHeadingType? {
            return values().firstOrNull {
                it.omniChannelType == value
            }
        }
    }
}
