package app.dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sheet.SheetActionListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Default implementation of [SheetActionListener] & [OnItemClickDashboardItem].
 * Allows us to avoid the need to override methods we don't care about.
 */
abstract class NullCheckingActionDashboardItemListener :
    OnItemClickDashboardItem,
    SheetActionListener {
    /**
     * The parameters are non-null, so a null argument from Java throws on entry.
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

    override fun onClick(position: Int) {
        // Default empty
    }
}
