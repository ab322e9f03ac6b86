/*
 * Drives a collapsing-header effect from scroll position and builds the rows of a feature list.
 * Both scroll paths end in applyHeaderScrollEffects. bindScrollHeader and onRecyclerScrolled
 * measure how far a RecyclerView's first item has moved, while setScrollListener passes on a
 * NestedScrollView's y offset. Each path then fades in and raises the toolbar background, and
 * shrinks, fades and pins the header. One DecelerateInterpolator at file level shapes every header
 * fade, and the feature helpers build one styled row per string, placing entries that start with
 * "mobile pay" last and giving them a label with an inline icon.
 */
package app.modelitem

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.view.setMargins
import app.res.ids2.DimenIds
import app.res.ids2.DrawableIds
import app.res.ids2.IconIds
import app.resources5.ShiftedDrawable
import palette.ColorRes
import products.ProductDimens
import products.ProductDrawables
import products.ProductStrings
import app.spans.CenteredImageSpan
import app.util3.ContextUtils
import app.util3.ResourceProvider

/** Apply collapsing-header effects for the current RecyclerView scroll position. */
fun onRecyclerScrolled(recyclerView: RecyclerView, toolbarBackgroundView: View) {
    updateHeaderScroll(recyclerView, toolbarBackgroundView)
}

/** Build a title -> selected-value map from a displayed-choices resource and a selectable-choices
 * resource (zipped by index). */
fun ResourceProvider.buildChoiceMap(choicesToSelectRes: Int, choicesToDisplayRes: Int): Map<String, String> {
    // Entries pair by index, so a select array shorter than the display array throws on the
    // missing index; a repeated display title keeps the value of its last occurrence, since toMap
    // lets later pairs win.
    val choicesToDisplay = getStringArray(choicesToDisplayRes)
    val choicesToSelect = getStringArray(choicesToSelectRes)
    return choicesToDisplay.mapIndexed { index, key -> key to choicesToSelect[index] }.toMap()
}

/** Build a feature row TextView; "mobile pay" entries show the Google Pay label with its icon. */
fun Context.createFeatureTextView(feature: String): TextView {
    val txtFeature = RobotoTextView(this, null, DimenIds.featureTextStyle).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The match ignores case, so "Mobile Pay" and "MOBILE PAY ..." take this branch too.
        if (feature.startsWith("mobile pay", true)) {
            appendGooglePayIcon(this)
        } else {
            text = feature
        }
    }

    txtFeature.setMargins(end = txtFeature.resources.getDimensionPixelSize(DrawableIds.featureMargin))
    // Every row gets the leading icon, including the "mobile pay" row, which also carries its
    // inline trailing icon.
    txtFeature.applyLeadingIcon(this)

    return txtFeature
}

/** Append a Google Pay drawable to a feature TextView for "mobile pay" features. */
fun Context.appendGooglePayIcon(txtGooglePay: TextView) {
    val googlePay = ContextUtils.getTintedDrawable(this, ProductDrawables.googlePay)
    if (googlePay != null) {
        // The two trailing spaces leave room for the icon: the span below replaces only the last
        // one, so one space remains as a gap, e.g. a 3-letter label becomes length 5 and the span
        // covers index 4 to 5.
        val textFeature = getString(ProductStrings.googlePay).toString() + "  "
        val featureWithIcon = SpannableString.valueOf(textFeature)
        featureWithIcon.setSpan(
            CenteredImageSpan(googlePay),
            featureWithIcon.length - 1,
            featureWithIcon.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        txtGooglePay.text = featureWithIcon
    }
}

/** Apply collapsing-header effects derived from the position of the list's first item. */
private fun updateHeaderScroll(
    recyclerView: RecyclerView,
    toolbarBackgroundView: View
) {
    val resources = recyclerView.resources
    val layoutManager = recyclerView.layoutManager ?: return
    val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return

    val view = linearLayoutManager.findViewByPosition(0)
    val scrollingOffset = when {
        // Amount the first item has moved up from its resting place, e.g. topMargin 16 and top -40
        // give an offset of 56.
        view != null -> ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - view.top
        // The first item is detached, so it is scrolled fully away; the maximum offset clamps
        // every toolbar fraction to 1, giving full alpha and full elevation, while the header
        // effect is skipped because the view is null.
        linearLayoutManager.itemCount > 0 -> Int.MAX_VALUE
        else -> 0
    }

    val maxScrollingDistance = when (view) {
        null -> resources.getDimension(ProductDimens.toolbarElevation)
        else -> (view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
    }

    applyHeaderScrollEffects(
        resources,
        toolbarBackgroundView,
        view,
        scrollingOffset.toFloat(),
        maxScrollingDistance
    )
}

/** Apply collapsing-header effects given an explicit scroll offset and distance — shared NestedScrollView + RecyclerView path. */
fun applyHeaderScrollEffects(
    resources: Resources,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    scrollingOffset: Float,
    maxScrollingDistance: Float
) {
    val elevation = resources.getDimension(ProductDimens.toolbarElevation)
    val threshold = resources.getDimension(ProductDimens.headerCollapseDistance)
    // The toolbar fades in over the first half of the threshold and gains elevation over the
    // second half; with a threshold of 100px, an offset of 25 gives alpha 0.5 and no elevation,
    // and an offset of 75 gives alpha 1 and half the elevation.
    val alphaThreshold = 0.5f * threshold

    toolbarBackgroundView?.apply {
        alpha = MathUtils.clamp(scrollingOffset / alphaThreshold, 0f, 1f)
        this.elevation = elevation * MathUtils.clamp((scrollingOffset - alphaThreshold) / (threshold - alphaThreshold), 0f, 1f)
    }

    // The positive-distance check avoids dividing by zero, for example when the header has not
    // been laid out yet and has height 0.
    if (layoutHeader != null && maxScrollingDistance > 0) {
        val fraction = MathUtils.clamp(scrollingOffset / maxScrollingDistance, 0f, 1f)
        // Shrinks the header linearly to 70% at the full distance, e.g. a fraction of 0.5 scales
        // it to 0.85.
        val maxScale = 1 - 0.3f * fraction
        layoutHeader.apply {
            // Moving the header down by exactly the scrolled amount cancels the scroll, so it
            // stays in place on screen while it shrinks and fades.
            translationY = scrollingOffset
            scaleX = maxScale
            scaleY = maxScale
            // The pivot at top center makes the header shrink toward its top edge instead of its
            // middle.
            pivotX = width / 2f
            pivotY = 0f
            // With the default factor, the decelerate curve fades the header fast at first; a
            // fraction of 0.5 maps to 0.75, so alpha is 0.25.
            alpha = 1 - interpolator.getInterpolation(fraction)
        }
    }
}

/** Anchor a leading icon to a TextView via compound drawable with a start padding. */
fun TextView.applyLeadingIcon(context: Context) {
    compoundDrawablePadding = resources.getDimensionPixelSize(ProductDimens.featureIconPadding)
    val drawable = ShiftedDrawable.create(
        resources.getDrawable(IconIds.featureIcon, null),
        ContextCompat.getColor(context, ColorRes.featureIconTint),
        resources.getDimensionPixelSize(ProductDimens.featureIconSize)
    )
    // setCompoundDrawables draws with whatever bounds the drawable already has, unlike the
    // WithIntrinsicBounds variant, so the size passed to create is what sets the icon's size.
    setCompoundDrawables(drawable, null, null, null)
}

/** Attach a nested-scroll listener that drives header effects + caller callback. */
fun setScrollListener(
    scrollView: NestedScrollView?,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    resources: Resources,
    onScroll: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?,
) {
    // A null scroll view makes this a no-op, and setting the listener replaces any listener set
    // earlier.
    scrollView?.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener {
                scrollView, x, y, oldX, oldY ->
            onNestedScrollChanged(resources, layoutHeader, toolbarBackgroundView, onScroll, scrollView, x, y, oldX, oldY)
        })
}

/** Wire a RecyclerView to drive collapsing-header effects. */
fun bindScrollHeader(
    recyclerView: RecyclerView,
    toolbarBackgroundView: View
) {
    // Applies the effects once right away so the header matches the current position, such as a
    // restored scroll, before any scroll event arrives.
    updateHeaderScroll(recyclerView, toolbarBackgroundView)

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            // Each event measures the state again from the layout instead of adding up dy, so
            // missed or coalesced events cannot make it drift.
            onRecyclerScrolled(view, toolbarBackgroundView)
        }
    })
}

/**
 * One instance serves every call in this file; the fade only reads its getInterpolation result.
 */
private val interpolator = DecelerateInterpolator()

private fun onNestedScrollChanged(
    resources: Resources,
    layoutHeader: View?,
    toolbarBackgroundView: View?,
    onScroll: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?,
    scrollView: NestedScrollView,
    x: Int,
    y: Int,
    oldX: Int,
    oldY: Int,
) {
    // y is the absolute scroll position, so the header reaches its smallest, faded state once the
    // content has scrolled by the header's own height.
    val defaultDistance = resources.getDimension(ProductDimens.toolbarElevation)
    applyHeaderScrollEffects(
        resources,
        toolbarBackgroundView,
        layoutHeader,
        y.toFloat(),
        layoutHeader?.height?.toFloat() ?: defaultDistance
    )
    // The caller's callback runs after the header effects have been applied for the same position.
    onScroll?.invoke(scrollView, x, y, oldX, oldY)
}

/** Reset and repopulate the linear layout's children, sorting "mobile pay" features last. */
fun LinearLayout.addSortedFeatures(features: List<String>) {
    // Clearing first keeps repeated calls from stacking duplicate rows.
    removeAllViews()
    features
        .sortedWith(Comparator { lhs, rhs ->
            val b1 = if (lhs.startsWith("mobile pay", true)) 1 else 0
            val b2 = if (rhs.startsWith("mobile pay", true)) 1 else 0
            // sortedWith is stable, so the "mobile pay" entries move to the end and every group
            // keeps its original order.
            compareValues(b1, b2)
        })
        .forEach {
            addView(context.createFeatureTextView(it))
        }
}
