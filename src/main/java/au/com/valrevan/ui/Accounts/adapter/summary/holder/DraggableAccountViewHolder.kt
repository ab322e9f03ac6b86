/*
 * Account row for a drag-to-reorder list that changes its look while it is being dragged. When it
 * is created and when a drag ends, it clears the row background and raises the inner account view
 * by the card elevation. While selected, it tints the row background and sets the outer row's
 * elevation to zero.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import app.cashback.view.BaseItemViewHolder
import colors.ColorRes
import app.ui.binding.AccountGroupingBinding2 as AccountGroupingBinding
import drag.DraggableViewHolder
import resources.DimenIds
import app.resources5.LayoutIds

class DraggableAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AccountItem>(inflater, LayoutIds.draggableAccount, parent), DraggableViewHolder {
    var binding: AccountGroupingBinding = AccountGroupingBinding.bind(itemView)
    init {
        binding.accountView.setBackgroundColor(NO_COLOR)
        setViewElevation()
    }

    /**
     * Also called from onItemClear, so ending a drag clears the selected tint and reapplies the
     * inner view's elevation.
     */
    private fun setViewElevation() {
        itemView.setBackgroundColor(NO_COLOR)
        ViewCompat.setElevation(binding.accountView, itemView.resources.getDimension(DimenIds.cardElevation))
    }
    /**
     * Only the outer itemView changes here; the inner account view keeps the elevation set by
     * setViewElevation.
     */
    override fun onItemSelected() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorRes.selectedBackground))
        ViewCompat.setElevation(itemView, NO_ELEVATION.toFloat())
    }

    override fun onItemClear() {
        setViewElevation()
    }

    /**
     * A colour int of 0 is fully transparent ARGB, so NO_COLOR removes any visible background.
     */
    companion object {
        const val NO_ELEVATION = 0
        const val NO_COLOR = 0
    }
}
