/*
 * Groups the sections of a confirmation screen; the title and fees sections are optional, while
 * the accounts and repayment sections are always present.
 */
package app.directdebit2

data class ConfirmationDetailsUiModel(
    val titleSection: ConfirmationTitleUiModel?,
    val accountsSection: ConfirmationAccountsUiModel,
    val defaultRepaymentDetails: ConfirmationRepaymentUiModel,
    val feesDetails: ConfirmationRepaymentUiModel?,
    val showTooltip: Boolean
)
