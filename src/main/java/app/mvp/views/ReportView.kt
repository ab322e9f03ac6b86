/*
 * Declares the report screen that a presenter drives: progress and empty states, item list
 * updates, errors, a report dialog for a ReportType with an optional account, unread counts and
 * the diff update callback.
 */
package app.mvp.views

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import reports.ReportType
import app.diff.ItemListDiffer

interface ReportView : MvpView {
    fun hideProgress()
    fun showEmptyMessage()
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
    fun showError(message: String)
    fun showReportDialog(reportType: ReportType, account: Account?)
    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String)
}
