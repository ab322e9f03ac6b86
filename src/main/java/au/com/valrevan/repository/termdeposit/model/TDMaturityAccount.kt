/*
 * Holds one term deposit's maturity view as a serializable value: dates are plain strings, most
 * instruction and status details are optional, and only the grace period details are required.
 */
package au.com.valrevan.repository.termdeposit.model

import app.instruction.DefaultInstructionDetails
import app.instruction.InterestPaymentInstructionDetails
import app.instruction.TermDepositInvestmentTerm
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.io.Serializable

data class TDMaturityAccount(
    val resourceId: String,
    val maturityDate: String,
    val startDate: String = "",
    val interest: PriveTro.Interest? = null,
    val status: PriveTro.AccountStatus? = null,
    val investmentTerm: TermDepositInvestmentTerm? = null,
    val gracePeriod: GracePeriodDetails,
    val interestPaymentInstruction: InterestPaymentInstructionDetails? = null,
    val maturityInstruction: TermDepositMaturityInstructionDetails? = null,
    val graceInstruction: TermDepositMaturityInstructionDetails? = null,
    val nominatedAccount: PriveTro.NominatedAccount? = null,
    val defaultInstruction: DefaultInstructionDetails? = null,
    val isPendingClosure: Boolean = false,
    /** True when the deposit has no maturity or default instruction: it is held at call. */
    val atCallHoldInstoAtCall: Boolean = false
) : Serializable {
    /**
     * Reads through to gracePeriod on every access, so it always matches the grace period details
     * held and is never stored as a field of its own.
     */
    val inGracePeriod get() = gracePeriod.inGracePeriod
}
