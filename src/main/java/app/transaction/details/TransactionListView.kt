/*
 * Declares what a transaction list screen supplies: item content, a retry dialog and its title.
 */
package app.transaction.details

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

/**
 * View contract for transaction list screens
 */
interface TransactionListView : MvpView {

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun showRetryDialog(retry: Boolean, title: String?)

    fun getListTitle(): String?
}
