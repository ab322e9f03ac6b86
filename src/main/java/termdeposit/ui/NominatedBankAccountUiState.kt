/*
 * Serializable UI state for a nominated bank account, with flags for an empty account or hidden
 * details.
 */
package termdeposit.ui

import java.io.Serializable

data class NominatedBankAccountUiState(
  val accountName: String = "",
  val bsbAccountNumber: String = "",
  val emptyBankAccount: Boolean = false,
  val hideBankDetails: Boolean = false
) : Serializable
