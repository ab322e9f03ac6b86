package termdeposit.ui

/**
 * The nominated account under the names the term deposit samples give it: [title] is the account's
 * name and [subtitle] its BSB and account number.
 */
fun DepositDetails(
    title: String = "",
    subtitle: String = "",
    emptyBankAccount: Boolean = false,
    hideBankDetails: Boolean = false,
): NominatedBankAccountUiState = NominatedBankAccountUiState(
    accountName = title,
    bsbAccountNumber = subtitle,
    emptyBankAccount = emptyBankAccount,
    hideBankDetails = hideBankDetails,
)
