package app.sheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * An abstract class implementing [SheetActionListener] and [OnItemClickDashboardItem] such
 * that subclasses do not have to implement every method
 *
 * The method [onCloseRequested] is added to support fallback close action when the close button is clicked
 */
abstract class DefaultItemClickListener : SheetActionListener, OnItemClickDashboardItem {
    /**
     * Every callback defaults to a no-op or null, so subclasses override only what they use.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClick(position: Int) {
    }

    override fun onClick(view: View, adapterPosition: Int) {
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    override fun onSwipedToDismiss(position: Int) {
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    /**
     * Called when the user explicitly requests to close the sheet, such as clicking
     * the close button. Subclasses can override this to define fallback behavior.
     */
    open fun onCloseRequested() {}
}
