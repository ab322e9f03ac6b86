/*
 * Serializable pairing of a term-deposit maturity account with the state of its summary section,
 * which defaults to DIRTY.
 */
package au.com.valrevan.account.model

import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import java.io.Serializable

data class TdAccountInfo(
    val termDeposit: TDMaturityAccount,
    val termSummaryState: TdAccountInfoSectionState = TdAccountInfoSectionState.DIRTY
) : Serializable
