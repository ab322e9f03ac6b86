/*
 * Base MVP view contract for screens that render a list of BaseItem entries, with scrolling,
 * progress and snackbar controls.
 */
package app.account.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface ItemListView : MvpView {

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun scrollBackToTop()

    /**
     * Supplies the callback that an ItemListDiffer uses to apply list changes to this screen.
     */
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun showProgressBar()

    fun hideProgressDialog()

    fun hideSwipeRefreshLayout()

    fun showSnackBarMessage(message: String)

}
