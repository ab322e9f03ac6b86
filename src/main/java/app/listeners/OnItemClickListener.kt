package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * An item adapter's click listener for lists whose rows are only tapped: a screen gives
 * onClick(position) and the other row callbacks do nothing.
 */
interface OnItemClickListener : OnItemClickDashboardItem {

    override fun onClick(view: View?, position: Int) = onClick(position)

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) {}

    override fun getRecyclerView(): RecyclerView? = null
}
