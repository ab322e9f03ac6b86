package au.com.valrevan.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.res.ids2.R
import kotlin.math.min

/**
 * A custom LinearLayout that supports setting a maximum height via XML or programmatically.
 * If the measured height exceeds the `maxHeight`, it is capped.
 */
class MaxHeightLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * The maximum allowed height in pixels.
     * This value is set via the `maxHeight` XML attribute or programmatically using [setMaxHeight].
     */
    private var maxHeight: Int = 0

    init {
        val arr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightLinearLayout,
            0,
            0,
        )
        try {
            // Read with getInteger, so the value is taken as a plain pixel count. It is 0 when the
            // attribute is absent.
            maxHeight = arr.getInteger(R.styleable.MaxHeightLinearLayout_maxHeight, 0)
        } finally {
            arr.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If heightMeasureSpec is not UNSPECIFIED, constrain the maxHeight to the measured height.
        // This ensures the custom height does not exceed the system-imposed size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // This overwrites the field, so the cap only shrinks. After a 300 px parent limit, a
            // later 800 px limit still measures at most 300 px until setMaxHeight is called. With
            // the default 0, the layout measures 0 px high.
            maxHeight = min(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
        }
        // Apply the measured height constrained by maxHeight
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST),
        )
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        invalidate()
    }
}
