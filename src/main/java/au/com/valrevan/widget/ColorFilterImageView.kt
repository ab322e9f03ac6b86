/*
 * Image view that always tints its image with SRC_IN mode. The image's alpha keeps its shape while
 * tintColor replaces its colours. The colour comes from the colorFilterView attributes (red by
 * default) or from setTintColorResource. It is reapplied after each setImageResource call.
 */
package au.com.valrevan.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.observers.ColorResolver
import app.res.ids2.StyleableIds

open class ColorFilterImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    private var tintColor = Color.RED

    init {
        readAttributes(attrs)
    }

    private fun applyTint() {
        setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Only the default colour of the colour state list is kept. Red is returned when the attribute
     * or the array is missing.
     */
    private fun readTintColor(typedArray: TypedArray?): Int {
        var color = Color.RED
        if (typedArray != null) {
            val stateSet = typedArray.getColorStateList(
                StyleableIds.colorFilterViewIconColor
            )
            if (stateSet != null) {
                color = stateSet.defaultColor
            }
        }
        return color
    }

    /**
     * The typed array is recycled in finally, even when reading fails.
     */
    private fun readAttributes(attrs: AttributeSet) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.colorFilterView
            )
            tintColor = readTintColor(typedArray)
            applyTint()
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * The resource is resolved to a colour through ColorResolver and applied immediately, without
     * waiting for a new image.
     */
    fun setTintColorResource(resId: Int) {
        tintColor = ColorResolver.resolveColor(context, resId)
        applyTint()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        applyTint()
    }

    companion object
}
