/*
 * Gives screens a collapsing-toolbar look, plus a few small UI helpers. A RecyclerView or
 * NestedScrollView scroll listener turns the scroll position into an offset and a maximum
 * distance. applyScrollEffects then uses those two values to fade and raise the toolbar background
 * and to move, shrink and fade a header view. attachToolbarScrollListener takes the offset from
 * the list's first visible row, while bindScrollListener uses scrollY directly. The other helpers
 * build string-array dropdowns that report the picked item, map message codes to strings, and
 * switch between an error panel and content.
 */
package app.ui.widget2

import Ju.n_2
import S1.a_2
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import androidx.appcompat.widget.P_2
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import res.DrawableIds
import app.res.ids2.ArrayIds
import app.res.ids2.DimenIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.util3.measureMaxItemWidth
import app.util3.setVisibleOrInvisible
import au.com.valrevan.widget.ErrorStatusView
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.R

/**
 * Helper responsible for the updating the toolbar if the activity or fragment is using a "Collapsing toolbar".
 */
private val INTERPOLATOR: DecelerateInterpolator = DecelerateInterpolator()

/**
 * Two specific codes get their own message strings; any other code, including an empty one, gets
 * the default message.
 */
fun getMessageResId(code: String): Int {
    return when (code) {
        "333333333" -> StringIds.messageCode333333333
        "444444441" -> StringIds.messageCode444444441
        else -> StringIds.defaultMessage
    }
}

private fun updateToolbarForScroll(recyclerView: RecyclerView, toolbarBackgroundView: View) {

    val res = recyclerView.resources
    // Lists without a LinearLayoutManager are skipped, so the toolbar is left as it was.
    val mgr = (recyclerView.layoutManager as? LinearLayoutManager) ?: return

    var scrollingOffset = 0
    // Index 0 among the attached children is the first row on screen, not necessarily adapter item
    // 0.
    val firstStickyView: View? = mgr.getChildAt(0)
    if (firstStickyView != null) {
        val lp = firstStickyView.layoutParams as? ViewGroup.MarginLayoutParams
        // At rest the row's top equals its top margin, giving 0; with margin 16 and top -40 the
        // offset is 56.
        scrollingOffset = (lp?.topMargin ?: 0) - firstStickyView.top
    } else {
        // No attached child while items exist is treated as scrolled far past the header; an empty
        // list counts as not scrolled.
        scrollingOffset = if (mgr.itemCount > 0) {
            // arbitrary large number
            Integer.MAX_VALUE
        } else {
            0
        }
    }
    var maxScrollingDistance = res.getDimension(DimenIds.toolbarElevation)
    if (firstStickyView != null) {
        // The distance becomes the row's full height with margins, e.g. 200 + 16 + 8 = 224, and
        // replaces the toolbar-elevation fallback.
        maxScrollingDistance = (firstStickyView.height +
                ((firstStickyView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((firstStickyView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
    }

    // The first row is passed as the header, so it also gets the move, shrink and fade effects.
    applyScrollEffects(res, toolbarBackgroundView, firstStickyView, scrollingOffset.toFloat(), maxScrollingDistance)
}

fun applyScrollEffects(
    resources: Resources,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    scrollingOffset: Float,
    maxScrollingDistance: Float
) {
    val elevation = resources.getDimension(DimenIds.toolbarElevation)
    val alphaChangeDistance = resources.getDimension(DimenIds.alphaChangeDistance)

    if (toolbarBackgroundView != null) {

        // The toolbar fades over the first half of alphaChangeDistance and gains elevation over
        // the second half. With a distance of 100 and an offset of 25, the alpha ratio is 25 / 50
        // = 0.5. At an offset of 75, the elevation ratio is (75 - 50) / (100 - 50) = 0.5.
        val alphaChangePoint = 0.5f * alphaChangeDistance
        toolbarBackgroundView.alpha = a_2.a(
            scrollingOffset / alphaChangePoint,
            0f,
            1f
        )

        toolbarBackgroundView.elevation = elevation * a_2.a(
            (scrollingOffset - alphaChangePoint) / (alphaChangeDistance - alphaChangePoint),
            0f,
            1f
        )
    }

    // A zero or negative distance skips the header entirely, which also avoids dividing by zero
    // below.
    if (layoutHeader != null && maxScrollingDistance > 0) {
        val percentageScrolled: Float = a_2.a(
            scrollingOffset / maxScrollingDistance,
            0f,
            1f
        )

        // Scale is 1 - 0.3 times the scrolled fraction, so half-scrolled gives 0.85.
        val scale = 1 - (0.3f * percentageScrolled)
        // Translating by the scroll offset cancels the scroll movement, so the header's top stays
        // in place while it shrinks.
        layoutHeader.translationY = scrollingOffset
        layoutHeader.scaleX = scale
        layoutHeader.scaleY = scale
        // The pivot sits at the top centre, so shrinking pulls the sides in evenly and keeps the
        // top edge fixed.
        layoutHeader.pivotX = layoutHeader.width.toFloat() / 2
        layoutHeader.pivotY = 0f

        // The fade follows a decelerating curve of the scrolled fraction rather than a straight
        // line.
        layoutHeader.alpha = (1 - INTERPOLATOR.getInterpolation(percentageScrolled))
    }
}

/**
 * interestPaidList is used as a string-array resource id, and its items fill both the adapter and
 * listItems.
 */
fun showArrayDropdown(
    triggerView: View,
    interestPaidList: Int,
    onSelection: (String) -> Unit
) {
    val context = triggerView.context

    val dropdownAdapter = ArrayAdapter<String>(context, LayoutIds.dropdownItem)
    val listItems = n_2.e1(context.resources.getStringArray(interestPaidList))
    dropdownAdapter.addAll(listItems)

    val dropdown = P_2(context)
    with(dropdown) {
        D(triggerView)
        n(dropdownAdapter)
        F(triggerView.measureMaxItemWidth(dropdownAdapter))
        L { adapterView, view, index, _ ->
            dismiss()
            // The clicked index reads listItems, which holds the adapter's entries in the same
            // order. The dropdown is dismissed before the callback gets the chosen string.
            val selectedItem = listItems[index]
            onSelection.invoke(selectedItem)
        }
        a()
    }
}

/**
 * Same as showArrayDropdown, except that the items always come from the dropdownOptions string
 * array.
 */
fun showBudgetDropdown(
    triggerView: View,
    onSelection: (String) -> Unit
) {
    val context = triggerView.context

    val dropdownAdapter = ArrayAdapter<String>(context, LayoutIds.dropdownItem)
    val listItems = n_2.e1(context.resources.getStringArray(ArrayIds.dropdownOptions))
    dropdownAdapter.addAll(listItems)

    val dropdown = P_2(context)
    with(dropdown) {
        D(triggerView)
        n(dropdownAdapter)
        F(triggerView.measureMaxItemWidth(dropdownAdapter))
        L { adapterView, view, index, _ ->
            dismiss()
            val selectedItem = listItems[index]
            onSelection.invoke(selectedItem)
        }
        a()
    }
}

fun bindScrollListener(
    scrollView: NestedScrollView?,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    resources: Resources,
    onScrollChange: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?
) {
    // A null scrollView means no listener is set; otherwise every scroll change goes to
    // onNestedScrollChanged.
    scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
        onNestedScrollChanged(
            resources,
            layoutHeader,
            toolbarBackgroundView,
            onScrollChange,
            nestedScrollView,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    })
}

fun attachToolbarScrollListener(recyclerView: RecyclerView, toolbarBackgroundView: View) {
    // Runs once right away so the toolbar matches the list's starting position before any scroll
    // happens.
    updateToolbarForScroll(recyclerView, toolbarBackgroundView)
    recyclerView.n(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The update re-runs on every onScrolled callback of the listener passed to
            // recyclerView.n.
            updateToolbarForScroll(recyclerView, toolbarBackgroundView)
        }
    })
}

private fun onNestedScrollChanged(
    resources: Resources,
    layoutHeader: View?,
    toolbarBackgroundView: View?,
    onScrollChange: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?,
    nestedScrollView: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    val elevation = resources.getDimension(DimenIds.toolbarElevation)
    // The maximum distance is the header's height, or the toolbar elevation when there is no
    // header.
    applyScrollEffects(
        resources,
        toolbarBackgroundView,
        layoutHeader,
        scrollY.toFloat(),
        layoutHeader?.height?.toFloat() ?: elevation
    )

    // The caller's callback runs after the effects are applied, with the original scroll values.
    onScrollChange?.invoke(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
}

fun showErrorOrContent(show: Boolean, statusView: ErrorStatusView, content: View, retry: (() -> Unit)?) {
    val context = content.context
    // When show is true, the status view is made visible, the content is hidden, and the error
    // icon, title and message are filled in.
    if (show) {
        statusView.setVisibleOrInvisible(true)
        content.setVisibleOrInvisible(false)

        statusView.populate(
            DrawableIds.errorIcon,
            title = context.getString(StringIds.errorTitle),
            content = context.getString(StringIds.errorMessage),
            primaryCta = retry?.run { ErrorStatusView.CallToAction(context.getString(StringIds.retryLabel), this) }
        )
    } else {
        statusView.setVisibleOrInvisible(false)
        content.setVisibleOrInvisible(true)
    }
}
