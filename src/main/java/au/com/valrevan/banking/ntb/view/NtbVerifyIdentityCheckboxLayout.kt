/*
 * A frame for identity-verification options that swaps its background between checked and
 * unchecked drawables. It starts unchecked when constructed.
 */
package au.com.valrevan.banking.ntb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import au.com.valrevan.banking.ntb.R
import androidx.core.content.res.ResourcesCompat

/**
 * style is passed as defStyleRes. The default of 0 means no default style resource is applied.
 */
internal class NtbVerifyIdentityCheckboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    style: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, style) {

    init {
        setChecked(false)
    }

    /**
     * Nothing but the background changes. The checked value is not kept, so callers must track it
     * themselves.
     */
    fun setChecked(checked: Boolean) {
        background =
            if (checked)
                ResourcesCompat.getDrawable(resources, R.drawable.bg_ntb_verify_identity_checkbox_checked, context.theme)
        else ResourcesCompat.getDrawable(resources, R.drawable.bg_ntb_verify_identity_checkbox_unchecked, context.theme)
    }
}
