/*
 * Carries either a loaded maturity account or its error, and a when over it must cover both.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

sealed interface TDMaturityAccountResult : Serializable {
    data class Success(val data: TDMaturityAccount) : TDMaturityAccountResult
    data class Error(val error: TermDepositMaturityInstructionError) : TDMaturityAccountResult
}
