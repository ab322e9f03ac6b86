/*
 * Wraps an alert card view, built in code rather than inflated, as a list row. Each bind pushes
 * the item's payload into the view's description value.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dimens.DimenIds
import au.com.valrevan.banking.ntb.view.NtbAlertCardView
import au.com.valrevan.banking.ntb.view.item.NtbAlertCardItem

class NtbAlertCardViewHolder private constructor(
    private val alertView: NtbAlertCardView
) : RecyclerView.ViewHolder(alertView) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        NtbAlertCardView(parent.context)
    ) {
        // Horizontal padding comes from a dimension resource, while top and bottom keep the view's
        // own padding.
        itemView.resources.getDimensionPixelOffset(DimenIds.alertCardHorizontalPadding).let {
            alertView.setPadding(it, itemView.paddingTop, it, itemView.paddingBottom)
        }
    }

    fun setContent(item: NtbAlertCardItem) {
        alertView.description.value = item.item
    }
}
