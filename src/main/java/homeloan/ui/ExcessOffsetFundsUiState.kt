/*
 * Models the three states of the excess offset funds screen: content, empty or error. Content
 * carries the loan, the offset accounts and the balances. Amounts are nullable BigDecimal, so a
 * missing figure stays distinct from zero.
 */
package homeloan.ui

import java.math.BigDecimal

sealed class ExcessOffsetFundsUiState {
  data class Content(val data: ExcessOffsetFundsUiData) : ExcessOffsetFundsUiState()

  object Empty : ExcessOffsetFundsUiState()

  object Error : ExcessOffsetFundsUiState()

  data class ExcessOffsetFundsUiData(
    val excessFunds: BigDecimal?,
    val homeLoanName: String?,
    val homeLoanBalance: BigDecimal?,
    val offsetAccounts: List<OffsetAccountUiData>,
    val otherBorrowerOffsetAccountBalances: List<BigDecimal?>,
    val totalOffsetBalance: BigDecimal?,
  )

  data class OffsetAccountUiData(
    val name: String?,
    val balance: BigDecimal?,
  )
}
