/*
 * Declares the actions a presenter for a browser list view must answer: retry, close, refresh,
 * reload and browser type selection.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.BrowserListView

abstract class BrowserListBasePresenter: Presenter<BrowserListView>() {
    abstract fun onRetry()
    abstract fun onClose()
    abstract fun onBrowserTypeSelected(browserType: String)
    abstract fun onRefresh()
    abstract fun onReload()
}
