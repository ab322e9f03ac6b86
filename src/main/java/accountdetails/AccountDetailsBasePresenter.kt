/*
 * Turns the generic transaction-list calls that AccountDetailsActivity makes into the account
 * screen's own named actions, which a concrete subclass implements. Each forwarding override
 * passes its arguments through unchanged to one abstract action, so a subclass supplies only the
 * abstract set and never sees the list's own call names. The list-only calls in the last group
 * have empty bodies, so a subclass that needs one must override it, or the call is dropped without
 * effect.
 */
package accountdetails

import android.view.View
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.telrario.item.BaseItem

/**
 * The account screen's presenter as `AccountDetailsPresenter2` extends it: the screen's actions. It is
 * the [TransactionListPresenter] that `AccountComponentFactory` hands to `AccountDetailsActivity`; each
 * of that presenter's calls hands on to the action here that does the same.
 */
abstract class AccountDetailsBasePresenter : TransactionListPresenter() {

    /**
     * Subclasses implement these; the overrides further down route list calls into several of them
     * (retryLoadTransactions, refresh, onTransactionClick and others), so renaming or removing one
     * here breaks that routing.
     */
    abstract fun onTransactionListSettingsClick()
    abstract fun retryLoadTransactions()
    abstract fun onViewFabPay(viewFab: View?)
    abstract fun onViewFabTransfer(viewFab: View?)
    abstract fun exitSelectionMode()
    abstract fun onCardClick()
    abstract fun onBackPressed(): Boolean
    abstract fun onTransactionSelected(viewSelected: View, item: BaseItem<*, *>, position: Int)
    abstract fun onActionClick(actionId: Int, actionView: View?)
    abstract fun onFutureTransactionClick(position: Int)
    abstract fun onDismissExcessOffsetFunds()
    abstract fun onViewExcessOffsetFunds()
    abstract fun onMoreOptionSelected(sheetId: Int)
    abstract fun retryLoadMore()
    abstract fun onTransactionListSettingsChanged(settings: TransactionListSettings)
    abstract fun onSearchClick()
    abstract fun onShareAccountClick()
    abstract fun onActionSheetItemClick(sheetId: Int)
    abstract fun onAccountInfoClick()
    abstract fun onSelectionConfirmed()
    abstract fun onHeaderHeightChanged(headerHeight: Int)
    abstract fun onAccountDetailsClick()
    abstract fun onItemVisible(position: Int)
    abstract fun onAttachmentClick(attachmentId: String, attachmentName: String, accountId: String, viewSelected: View)
    abstract fun refresh()
    abstract fun onTransactionClick(viewSelected: View, transactionItem: BaseItem<*, *>, position: Int)

    // TransactionListPresenter's calls, as AccountDetailsActivity makes them.
    override fun loadTransactions() = retryLoadTransactions()
    /**
     * A pull-to-refresh from the list is handled by the same refresh action the screen uses for
     * its own reloads.
     */
    override fun refreshTransactions() = refresh()
    override fun onItemClicked(viewSelected: View, item: BaseItem<*, *>, position: Int) =
        onTransactionClick(viewSelected, item, position)
    /**
     * A long press is treated as selecting the row, which puts the selection logic of the subclass
     * in charge of the gesture.
     */
    override fun onTransactionLongPressed(viewSelected: View, transactionItem: BaseItem<*, *>, position: Int) =
        onTransactionSelected(viewSelected, transactionItem, position)
    /**
     * The list always supplies a non-null view here, while the abstract action accepts null, so it
     * can also be called from places that have no view.
     */
    override fun onActionSelected(actionId: Int, actionView: View) = onActionClick(actionId, actionView)
    override fun showBottomSheet(sheetId: Int) = onMoreOptionSelected(sheetId)
    /**
     * A swipe on a row reaches the subclass as a future-transaction click at the same position.
     */
    override fun onItemSwiped(position: Int) = onFutureTransactionClick(position)
    override fun onRowPositioned(position: Int) = onItemVisible(position)
    /**
     * The measured header height is passed on unchanged, in pixels as the list measured it.
     */
    override fun onHeaderMeasured(headerHeight: Int) = onHeaderHeightChanged(headerHeight)
    override fun searchTransactions() = onSearchClick()
    override fun applySettings(settings: TransactionListSettings) = onTransactionListSettingsChanged(settings)
    override fun downloadAttachment(attachmentId: String, attachmentName: String, accountId: String, viewSelected: View) =
        onAttachmentClick(attachmentId, attachmentName, accountId, viewSelected)

    // This form of the presenter has no action of its own for these.
    override fun showFilterSheet() {}
    override fun clearFilters() {}
    override fun exportTransactions() {}
    override fun dismissSheet() {}
    override fun onSheetShown(sheetId: Int) {}
    override fun resetList() {}
    override fun scrollToTop() {}
    override fun openAttachmentMenu() {}
    override fun hideKeyboard() {}
    override fun showEmptyState() {}
}
