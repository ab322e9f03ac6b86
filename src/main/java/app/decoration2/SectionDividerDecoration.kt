package app.decoration2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import ir.g_2
import ir.k_2
import res.ColorRes
import N1.h_2

/**
 * Decoration that draws one border around the items whose view holders are [ItemClickListener]s.
 */
class SectionDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider = g_2(
            k_2.a()
                .o(context.resources.getDimension(app.constants4.FlagsB.sectionCornerRadius))
                .m()
    )

    init {
        divider.Z(context.resources.getDimension(app.constants4.FlagsB.sectionStrokeWidth))
        divider.a0(h_2.e(context.resources, ColorRes.sectionStrokeColor, context.theme))
        divider.g0(2)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Starts empty; union with an empty rect adopts the other rect, so with no matching
        // children the border gets empty bounds.
        val final = Rect()
        val tmp = Rect()
        // Loop through the matching children, find their bounds and merge them into final.
        (0 until parent.childCount)
                .map { parent.getChildAt(it) }
                .filter { parent.getChildViewHolder(it) is ItemClickListener }
                .forEach {
                    it.getDrawingRect(tmp)
                    // getDrawingRect gives the child's own coordinates; converting to the parent's
                    // puts every rect in one space before merging.
                    parent.offsetDescendantRectToMyCoords(it, tmp)
                    final.union(tmp)
                }
        // Draw the border around the merged bounds.
        divider.setBounds(final)
        divider.draw(canvas)
    }
}
