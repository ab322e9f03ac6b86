/*
 * Immutable holder of one closed account's display fields; each is nullable and defaults to null
 * when omitted.
 */
package closedaccounts

data class ClosedAccountUIState(
    val resourceId: String? = null,
    val accountName: String? = null,
    val accountNumber: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val productType: String? = null,
    val closedDate: String? = null,
    val openedDate: String? = null
)
