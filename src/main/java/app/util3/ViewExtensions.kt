/*
 * Helpers for Android views cover several jobs: deferring work to the next layout pass, alpha
 * fades that animateTextChange chains, finding the last visible view of a class and its vertical
 * offset inside an ancestor, locating a clickable span on screen, measuring the widest adapter
 * item, and setting text and visibility together. getBottomOffset depends on findFirstVisibleChild
 * and getOffsetInParent, and the fades run their follow-up work from the animator's end action.
 */
package app.util3

import android.graphics.Point
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView

/**
 * Runs [listener] once after the next global layout pass, or right away when the view has no
 * view tree observer.
 */
fun View.whenLaidOut(listener: () -> Unit) {
    if (viewTreeObserver == null) {
        listener()
        return
    }

    // The observer is captured for registration, while the callback re-reads viewTreeObserver when
    // it later removes itself.
    val vto = viewTreeObserver

    val callback = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            when {
                // Removing a listener from an observer that is no longer alive throws, so removal
                // is skipped then; listener runs in either case.
                viewTreeObserver != null && viewTreeObserver.isAlive -> {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            listener()
        }
    }

    vto.addOnGlobalLayoutListener(callback)
}


fun View.fadeIn(
    duration: Long,
    completion: (() -> Unit)?
) {
    // Starting from alpha 0 makes the fade show even when the view was already fully visible.
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(duration)
        .withEndAction {
            completion?.invoke()
        }
}

fun View.fadeOut(
    duration: Long = 300,
    visibility: Int = View.INVISIBLE,
    completion: (() -> Unit)? = null
) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            // The new visibility is applied only after the fade ends, so the view keeps its layout
            // space while fading; pass View.GONE to collapse it afterwards.
            this.visibility = visibility
            completion?.invoke()
        }
}

/**
 * Searches the children from the last one backwards, descending into visible view groups,
 * and returns the first visible view of [viewClass].
 */
fun ViewGroup.findFirstVisibleChild(viewClass: Class<out View>): View? {
    if (this.childCount > 0) {
        var result: View?
        var index = childCount - 1
        var child: View?
        while (index > -1) {
            result = null
            child = this.getChildAt(index)
            // A matching child is returned only when it is itself visible. With children [A, B], B
            // and its subtree are checked before A.
            if (viewClass.isAssignableFrom(child.javaClass)) {
                if (child.visibility == View.VISIBLE) {
                    return child
                }
            }
            // Hidden groups are not searched, so result stays null and the loop moves on to the
            // previous sibling.
            if (child is ViewGroup) {
                if (child.visibility == View.VISIBLE) {
                    result = child.findFirstVisibleChild(viewClass)
                }
                if (result != null) {
                    return result
                }
            }
            index--
        }
    }
    return null
}

fun ViewGroup.getBottomOffset(): Int {
    // A ComposeView is searched only when no visible TextView is found; with neither, the offset
    // is 0.
    val view = findFirstVisibleChild(TextView::class.java) ?: findFirstVisibleChild(ComposeView::class.java)
    // This gives the found view's bottom edge relative to this group, minus this group's bottom
    // padding.
    return view?.let { getOffsetInParent(it) + it.height - paddingBottom } ?: 0
}

fun ViewGroup.getOffsetInParent(view: View): Int {
    val childView = view.parent as? ViewGroup
    // Reached when the parent chain ends before reaching this group, that is, when view is not a
    // descendant.
    childView ?: throw RuntimeException("The view($view) is not found in ViewGroup($this)")

    // y is clamped into the parent's height, e.g. y = -20 becomes 0, and y = 500 in a 400-high
    // parent becomes 400.
    val selfOffset = view.y.toInt().coerceIn(0, childView.height)

    return if (this == childView) {
        selfOffset
    } else {
        // Recursion climbs one parent at a time and adds each parent's own clamped y until it
        // reaches this group.
        selfOffset + getOffsetInParent(childView)
    }
}


//region TextView
/**
 * Returns the on-screen point below the span: its horizontal center for a single-line span,
 * its left edge when the span wraps to another line.
 */
fun TextView.getSpanLocation(clickableSpan: ClickableSpan): Point {
    val rect = Rect()
    // The cast requires text to be a SpannableString; any other text type throws
    // ClassCastException.
    val spanStart = (text as SpannableString).getSpanStart(clickableSpan)
    val spanEnd = (text as SpannableString).getSpanEnd(clickableSpan)
    val layout = layout
    val left = layout.getPrimaryHorizontal(spanStart).toDouble()
    val right = layout.getPrimaryHorizontal(spanEnd).toDouble()
    val multilineSpan = layout.getLineForOffset(spanStart) != layout.getLineForOffset(spanEnd)
    layout.getLineBounds(layout.getLineForOffset(spanStart), rect)
    val spanLoc = IntArray(2)
    getLocationOnScreen(spanLoc)
    // The view's top edge on screen, adjusted for scroll and top padding, turns layout line
    // coordinates into screen coordinates.
    val y =
        spanLoc[1] - scrollY.toDouble() + compoundPaddingTop.toDouble()
    rect.top = (rect.top + y).toInt()
    rect.bottom += y.toInt()
    val x =
        spanLoc[0] + left + compoundPaddingLeft.toDouble() - scrollX.toDouble()
    rect.left += x.toInt()
    // The right edge is rebuilt from the span width. For example, with a shifted left of 120, left
    // 100 and right 160, rect.right becomes 180 and the point's x is 150.
    rect.right = (rect.left + right - left).toInt()
    return Point(
        if (multilineSpan) rect.left else (rect.left + rect.right) / 2,
        rect.bottom
    )
}
//endregion

//region ListView

fun View.measureMaxItemWidth(adapter: ArrayAdapter<String>): Int {
    val parent = FrameLayout(context)

    // Starting from the view's own width means the result is never narrower than the view.
    var maxWidth = width
    var itemType = 0

    // UNSPECIFIED specs let each item report its natural size.
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    for (index in 0 until adapter.count) {
        val positionType = adapter.getItemViewType(index)
        if (positionType != itemType) {
            itemType = positionType
        }

        // Passing null asks the adapter for a fresh view per item; the throwaway FrameLayout
        // serves only as the parent.
        val itemView = adapter.getView(index, null, parent)
        itemView.measure(widthMeasureSpec, heightMeasureSpec)
        val itemWidth = itemView.measuredWidth

        if (itemWidth > maxWidth) {
            maxWidth = itemWidth
        }
    }

    return maxWidth
}
//endregion

//region TextView
fun TextView.animateTextChange(
    text: String,
    duration: Long = 300,
    completion: (() -> Unit)? = null
) {
    // The text is swapped while the view is invisible, and completion runs only after the fade-in
    // finishes.
    fadeOut(duration) {
        setText(text)
        fadeIn(duration) {
            completion?.invoke()
        }
    }
}

fun TextView.setTextOrHide(
    newText: String?,
    invisibleState: Int = View.GONE
) {
    if (newText == null) {
        visibility = invisibleState
    } else {
        visibility = View.VISIBLE
        setText(newText)
    }
}
//endregion

fun EditText.setTextKeepingSelection(
    newText: CharSequence?,
    cursorStayStartByDefault: Boolean = false
) {
    val old = text
    // Contents are compared as strings, so equal text with different spans leaves the field
    // untouched.
    if (old.toString() != newText.toString()) {
        if (old.isEmpty() || newText == null) {
            setText(newText)
            if (cursorStayStartByDefault) setSelection(0)
        } else {
            // The existing Editable is edited in place instead of being handed a new text object
            // through setText.
            old.replace(0, old.length, newText)
        }
    }
}

fun View.setVisibleOrInvisible(isVisible: Boolean, invisibleState: Int = View.GONE) {
    visibility = if (isVisible) {
        View.VISIBLE
    } else {
        invisibleState
    }
}

fun TextView.setTextOrGone(text: String?) {
    // An empty string counts as absent: it hides the view and leaves the previous text in place.
    if (text.isNullOrEmpty().not()) {
        setText(text)
    }
    visibility = if (text.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
