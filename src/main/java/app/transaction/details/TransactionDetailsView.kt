/*
 * View contract for the transaction details screen, built on the attachment contract. It adds item
 * display and appending, and outside actions: a URL, an email with a file, a phone call and a map
 * intent. It also carries category and tag updates, tooltips, unread counts and closing the
 * screen.
 */
package app.transaction.details

import android.content.Intent
import android.view.View
import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper
import java.io.File

interface TransactionDetailsView : TransactionAttachmentView, MvpView {

    fun showItems(items: ArrayList<BaseItem<*, *>>)

    fun appendItems(items: ArrayList<BaseItem<*, *>>)

    fun openUrl(urlLink: String)

    fun sendEmailWithAttachment(subject: String, file: File)

    fun callPhoneNumber(phoneNumber: String)

    fun openMap(mapIntent: Intent)

    fun showSnackbar(message: String, type: ToastHelper.ToastType)

    fun showErrorMessage(message: String)

    fun updateCategory(transactionId: String, category: String?, subCategory: String?)

    fun updateTags(transactionId: String, tags: List<String>?)

    fun refreshTransactions()

    fun showTooltip(anchor: View, message: String)

    fun resetFilters()

    fun showEmptyState()

    /**
     * Returns the ItemListDiffer.UpdateCallback for paged items, while getSearchItems returns the
     * one for search results, so the two lists are updated through separate callbacks.
     */
    fun getPagedItems(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun getSearchItems(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun dismissScreen()

    fun removeTransaction(transactionId: String)

    fun refreshItems()

    fun showTransactionDetails(transactionId: String?)

    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String?)

    fun showMerchantDetails(merchantName: String)

    fun isTransactionEditable(): Boolean

    fun showTitle(title: String)
}
