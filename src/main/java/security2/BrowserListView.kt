/*
 * View contract for the browser list: it shows items, progress or the empty state, reports success
 * or errors, removes a browser by type, and closes.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface BrowserListView : MvpView {

    fun clearItems()

    fun showError(error: String)

    fun dismissDialog()

    fun close()

    fun removeBrowser(browserType: String)

    fun showSuccess(message: String)

    fun showProgressBar()

    fun showEmptyState()

    fun showItems(items: List<BaseItem<*, *>>)
}
