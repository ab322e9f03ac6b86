package accountclosure.model

import termdeposit.ui.NominatedBankAccountUiState

/**
 * What the self-service term deposit closure shows: the account's name and BSB/account number, the
 * current date and the maturity date as display texts, the nominated bank account, and whether
 * polling for the closure's result timed out.
 */
data class SelfServiceAccountClosureUiState(
    val accountName: String,
    val bsbAccountNumber: String,
    val currentDate: String,
    val maturityDate: String,
    val bankAccountInput: NominatedBankAccountUiState,
    val isPollingTimedOut: Boolean = false,
)
