package dashboard3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.spans.PhoneClickableSpan
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * A do nothing implementation of the Dashboard Items Click Listener. The subclasses should:
 *
 * <ul>
 *     <li>override only required methods
 *     <li>ideally avoid default `when`branch as it will hide new interface methods
 * </ul>
 */
abstract class DashboardItemListener : OnItemClickDashboardItem,
    PhoneClickableSpan.OnPhoneClickListener {
    /**
     * Empty bodies let a subclass override only the callbacks it handles; unhandled events are
     * ignored.
     */
    override fun onClick(view: View, position: Int) {}

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String) {}

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}

    /**
     * Defaults to null, so a subclass needing a list reference must override this getter.
     */
    override fun getRecyclerView(): RecyclerView? = null
}
