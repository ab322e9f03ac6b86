package au.com.valrevan.transaction.model

/**
 * Whether the "apply to all" button of a transaction's details may be used; disabled until the
 * details say otherwise.
 */
data class TransactionApplyButtonState(
    val isApplyAllEnabled: Boolean = false
)
