package au.com.valrevan.mfa.view

import resources.R

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

/**
 * This class maintains the aspect ratio of the ImageView, based on a specified dimen value.
 *
 */
class GiftCardFixAspectRatioImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    init {
        setup()
    }

    private fun setup() {}

    /**
     * heightMeasureSpec is ignored and height follows the clamped width. For example, a 300px
     * request under a larger max gives 300 by 189, because 189.43 is truncated.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val requestedWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        // Do not make larger than the max width
        val maxWidth = resources.getDimensionPixelOffset(R.dimen.buc_gift_card_selector_item_image_max_width)
        // A size of 0, as an UNSPECIFIED spec may carry, gives a 0 by 0 view.
        val width = Math.min(requestedWidth, maxWidth)
        val height = (width * IMAGE_ASPECT_RATIO).toInt()

        // Update the size
        setMeasuredDimension(width, height)
    }

    companion object {
        private const val IMAGE_ASPECT_RATIO = 0.63142294f
    }
}
