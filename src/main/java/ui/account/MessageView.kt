/*
 * Declares the contract for a message screen view. It covers progress, empty state, attachments,
 * date picking, toasts and unread counts, and it offers its diff callback as a getter method.
 */
package ui.account

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper

@Suppress("TooManyFunctions")
interface MessageView : MvpView {
    fun hideProgress()
    fun showEmptyMessage()
    fun callIntentOpenAttachment(filePath: String, mimeType: String)
    fun onConfirm()
    fun showDatePicker(selectedDateInMillis: Long, fromDate: Boolean)
    /**
     * When no type is passed, the toast uses INFO.
     */
    fun showToast(message: String, type: ToastHelper.ToastType = ToastHelper.ToastType.INFO)
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)
    fun hideProgressDialog()
    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String)
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
