/*
 * Binds a divider row whose layout the caller chooses, turning the item's start and end margin
 * resources into pixel sizes and applying them to the row view.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.view.setMargins
import app.cashback.view.BaseItemViewHolder

class DividerViewHolder(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup) :
    BaseItemViewHolder<DividerItem>(inflater, layoutId, parent) {

    /**
     * A resource id of 0 means no dimension and yields null.
     */
    private fun getDimenPixelSize(@DimenRes dimenRes: Int): Int? {
        return if (dimenRes != 0) itemView.resources.getDimensionPixelSize(dimenRes) else null
    }

    fun setContent(itemData: DividerItem.ItemData) {
        itemView.setMargins(
            start = getDimenPixelSize(itemData.marginStart),
            end = getDimenPixelSize(itemData.marginEnd)
        )
    }
}
