/*
 * Declares what a What's New list presenter must provide: loading items into a WhatsNewView,
 * optionally only unseen ones, plus refresh, retry and item-click handling.
 */
package whatsnew.presenter

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import whatsnew.view.WhatsNewView

abstract class AbstractWhatsNewPresenter : Presenter<WhatsNewView>() {
    abstract fun loadWhatsNew(view: WhatsNewView, onlyUnseen: Boolean)

    abstract fun onRefresh()

    abstract fun onItemClicked(whatsNewItemId: IWhatsNewItemId)

    abstract fun onRetry()
}
