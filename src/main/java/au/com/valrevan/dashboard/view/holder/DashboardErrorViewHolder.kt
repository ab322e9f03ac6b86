/*
 * Shows a dashboard error string in a single text view row; setContent writes the item's error
 * through the error property.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import listing.ListingItemListener
import app.resources5.LayoutIds
import databinding.RowSingleTextView2Binding
import au.com.valrevan.dashboard.view.item.DashboardErrorItem

class DashboardErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<DashboardErrorItem>(
        inflater,
        LayoutIds.row_single_text_view_2,
        parent
    ), ListingItemListener {

    private val binding: RowSingleTextView2Binding = RowSingleTextView2Binding.bind(itemView)

    fun setContent(errorItem: DashboardErrorItem) {
        error.text = errorItem.error
    }

    /**
     * This is a getter rather than a stored field, so it returns binding.txtError on each access.
     * The binding is built at construction, so the view is ready before setContent runs.
     */
    val error: TextView
        get() = binding.txtError
}
