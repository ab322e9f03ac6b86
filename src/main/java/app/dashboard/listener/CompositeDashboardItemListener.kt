package app.dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.accountv2.view.viewholder.DatePickerListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.payment.view.holder.DropDownImpactViewHolder.ValueSelectedListener
import au.com.valrevan.payment.view.holder.EditTextInputImpactViewHolder.InputEventListener
import au.com.valrevan.reports.view.viewholder.DoubleKeyValueViewHolder.OnDoubleKeyValueItem

/**
 * Default implementation of [OnItemClickDashboardItem].
 * Allows us to avoid the need to override methods we don't care about.
 */
abstract class CompositeDashboardItemListener :
    OnItemClickDashboardItem,
    DatePickerListener,
    ValueSelectedListener,
    OnDoubleKeyValueItem,
    InputEventListener {
    /**
     * Only the OnItemClickDashboardItem members get empty defaults here. Members of the date
     * picker, value selected, double key value and input event interfaces are left to subclasses.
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
