/*
 * Carries the source and destination account text for a confirmation screen.
 */
package app.directdebit2

data class ConfirmationAccountsUiModel(
    val accountFrom: String,
    val accountTo: String
)
