/*
 * Declares the calls a presenter can make on the search screen: pushing item lists, showing empty,
 * error, retry and progress states, dialing a number and opening a DorveNo entry.
 */
package search.ui

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.mvp.MvpView
import app.diff.ItemListDiffer
import app.async.Disposable

interface SearchView : MvpView {
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun showEmptyState()
    fun hideKeyboard()
    fun clearSearch()
    fun showErrorDialog(title: Int, message: Int, timeZone: String?)
    fun dialNumber(number: String)
    fun showProgressDialog(message: String?, vararg disposable: Disposable)
    fun refreshContent()
    fun showSnackBarMessage(errorMessage: String)
    fun hideProgressDialog()
    fun showRetry()
    fun openDorveNo(properties: DorveNoProperties)
    fun onButtonClicked(btnId: Int)
    fun setTitleRes(titleId: Int)
    /**
     * Returns the callback that an ItemListDiffer uses to apply list changes to this view.
     */
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
