/*
 * Declares the contract for a transaction list presenter attached to an AccountActivityView.
 * Because it also implements TransactionListView, a concrete subclass has to supply showEmptyState
 * and applySettings as well as these abstract actions. The actions cover loading and refreshing,
 * item clicks, long presses and swipes, selection mode, filter and bottom sheets, export, search
 * and attachment downloads.
 */
package accountdetails

import android.view.View
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.Presenter
import ui.account.AccountActivityView

abstract class TransactionListPresenter :
    Presenter<AccountActivityView>(),
    TransactionListView {

    abstract fun loadTransactions()

    abstract fun refreshTransactions()

    abstract fun isSelectionMode(): Boolean

    abstract fun onItemClicked(
        viewSelected: View,
        item: BaseItem<*, *>,
        position: Int
    )

    abstract fun onActionSelected(
        actionId: Int,
        actionView: View
    )

    abstract fun onItemSwiped(position: Int)

    abstract fun showFilterSheet()

    abstract fun clearFilters()

    abstract fun showBottomSheet(sheetId: Int)

    abstract fun exportTransactions()

    abstract fun searchTransactions()

    abstract fun onClick(position: Int)

    abstract fun dismissSheet()

    abstract fun onSheetShown(sheetId: Int)

    abstract fun resetList()

    abstract fun scrollToTop()

    abstract fun onHeaderMeasured(headerHeight: Int)

    abstract fun openAttachmentMenu()

    abstract fun onRowPositioned(position: Int)

    abstract fun downloadAttachment(
        attachmentId: String,
        attachmentName: String,
        accountId: String,
        viewSelected: View
    )

    abstract fun hideKeyboard()

    abstract fun onTransactionLongPressed(
        viewSelected: View,
        transactionItem: BaseItem<*, *>,
        position: Int
    )
}
