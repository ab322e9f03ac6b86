/*
 * Builds a horizontal row of equal-width colored bars that show step progress. The constructor
 * reads two colors and a divider width from styled attributes. updateSteps then rebuilds all
 * children: progress filled bars, then empty bars, with a fixed-width gap view between each pair
 * of neighbors. Colors and divider width are applied only when bars are created, so changing them
 * shows up only at the next updateSteps call with different numbers.
 */
package au.com.valrevan

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import au.com.valrevan.widget.StyleableRes
import au.com.valrevan.widget.ViewIds

/**
 * Progress Steps Layout
 *
 * Shows `progress` filled items followed by empty items up to `count`,
 * separated by dividers. Filled color defaults to red, empty color to green.
 */
class ProgressStepsLayout : LinearLayout {

    var colorFilled: Int = 0
    var colorEmpty: Int = 0
    var dividerItemWidth: Float = 0.toFloat()

    var progress: Int = 0
    var count: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    private fun createDividerView(context: Context): View {
        val view = View(context)
        // Only the width matters here: the view has no background and no weight, so it shows as a
        // transparent gap of dividerItemWidth pixels between bars.
        view.layoutParams = ViewGroup.LayoutParams(dividerItemWidth.toInt(), 0)
        return view
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.progressStepsStyleable)
        try {
            colorFilled = typedArray.resolveFilledColor(Color.RED)

            colorEmpty = typedArray.resolveEmptyColor(Color.GREEN)

            dividerItemWidth = typedArray.getDimension(StyleableRes.progressStepsDividerWidth,
                    resources.getDimension(ViewIds.progressStepsDividerWidth))
        } finally {
            typedArray.recycle()
        }

        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun updateSteps(progress: Int, count: Int) {
        // Both fields start at 0, so a first updateSteps(0, 0) changes nothing, and a repeated
        // call with the same values skips the validation and rebuild below.
        if (this.progress == progress && this.count == count) {
            return
        }

        if (progress < 0) {
            throw IllegalArgumentException("progress($progress) must be > 0")
        } else if (progress > count) {
            throw IllegalArgumentException("progress($progress) must be <= count($count)")
        }
        this.progress = progress
        this.count = count
        removeAllViews()

        val filledItems = (0 until progress).map {
            View(context).apply {
                // Zero width with weight 1 splits the space left over after the dividers evenly.
                // With progress 2 and count 5 there are 5 bars and 4 dividers, so each bar gets
                // (width − 4 × divider) / 5.
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                setBackgroundColor(colorFilled)
            }
        }

        val emptyItems = (progress until count).map {
            View(context).apply {
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                setBackgroundColor(colorEmpty)
            }
        }

        val items = filledItems + emptyItems

        //Adding filled and empty items and dividers
        items.forEachIndexed { index, view ->
            addView(view)
            if (index + 1 < items.size) {
                addView(createDividerView(context))
            }
        }

        invalidate()
    }

    private fun TypedArray.resolveFilledColor(@ColorInt defaultColor: Int): Int {
        // Reading a ColorStateList accepts either a plain color or a state list, and only its
        // default color is kept. The fallback applies when the attribute is absent.
        getColorStateList(StyleableRes.progressStepsColorFilled)?.let {
            return it.defaultColor
        } ?: return defaultColor
    }

    private fun TypedArray.resolveEmptyColor(@ColorInt defaultColor: Int): Int {
        getColorStateList(StyleableRes.progressStepsColorEmpty)?.let {
            return it.defaultColor
        } ?: return defaultColor
    }

    companion object
}
