package au.com.valrevan.view

import O1.e_2
import Y1.F0_2
import Y1.H_2
import Y1.b0_2
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/**
 * Each side is changed only when its flag is set. The matching useMargin flag sends that inset to
 * the margin instead of the padding. Unflagged sides keep their current padding and margin.
 */
fun View.applyInsetsPadding(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false,
        useMarginLeft: Boolean = false,
        useMarginTop: Boolean = false,
        useMarginRight: Boolean = false,
        useMarginBottom: Boolean = false,
        keyboard: Boolean = false,
        consumeTop: Boolean = false,
        consumeBottom: Boolean = false,
        extraInsetBottomPx: Int = 0,
        topScroller: Boolean = false
) = b0_2.H0(this) { _: View, insets: F0_2 ->
    // extraInsetBottomPx is added to the bottom inset, wherever that inset goes.
    // With keyboard set, the bottom inset also covers the on-screen keyboard while it is shown.
    val bottomInset = if (keyboard) {
        insets.f(F0_2.p_2.i() or WindowInsetsCompat.Type.ime()).d
    } else {
        insets.i()
    } + extraInsetBottomPx

    // With topScroller set, the top inset pads the first scrolling view inside this one instead
    // (its content then scrolls up under the status bar); without such a view it pads this view.
    val scroller = if (top && topScroller && !useMarginTop) findTopScroller(this) else null
    scroller?.let {
        it.clipToPadding = false
        it.setPadding(it.paddingLeft, insets.l(), it.paddingRight, it.paddingBottom)
    }

    setPadding(
            if (left && !useMarginLeft) insets.j() else paddingLeft,
            if (top && !useMarginTop && scroller == null) insets.l() else paddingTop,
            if (right && !useMarginRight) insets.k() else paddingRight,
            if (bottom && !useMarginBottom) bottomInset else paddingBottom
    )

    (layoutParams as ViewGroup.LayoutParams).apply {
        (this as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = if (left && useMarginLeft) insets.j() else it.leftMargin
            it.topMargin = if (top && useMarginTop) insets.l() else it.topMargin
            it.rightMargin = if (right && useMarginRight) insets.k() else it.rightMargin
            it.bottomMargin = if (bottom && useMarginBottom) bottomInset else it.bottomMargin
        }
        // Assigning layoutParams back makes the margins changed in place take effect. If the
        // params are not MarginLayoutParams, the margin flags do nothing.
        layoutParams = this
    }

    // The incoming insets are returned unchanged, unless consumeTop is set: then the top system
    // bar inset is used up here, so views laid out below this one don't pad for it again; the same
    // for the bottom inset with consumeBottom.
    if (consumeTop || consumeBottom) {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        F0_2(
            WindowInsetsCompat.Builder(insets)
                .setInsets(
                    WindowInsetsCompat.Type.systemBars(),
                    Insets.of(bars.left, if (consumeTop) 0 else bars.top, bars.right, if (consumeBottom) 0 else bars.bottom)
                )
                .build()
        )
    } else {
        insets
    }
}

/** The first ScrollView or NestedScrollView in [view]'s tree (breadth first), or null. */
private fun findTopScroller(view: View): ViewGroup? {
    val queue = ArrayDeque<View>()
    queue.add(view)
    while (queue.isNotEmpty()) {
        val next = queue.removeFirst()
        if (next is ScrollView || next is NestedScrollView) return next as ViewGroup
        if (next is ViewGroup) for (i in 0 until next.childCount) queue.add(next.getChildAt(i))
    }
    return null
}

fun View.applyInsetsWithListener(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false,
        useMarginLeft: Boolean = false,
        useMarginTop: Boolean = false,
        useMarginRight: Boolean = false,
        useMarginBottom: Boolean = false,
        insetsType: Int = F0_2.p_2.i(),
        additionalListener: H_2? = null
) = b0_2.H0(this) { view: View, insets: F0_2 ->
    insets.f(insetsType).run {
        setPadding(
                if (left && !useMarginLeft) this.a else paddingLeft,
                if (top && !useMarginTop) this.b else paddingTop,
                if (right && !useMarginRight) this.c else paddingRight,
                if (bottom && !useMarginBottom) this.d else paddingBottom
        )

        (layoutParams as ViewGroup.LayoutParams).apply {
            (this as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = if (left && useMarginLeft) this@run.a else it.leftMargin
                it.topMargin = if (top && useMarginTop) this@run.b else it.topMargin
                it.rightMargin = if (right && useMarginRight) this@run.c else it.rightMargin
                it.bottomMargin = if (bottom && useMarginBottom) this@run.d else it.bottomMargin
            }
            layoutParams = this
        }

        // Holds the inset for flagged sides and 0 for the rest. For example, top=true with a top
        // inset of 48 gives (0, 48, 0, 0).
        val basicInsets = e_2.c(
                if (left) this.a else 0,
                if (top) this.b else 0,
                if (right) this.c else 0,
                if (bottom) this.d else 0
        )

        return@run F0_2.a_2(insets)
                .b(
                        insetsType,
                        e_2.e(this, basicInsets)
                )
                .apply {
                    // Skipped when insetsType already is F0_2.p_2.d(), because that type was set
                    // just above.
                    if (insetsType != F0_2.p_2.d()) {
                        b(
                                F0_2.p_2.d(),
                                e_2.a(
                                        e_2.e,
                                        e_2.e(insets.f(F0_2.p_2.d()), basicInsets)
                                )
                        )
                    }
                }
                .a().run {
                    // When additionalListener is given, its return value replaces the rebuilt
                    // insets.
                    return@run (additionalListener?.a(view, this) ?: this)
                }
    }
}
