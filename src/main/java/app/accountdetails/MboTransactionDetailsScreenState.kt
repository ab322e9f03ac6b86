/*
 * Immutable snapshot of the details screen; the defaults describe an idle, untitled screen with no
 * header, body or error.
 */
package app.accountdetails

import accounts.ui.TransactionDetailsBodyData
import accounts.ui.TransactionDetailsHeaderData

data class MboTransactionDetailsScreenState(
    val isLoading: Boolean = false,
    val title: String = "",
    val headerData: TransactionDetailsHeaderData? = null,
    val bodyData: TransactionDetailsBodyData? = null,
    val showLoadingError: Boolean = false,
)
