/*
 * An image view that ignores the height constraint and derives its height from its measured width.
 */
package au.com.valrevan.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An aspect ratio ImageView.
 *
 * The height is DEFAULT_SCALE_FACTOR / 16 of the measured width, i.e. 50% (1:2).
 */
class AspectRatioImageView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatImageView(context, attrs) {

    companion object {
        const val DEFAULT_SCALE_FACTOR = 8
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The 16f keeps the division in floating point, since 8 / 16 in Int would give 0. For
        // example, a width of 720 px gives a height of 720 × 0.5 = 360 px.
        val height = (width * (DEFAULT_SCALE_FACTOR / 16f)).toInt()
        setMeasuredDimension(width, height)
    }

    init {
        init()
    }

    private fun init() {
    }
}
