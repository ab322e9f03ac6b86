/*
 * Draws a divider bar from three stacked child views: a background strip offset by a top margin, a
 * filled strip, and an error strip on top. showFilled, hideFilled and inErrorState animate the
 * horizontal scale of the filled and error strips between 0 and 1 over 300 ms, growing from the
 * left edge. The color setters write straight into their child view, so they work only after
 * applyAttributes has created the children.
 */
package au.com.valrevan

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import au.com.valrevan.widget.StyleableRes
import au.com.valrevan.widget.ViewIds

class SmartDividerView : FrameLayout {

    val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    lateinit var view: View
    lateinit var viewBg: View
    lateinit var viewError: View

    var inErrorState: Boolean = false
        set(value) {
            field = value
            if (value) {
                // The error strip is added last, so at scale 1 it covers the filled strip. The
                // animator starts by itself on the next frame and needs no start call.
                viewError.animate().scaleX(1.0f).setInterpolator(interpolator).duration = 300
            } else {
                viewError.animate().scaleX(0.0f).setInterpolator(interpolator).duration = 300
            }
        }

    /**
     * A property initializer bypasses the setter, so this default never reaches a view;
     * applyAttributes sets the real color once viewBg exists.
     */
    var bgColor: Int = -0x10000
        set(@ColorInt value) {
            field = value
            viewBg.setBackgroundColor(field)
        }

    var filledColor: Int = -0x10000
        set(@ColorInt value) {
            field = value
            view.setBackgroundColor(field)
        }

    var errorColor: Int = -0x10000
        set(@ColorInt value) {
            field = value
            viewError.setBackgroundColor(field)
        }

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    private fun resolveBgColor(typedArray: TypedArray?, @ColorInt defaultColor: Int): Int {
        // A missing attribute yields null here, so the default is used. For a state list, only its
        // default color is taken.
        return typedArray?.getColorStateList(StyleableRes.smartDividerBgColor)
                ?.defaultColor ?: defaultColor
    }

    private fun resolveErrorColor(typedArray: TypedArray?, @ColorInt defaultColor: Int): Int {
        return typedArray?.getColorStateList(StyleableRes.smartDividerErrorColor)
                ?.defaultColor ?: defaultColor
    }

    private fun resolveFilledColor(typedArray: TypedArray?, @ColorInt defaultColor: Int): Int {
        return typedArray?.getColorStateList(StyleableRes.smartDividerFilledColor)
                ?.defaultColor ?: defaultColor
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.smartDividerStyleable)
        // These locals shadow the properties, which is why the assignments below use the this.
        // prefix to go through the setters.
        val filledColor: Int
        val bgColor: Int
        val errorColor: Int
        try {
            filledColor = resolveFilledColor(typedArray, -0x10000)

            bgColor = resolveBgColor(typedArray, -0x10000)

            errorColor = resolveErrorColor(typedArray, -0x10000)
        } finally {
            typedArray.recycle()
        }
        viewBg = View(context)
        viewBg.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
            topMargin = context.resources.getDimensionPixelOffset(ViewIds.smartDividerTopMargin)
        }
        // This must come after viewBg is created: the setter touches the lateinit view and would
        // throw UninitializedPropertyAccessException before that.
        this.bgColor = bgColor
        addView(viewBg)

        view = View(context)
        view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        this.filledColor = filledColor
        // With the pivot at x = 0, scale changes grow from and shrink toward the left edge.
        view.pivotX = 0f
        addView(view)

        viewError = View(context)
        viewError.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        this.errorColor = errorColor
        viewError.pivotX = 0f
        addView(viewError)
        // The error strip starts hidden. The filled strip keeps its default scale of 1 and stays
        // visible until hideFilled is called.
        viewError.scaleX = 0f

        setWillNotDraw(false)
    }

    fun hideFilled() {
        view.animate().scaleX(0.0f).setInterpolator(interpolator).duration = 300
    }

    fun showFilled() {
        view.animate().scaleX(1.0f).setInterpolator(interpolator).duration = 300
    }

    companion object
}
