/*
 * A frame layout styled by TdCheckboxLayout whose border background shows a checked or unchecked
 * state, switched by setChecked.
 */
package au.com.valrevan.banking.termdeposit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import tdresources.R as C
import androidx.core.content.res.ResourcesCompat

class TDCheckboxLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr, C.style.TdCheckboxLayout) {

    fun setChecked(checked: Boolean) {
        if (checked) {
            background = ResourcesCompat.getDrawable(resources, C.drawable.layout_brand_3_colored_border_background, context.theme)
        } else {
            background = ResourcesCompat.getDrawable(resources, C.drawable.layout_gray_00_colored_border_background, context.theme)
        }
    }

    /**
     * Starts unchecked, so the gray border is present before any caller sets the state.
     */
    init {
        setChecked(false)
    }
}
