/*
 * Immutable display data for a repayment confirmation, whose title may be null.
 */
package app.directdebit2

data class ConfirmationRepaymentUiModel(
    val title: String?,
    val amountToPay: String,
    val whenToPay: String)
