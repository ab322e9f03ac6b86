package app.dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Default implementation of [OnItemClickDashboardItem].
 * Allows us to avoid the need to override methods we don't care about.
 */
abstract class BaseDashboardItemListener : OnItemClickDashboardItem {
    /**
     * The parameters are nullable here, unlike the null-checking variants, so overrides must
     * handle a null view.
     */
    override fun onClick(view: View?, position: Int) {
        // Default empty
    }

    override fun onSwipedToDismiss(position: Int) {
        // Default empty
    }

    override fun onGroupSwipedToDismiss(groupTag: String?) {
        // Default empty
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {
        // Default empty
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    override fun getRecyclerView(): RecyclerView? = null
}
