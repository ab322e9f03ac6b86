/*
 * Holds a single spacer view whose height comes from a named size and whose background comes from
 * a color resource.
 */
package au.com.valrevan.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.cashback.view.BaseItemViewHolder
import widgetres.DimenIds
import app.resources5.LayoutIds
import widgetres.ViewIds

class SpaceViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<PaymentSpaceItem>(inflater, LayoutIds.item_space, parent) {
    val mSpace: View by lazy { itemView.findViewById(ViewIds.space) }

    fun setColor(color: Int) {
        // The color argument must be a resource id, because ContextCompat.getColor looks it up in
        // the resources.
        mSpace.setBackgroundColor(ContextCompat.getColor(mSpace.context, color))
    }

    fun setSize(size: String) {
        // Each companion size name maps to its own dimension. Anything else, such as "huge",
        // throws IllegalArgumentException before the layout is touched.
        val height = when (size) {
            SpaceItem.LARGE -> itemView.resources.getDimensionPixelOffset(DimenIds.space_large)
            SpaceItem.MEDIUM -> itemView.resources.getDimensionPixelOffset(DimenIds.space_medium)
            SpaceItem.SMALL -> itemView.resources.getDimensionPixelOffset(DimenIds.space_small)
            SpaceItem.X_LARGE -> itemView.resources.getDimensionPixelOffset(DimenIds.space_xlarge)
            SpaceItem.X_SMALL -> itemView.resources.getDimensionPixelOffset(DimenIds.space_xsmall)
            else -> throw IllegalArgumentException("size $size not supported yet")
        }
        // Replaces the layout params with FrameLayout params of full width and the chosen height.
        mSpace.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }
}
