package app.instructions

import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import termdeposit.ui.MyInstructionsBannerType

object MaturityInstructionMapper {
    /**
     * A grace instruction that is shown takes the place of the maturity instruction and gives the
     * relevant-grace banner; otherwise the grace period, then a matured term, decide the banner.
     */
    fun toMaturityInstructionData(model: TdInstructionsUiModel): MaturityInstructionData {
        val graceInstruction = model.graceInstruction?.takeIf { model.hasRelevantGraceInstruction }
        val maturityStatus = when {
            graceInstruction != null -> MyInstructionsBannerType.RELEVANT_GRACE_PERIOD
            model.gracePeriod.inGracePeriod -> MyInstructionsBannerType.IN_GRACE_PERIOD
            model.maturityDate.isMatured() -> MyInstructionsBannerType.TERM_MATURED
            else -> MyInstructionsBannerType.NONE
        }
        return MaturityInstructionData(
            account = model.account,
            instruction = graceInstruction ?: model.maturityInstruction,
            maturityStatus = maturityStatus,
        )
    }
}
