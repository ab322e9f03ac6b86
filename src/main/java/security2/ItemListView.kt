/*
 * Minimal list view contract: clear the list, show items or progress, show a typed toast message,
 * and close.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper

interface ItemListView : MvpView {
    fun clearItems()

    fun showMessage(message: String, type: ToastHelper.ToastType)

    fun close()

    fun showProgressBar()

    fun showItems(items: List<BaseItem<*, *>>)
}
