/*
 * A transaction row shown in search results that reuses TransactionBaseItem. Changing its
 * selection state builds a new item instead of changing this one.
 */
package au.com.valrevan.search.view.item

import au.com.valrevan.transaction.view.item.TransactionBaseItem
import selection.SelectionState
import app.transaction3.TransactionRepositoryImpl

class TransactionSearchItem(
        itemData: TransactionBaseItem.ItemData,
        transactionModel: TransactionRepositoryImpl

) : TransactionBaseItem(itemData, transactionModel) {

    fun copyModifyingSelectionState(newState: SelectionState): TransactionSearchItem {
        // Only editSelectionState changes in the copied data, and the same transaction model is
        // passed on.
        return TransactionSearchItem(
                itemData = item.copy(editSelectionState = newState),
                transactionModel = transactionModel
        )
    }
}
