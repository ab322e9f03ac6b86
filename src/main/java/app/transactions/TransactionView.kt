/*
 * Contract a transaction list screen implements for its presenter: it extends MvpView and the
 * differ's update callback for item lists, and adds commands for search, selection state, dialogs,
 * loading and empty states, attachments and a count summary.
 */
package app.transactions

import android.content.Intent
import app.diff.ItemListDiffer
import app.reactive.Disposable
import app.search.items.SelectionAction
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.transaction.model.Transaction

interface TransactionView : MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>> {

    fun clearSearch()
    fun isSearchActive(): Boolean
    fun onBackPressedHandled()
    fun refreshList()
    fun showRetry()
    fun setSearchEnabled(enable:Boolean)
    fun showSearchQuery(search: String)
    /**
     * JvmSuppressWildcards keeps the Java signature as List<Transaction> rather than List<?
     * extends Transaction>, so Java implementers override the exact type.
     */
    fun showSelectedTransactions(selectedTransactions: kotlin.collections.List<@kotlin.jvm.JvmSuppressWildcards Transaction>)
    fun renderState(state: SelectionAction)
    fun startActivityForIntent(intent: Intent)
    fun dismissDialogs()
    fun showSearchResults(searchItemList: java.util.ArrayList<@kotlin.jvm.JvmSuppressWildcards BaseItem<*, *>>)
    fun showAttachmentPreview(
        attachmentId: kotlin.String,
        attachmentName: kotlin.String,
        accountId: kotlin.String,
        img: android.view.View,
    )

    /**
     * Accepts any number of Disposable values, including none, together with an optional message.
     */
    fun showProgressDialog(message: String?, vararg disposable: Disposable)
    fun hideProgressDialog()
    fun showSnackBarMessage(errorMessage: String)
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
    fun hideEmptyState()
    fun showEmptyMessage()
    fun callIntentOpenAttachment(fileName: String, path: String)
    /**
     * Count and total arrive as ready-made strings; visible decides whether the summary is shown.
     */
    fun updateCountSummary(visible: Boolean, count: String, total: String)
}
