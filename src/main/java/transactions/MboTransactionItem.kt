package transactions

import accounts.ui.MboInlineAttachmentItemData
import accounts.ui.MboTransactionIconData
import accounts.ui.MboTransactionItemData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import transaction.TransactionDetail
import transaction.TransactionListItem
import transaction.TransactionRow

/**
 * A business transaction's row: the description and amount, the status, category and tags under
 * them and its attachments as the row's details. Tapping the row calls [onClick] with the
 * transaction, tapping an attachment [onAttachmentClick] with that attachment. The row draws no
 * icon, so [onIconClick] is not called.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MboTransactionItem(
    modifier: Modifier,
    transaction: MboTransactionItemData,
    onClick: ((MboTransactionItemData?) -> Unit)?,
    onIconClick: ((MboTransactionIconData?) -> Unit)?,
    onAttachmentClick: ((MboInlineAttachmentItemData?) -> Unit)?,
) {
    TransactionRow(
        modifier,
        TransactionListItem(
            index = transaction.transactionIndex,
            id = transaction.transactionId,
            description = transaction.description,
            amount = transaction.amount,
            subtitle = listOfNotNull(
                transaction.status,
                transaction.category.takeIf { it.isNotEmpty() },
                transaction.tags?.joinToString(", ")?.takeIf { it.isNotEmpty() },
            ).joinToString(" · ").takeIf { it.isNotEmpty() },
            useIndexAsKey = transaction.isDuplicatedId,
            details = transaction.attachments.map {
                TransactionDetail(transaction.transactionId, it.attachmentName, it.attachmentId)
            },
        ),
        onClick?.let { click -> { _: TransactionListItem -> click(transaction) } },
        null,
        onAttachmentClick?.let { click ->
            { detail: TransactionDetail -> click(transaction.attachments.firstOrNull { it.attachmentId == detail.value }) }
        },
    )
}
