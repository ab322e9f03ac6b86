/*
 * Holds display-ready header strings; status and date may be absent.
 */
package accounts.ui

data class TransactionDetailsHeaderData(
    val description: String,
    val transactionStatus: String?,
    val transactionAmount: String,
    val transactionDate: String?,
)
