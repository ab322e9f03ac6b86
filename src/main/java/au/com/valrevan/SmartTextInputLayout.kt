/*
 * Links a text input layout to a SmartDividerView child. addView remembers the last such child
 * added, and each drawable state change shows its filled strip when the layout is enabled and
 * focused, hiding it otherwise.
 */
package au.com.valrevan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

/**
 * Animated TextInputLayout
 */
class SmartTextInputLayout : TextInputLayout {

    var divider: SmartDividerView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun updateDividerState() {
        val enabled = isEnabled
        val isFocused = getDrawableState().contains(android.R.attr.state_focused)
        if (enabled && isFocused) {
            // divider stays null until such a child is added, so any state changes before then,
            // including ones during construction, do nothing.
            divider?.showFilled()
        } else {
            divider?.hideFilled()
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        (child as? SmartDividerView)?.let {
            divider = it
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateDividerState()
    }
}
