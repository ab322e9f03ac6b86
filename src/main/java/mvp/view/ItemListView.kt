/*
 * Declares a list screen that receives ready BaseItem rows, toggles loading and content
 * visibility, and opens links or dials numbers on request.
 */
package mvp.view

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface ItemListView : MvpView {
    fun showItems(items: List<BaseItem<*, *>>)

    fun setLoadingVisible(show: Boolean)

    fun setContentVisible(show: Boolean)

    fun onContinue()

    fun showEmptyState()

    fun showHelp()

    fun openLink(link: String)

    fun dialPhone(phoneNumber: String)
}
