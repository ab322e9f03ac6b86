/*
 * Groups a term deposit's account, grace period details, maturity instruction and optional grace
 * instruction into one Serializable model.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.GracePeriodDetails

import java.io.Serializable

data class TdInstructionsUiModel(
    val account: TdMaturityAccountUiModel,
    val gracePeriod: GracePeriodDetails = GracePeriodDetails(),
    val maturityInstruction: TdInstructionBaseUiModel,
    val graceInstruction: TdInstructionBaseUiModel? = null,
    val hasRelevantGraceInstruction: Boolean = false,
) : Serializable {
    /**
     * Reads through to account, so this and nominatedAccount always match the account's own
     * values.
     */
    val maturityDate: TdMaturityUiDate get() = account.maturityDate

    val nominatedAccount: NominatedAccountUiModel get() = account.nominatedAccount
}
