/*
 * Declares the actions a presenter for an item list view must answer: close, refresh, retry and
 * reload.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.ItemListView

abstract class LoginHistoryBasePresenter: Presenter<ItemListView>() {
    abstract fun onClose()
    abstract fun onRefresh()
    abstract fun onRetry()
    abstract fun onReload()
}
