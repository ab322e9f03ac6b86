package dashboard

import android.view.View
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * No-op defaults for the listener callbacks, so a subclass must implement only onAction and
 * openUrl.
 */
abstract class DashboardItemClickAdapter : OnItemClickDashboardItem {
    override fun onClick(view: View, position: Int) {}

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}

    abstract fun onAction()

    abstract fun openUrl(url: String)

    /** The row's "view history" action; a screen that lists shared data overrides it. */
    open fun onViewHistoryClicked() {}

    /** A tap on a consent's policy link; the link is a web address, opened like any other. */
    open fun onPolicyLinkClicked(link: String) {
        openUrl(link)
    }

    override fun onClick(position: Int) {}
    override fun onGroupSwipedToDismiss(groupTag: String?) {
        // Default implementation - can be overridden
    }

    override fun onSwipedToDismiss(position: Int) {
        // Default implementation - can be overridden
    }
}
