/*
 * A frame that acts as a checkbox container by swapping its background drawable between checked
 * and unchecked. It starts unchecked.
 */
package au.com.valrevan.banking.ntb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import au.com.valrevan.banking.ntb.R
import androidx.core.content.res.ResourcesCompat

/**
 * R.style.NtbCheckboxLayout is passed as defStyleRes and supplies the default attribute values.
 */
internal class NtbCheckboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, R.style.NtbCheckboxLayout) {

    init {
        setChecked(false)
    }

    /**
     * The checked flag is not stored. Only the background changes, so the state cannot be read
     * back from this view.
     */
    fun setChecked(checked: Boolean) {
        background =
            if (checked) ResourcesCompat.getDrawable(resources, R.drawable.bg_ntb_checkbox_checked, context.theme)
        else ResourcesCompat.getDrawable(resources, R.drawable.bg_ntb_checkbox_unchecked, context.theme)
    }
}
