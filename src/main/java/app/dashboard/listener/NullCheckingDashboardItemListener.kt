package app.dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Default implementation of [OnItemClickDashboardItem].
 * Allows us to avoid the need to override methods we don't care about.
 */
abstract class NullCheckingDashboardItemListener : OnItemClickDashboardItem {
    /**
     * The parameter types are non-null, so Kotlin checks them on entry and throws if a Java caller
     * passes null.
     */
    override fun onClick(view: View, adapterPosition: Int) {
        // Default empty
    }

    override fun onSwipedToDismiss(position: Int) {
        // Default empty
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
        // Default empty
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
        // Default empty
    }

    override fun getRecyclerView(): RecyclerView? = null

    /**
     * This position-only overload is also empty by default.
     */
    override fun onClick(position: Int) {
        // Default empty
    }
}
