package app.accountlist

import app.diff.ItemListDiffer
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.telrario.item.BaseItem

/**
 * The list screen that a [app.accounts4.ClickablePresenter] drives (ItemListActivity): it shows
 * the presenter's items, is told when loading starts and ends, and opens login once the user
 * account to use is chosen.
 */
interface AccountListView : MvpView {
    fun onLoadingStarted()

    fun onLoadingFinished()

    /** The callback through which list differences reach the shown list. */
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    /** Shows [itemList] as the whole list. */
    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun navigateToLogin()

    /** Leaves the list screen. */
    fun navigateBack()
}
