/*
 * Floating action button that tints its icon with a colour from the colorFilterView styled
 * attributes, falling back to red. The tint is applied right after the attributes are read and
 * again after every setImageResource call. It is cleared instead when applyColorFilter is false.
 */
package au.com.valrevan.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.res.ids2.StyleableIds

open class ColorFilterFab(
    context: Context,
    attrs: AttributeSet
) : FloatingActionButton(context, attrs) {

    protected var iconColorFilter = DEFAULT_ICON_COLOR

    /**
     * Changing this does not repaint by itself. The new setting takes effect on the next
     * setImageResource call.
     */
    var applyColorFilter = true

    init {
        readAttributes(attrs)
    }

    private fun updateColorFilter() {
        if (applyColorFilter) {
            setColorFilter(iconColorFilter, PorterDuff.Mode.SRC_IN)
        } else {
            clearColorFilter()
        }
    }

    /**
     * Only the state list's default colour is used, so per-state colours are dropped. A missing
     * attribute or a null array keeps red.
     */
    private fun readIconColor(typedArray: TypedArray?): Int {
        var color = DEFAULT_ICON_COLOR
        if (typedArray != null) {
            val stateSet = typedArray.getColorStateList(StyleableIds.colorFilterViewIconColor)
            if (stateSet != null) {
                color = stateSet.defaultColor
            }
        }
        return color
    }

    /**
     * The typed array is recycled in finally, even if reading the attributes throws.
     */
    private fun readAttributes(attrs: AttributeSet) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.colorFilterView
            )
            iconColorFilter = readIconColor(typedArray)
            updateColorFilter()
        } finally {
            typedArray?.recycle()
        }
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateColorFilter()
    }

    companion object {
        private const val DEFAULT_ICON_COLOR = Color.RED
    }
}
