package app.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every item but the last, from the parent's left padding to its
 * right padding, and leaves room for it below each item.
 */
open class BaseItemDecoration(divider: Drawable?) : RecyclerView.ItemDecoration() {

    val dividerDrawable: Drawable = requireNotNull(divider) { "The divider drawable is missing" }

    val dividerHeight: Int
        get() = dividerDrawable.intrinsicHeight

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, dividerHeight)
    }

    @Deprecated("Deprecated in RecyclerView.ItemDecoration")
    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            dividerDrawable.setBounds(left, top, right, top + dividerHeight)
            dividerDrawable.draw(canvas)
        }
    }
}
