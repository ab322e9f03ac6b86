package transaction

/**
 * One row of a transaction result list. [index] is its place in the whole list; a row whose
 * [headerTitle] or [headerSubtitle] is set starts a new group under a sticky header. The row is
 * keyed by [id], or by [index] where ids may repeat ([useIndexAsKey]).
 */
data class TransactionListItem(
    val index: Int,
    val id: String,
    val description: String,
    val amount: String,
    val subtitle: String? = null,
    val headerTitle: String? = null,
    val headerSubtitle: String? = null,
    val useIndexAsKey: Boolean = false,
    val actions: List<TransactionAction> = emptyList(),
    val details: List<TransactionDetail> = emptyList(),
)

/** An action offered on a transaction row (its label), for the transaction [transactionId]. */
data class TransactionAction(val transactionId: String, val label: String)

/** A detail shown under a transaction row ([label] and [value]), for the transaction [transactionId]. */
data class TransactionDetail(val transactionId: String, val label: String, val value: String)
