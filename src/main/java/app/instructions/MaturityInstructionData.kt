package app.instructions

import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionBaseUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import termdeposit.ui.MyInstructionsBannerType
import java.io.Serializable

/**
 * What the my-instructions screen shows: the account, the instruction in force and the banner
 * that goes with the deposit's maturity state.
 */
data class MaturityInstructionData(
    val account: TdMaturityAccountUiModel,
    val instruction: TdInstructionBaseUiModel,
    val maturityStatus: MyInstructionsBannerType,
) : Serializable {
    val maturityDate: TdMaturityUiDate get() = account.maturityDate

    val nominatedAccount: NominatedAccountUiModel get() = account.nominatedAccount

    fun isUnmatured(): Boolean = !maturityDate.isMatured()
}
