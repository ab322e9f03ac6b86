package app.util3

import androidx.core.widget.NestedScrollView

/**
 * How far down the scroll view's content reaches: the bottom of its child plus the view's bottom
 * padding (0 without a child). The content is scrolled to its end once height + scrollY reaches it.
 */
val NestedScrollView.bottomOffset: Int
    get() = getChildAt(0)?.let { it.bottom + paddingBottom } ?: 0
