package au.com.valrevan.view

import android.view.View
import android.view.ViewGroup

/** Hides the view and gives its space up, like [setGone]. */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view, like [setVisible]. */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Sets the margins that are given and keeps the others. Callers name the horizontal sides either
 * by layout direction (start, end) or absolutely (left, right). Views whose layout params carry no
 * margins are left alone.
 */
fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
    left: Int? = null,
    right: Int? = null
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = it }
    right?.let { params.rightMargin = it }
    start?.let { params.marginStart = it }
    end?.let { params.marginEnd = it }
    top?.let { params.topMargin = it }
    bottom?.let { params.bottomMargin = it }
    // The params were changed in place, so the view is asked to lay out again.
    layoutParams = params
}
