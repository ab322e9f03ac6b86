/*
 * Adds the same spacing on every side of each RecyclerView item, given either as raw pixels or as
 * a dimension resource.
 */
package app.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration : RecyclerView.ItemDecoration {
    private val itemOffset: Int

    constructor(itemOffset: Int) {
        this.itemOffset = itemOffset
    }

    constructor(context: Context, @DimenRes itemOffsetId: Int) : this(
        context.resources.getDimensionPixelSize(itemOffsetId)
    )
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each item is padded on all four sides, so neighbours end up two offsets apart: an 8 px
        // offset gives a 16 px gap.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset)
    }
}
