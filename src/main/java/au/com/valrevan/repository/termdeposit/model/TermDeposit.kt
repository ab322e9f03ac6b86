/*
 * Holds deposit maturity data; every field has a default, so it can be built without arguments.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDeposit(
    val maturityDate: String = "",
    val gracePeriodDetails: GracePeriodDetails? = null,
    val maturityInstructions: List<TermDepositMaturityInstructionDetails> = emptyList()
) : Serializable
