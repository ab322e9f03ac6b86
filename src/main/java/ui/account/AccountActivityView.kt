/*
 * Declares what an account screen view must offer under the MvpView contract. This covers loading,
 * content, error, empty and retry states, header balances, search, selection mode, dialogs,
 * sharing and navigation to other screens. The interface holds no state or logic, and each
 * implementation decides how a call is drawn. Beyond the methods, it exposes the host Activity,
 * which can be null, and an update callback for item-list diffing.
 */
package ui.account

import android.app.Activity
import android.content.Intent
import android.view.View
import app.diff.ItemListDiffer
import app.transactions.settings.TransactionListSettingsNavArgs
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow

interface AccountActivityView : MvpView {
    fun showLoading(show: Boolean)
    fun setEnabledState(on: Boolean)
    fun showTitle(title: String, bold: Boolean)
    /**
     * Here the conversation id is non-null, unlike the nullable one in AccountDetailsView.
     */
    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String)
    fun showContent(show: Boolean)
    fun hideContent()
    fun showProgressBar()
    fun showError()
    fun showEmptyState()
    /**
     * Count and total come as ready-made strings, so formatting happens before the call.
     */
    fun showCounts(visible: Boolean, count: String, total: String)
    fun showRetry()
    fun showNothing()
    fun showAccountById(accountId: String)
    fun showAccountInfo(account: Account)
    fun shareText(textToShare: String)
    fun showOptions(options: List<BaseItem<*, *>>)
    fun showDialog(titleRes: Int, messageRes: Int)
    fun hideProgressDialog()
    /**
     * When useDefault is left out it is false.
     */
    fun openActivity(intent: Intent, useDefault: Boolean = false)
    /**
     * Takes any number of iu.c_2 values after the message, which may be null.
     */
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)
    fun onBackPressed2()
    fun showCancelled()
    fun showConfirmation()
    fun showSelectedTransactions(selectedTransactions: List<Transaction>)
    fun showAccountDetails(account: Account)
    fun startActivityForResult(intent: Intent, resultCode: Int)
    /**
     * Several balance setters take a formatted string, while others take an Int label.
     */
    fun showBalance(balance: String)
    fun showBalanceLabel(balanceLabel: Int)
    fun showBalanceResource(balanceLabel: Int)
    fun onDestroyView()
    fun startActivity2(intent: Intent)
    fun setRefreshing2(show: Boolean)
    fun showScheduledPayment(scheduledPaymentId: String)
    fun showEffectiveCurrentBalance(effectiveCurrentBalance: String)
    fun showBottomSheet(sheetItems: ArrayList<BaseItem<*, *>>)
    fun navigateWithArgs(navArgs: TransactionListSettingsNavArgs)
    fun navigateToMaturity(account: Account, navFlow: MaturityInstructionNavFlow)
    fun openAttachment(
        attachmentId: String,
        attachmentName: String,
        accountId: String,
        view: View
    )

    fun openFile(
        fileName: String,
        path: String,
    )
    fun showSnackBarMessage(message: String)
    fun showProgressIndicator(show: Boolean)
    /** The header's balances, as the account presenter shows them. */
    fun setBalanceVisible(visible: Boolean)
    fun setAvailableBalanceVisible(visible: Boolean)
    fun setBalanceUnavailableVisible(visible: Boolean)
    fun setSecondaryBalance(balance: String)
    fun setSecondaryBalanceLabel(balanceLabel: Int)
    /**
     * Takes no arguments, so the warning's content must come from the view itself.
     */
    fun showArrearsWarning()
    fun updateHeaderLayout()
    fun showExcessOffsetFundsBanner(show: Boolean)
    fun showSearch()
    fun hideSearch()
    fun openSearch(accountId: String)
    fun openLegacySearch(account: Account)
    fun onItemsUpdating()
    fun onLoadFailed()
    fun setSelectionMode(on: Boolean)
    fun showTaxDetails(account: Account)
    /**
     * Nullable, so callers must handle the case where no Activity is attached.
     */
    val activity: Activity?
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
