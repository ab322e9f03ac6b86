/*
 * Result of a maturity instruction request: the affected accounts plus any errors, both empty by
 * default.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class CashTermDepositMaturityInstruction(
    val accounts: List<TermDepositAccount> = listOf(),
    val errors: List<TermDepositMaturityInstructionError> = listOf()
) : Serializable
