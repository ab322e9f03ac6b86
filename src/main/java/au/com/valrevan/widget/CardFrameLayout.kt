/*
 * Frame layout whose height is derived from the width it is offered. For example, a width of 1000
 * px gives a height of 631 px.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Frame layout whose height follows its width at the card aspect ratio.
 */
class CardFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        init()
    }

    private fun init() = Unit

    /**
     * super.onMeasure measures the children against the original specs. Only this layout's own
     * size is replaced afterwards, so the children are not re-measured to the derived height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * ASPECT_RATIO).toInt()
        setMeasuredDimension(width, height)
    }

    companion object {

        private const val ASPECT_RATIO = 0.63142294f
    }
}
