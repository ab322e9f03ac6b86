/*
 * Sizes the image from the width it is offered alone; the parent's height constraint is ignored.
 */
package au.com.valrevan.banking.wallpaper.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CustomWallpaperImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    init {
        init()
    }

    private fun init() {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows the width at a fixed 1.75 ratio
        val height = (width * 1.75f).toInt()

        // A 400 px width records 400 by 700, even if the parent allows less height.
        setMeasuredDimension(width, height)
    }

    companion object {
        const val DEFAULT_COUNT = 8
    }
}
