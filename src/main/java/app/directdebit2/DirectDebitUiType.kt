/*
 * Selects which direct debit flow a DirectDebitUiState represents.
 */
package app.directdebit2

enum class DirectDebitUiType {
    HOME_LOAN_REPAYMENT,
    FEES_AND_CHARGES,
    ERROR
}
