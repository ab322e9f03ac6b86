/*
 * View helpers for delayed layout transitions, anchored tooltips, visibility, removal of
 * preview-tagged children, top-rounded outline clipping, margin and padding edits, a slide-in
 * animation and an insets callback. The margin helpers read values from one set of layout params
 * and write them into the view's own layout params. Each helper acts at once on the view it is
 * called on.
 */
package au.com.valrevan.view

import Y1.F0_2
import Y1.b0_2
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Outline
import android.graphics.Point
import android.transition.AutoTransition
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import nn.c_2
import nn.d_2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * A negative duration such as the default -1 leaves each animator created by the transition with
 * its own duration.
 */
fun ViewGroup.beginAutoTransition(duration: Long = -1)
        = TransitionManager.beginDelayedTransition(this, AutoTransition().apply{ setDuration(duration) })

fun ViewGroup.beginSlideTransition(gravity: Int = Gravity.TOP, interpolator: TimeInterpolator = FastOutSlowInInterpolator(), duration: Long = -1)
        = TransitionManager.beginDelayedTransition(this, Slide().apply{
    slideEdge = gravity
    setInterpolator(interpolator)
    setDuration(duration)
})

private fun showTooltip(context: Context, anchorPoint: Point, tooltipText: String, @StyleRes styleId: Int, gravity: c_2.b_2, maxWidth: Int){
    c_2.a(context,
            d_2(tooltipText)
                    .E(maxWidth)
                    .b(anchorPoint, gravity)
                    .e(nn.b_2.b.f(), 0)
                    .K(styleId)
                    .a(400)
                    .F(300)
                    .g(true)
                    .f(100)
                    .J(false)
                    .H(true)
                    .d()).a()
}

/**
 * A null anchor shows nothing; otherwise the tooltip is built with BOTTOM gravity and a 600
 * maximum width unless the caller passes others.
 */
fun showTooltipIfAnchored(context: Context, anchorPoint: Point?, tooltipText: String, @StyleRes styleId: Int, gravity: c_2.b_2 = c_2.b_2.BOTTOM, maxWidth: Int = 600){
    if (anchorPoint == null) {
        return
    }
    showTooltip(context, anchorPoint, tooltipText, styleId, gravity, maxWidth)
}

fun View.setGone(){
    visibility = View.GONE
}

fun View.setInvisible(){
    visibility = View.INVISIBLE
}

fun View.setVisible(){
    visibility = View.VISIBLE
}

/**
 * Skipped in the layout editor so previews stay visible there. The loop looks up "preview"-tagged
 * views one at a time and removes each from its parent. It stops when none is left, when the match
 * is this group itself, or when the parent is not a ViewGroup; otherwise the same view would be
 * found again forever.
 */
fun ViewGroup.removePreviews(){
    if(isInEditMode){
        return
    }

    var preview = findViewWithTag<View?>("preview")
    while(preview != null && preview !== this){
        (preview.parent as? ViewGroup)?.removeView(preview) ?: break
        preview = findViewWithTag("preview")
    }
}

fun View.setRoundedCorners(@DimenRes dimenCorner: Int) {
    val radius = resources.getDimensionPixelOffset(dimenCorner).toFloat()
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The rectangle runs radius pixels below the view, so the bottom corners fall outside
            // and only the top corners show rounded. With height 100 and radius 16, the rectangle
            // ends at 116.
            outline?.setRoundRect(0, 0, view!!.width, (view.height + radius).toInt(), radius)
        }
    }
    clipToOutline = true
}
fun View.setMargins2(
   marginStart: Int? = null,
   marginTop: Int? = null,
   marginEnd: Int? = null,
   marginBottom: Int? = null,
   otherParams: ViewGroup.LayoutParams? = null
) {
    // Values come from otherParams when given, else from the view's own params, but they are
    // always written into the view's own params. Nothing changes unless both are
    // MarginLayoutParams. A null argument keeps the source value, so setMargins2(marginTop = 8,
    // otherParams = p) sets top 8 and copies the other three sides from p.
    val mainParams = otherParams ?: layoutParams
    mainParams.let {
        if(it !is ViewGroup.MarginLayoutParams || layoutParams !is ViewGroup.MarginLayoutParams)
            return@let
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            marginStart ?: it.marginStart,
            marginTop ?: it.topMargin,
            marginEnd ?: it.marginEnd,
            marginBottom ?: it.bottomMargin
        )
        // The new margins are applied only after the next layout pass.
        requestLayout()
    }

}
fun View.setTopMargin(
    marginTop: Int,
    otherParams: ViewGroup.LayoutParams? = null
) {
    // Same rules as setMargins2, except that only the top margin takes the new value.
    val mainParams = otherParams ?: layoutParams
    mainParams.let {
        if(it !is ViewGroup.MarginLayoutParams || layoutParams !is ViewGroup.MarginLayoutParams)
            return@let
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            it.marginStart,
            marginTop,
            it.marginEnd,
            it.bottomMargin
        )
        requestLayout()
    }

}
/** Sets only the top padding, keeping the other three sides. */
fun View.setTopPadding(paddingTop: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
fun View.startDefaultAnimation() {
    this.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, R.anim.down_to_up_slide))
}
/**
 * The callback gets insets.l() each time insets reach this view, and the insets object passed in
 * is returned unchanged.
 */
fun View.setHeightChangedListener(heightChangedWith : (topInset : Int) -> Unit){
    b0_2.H0(this) { _: View, insets: F0_2 ->
        heightChangedWith(insets.l())

        insets
    }
}
