/*
 * A ConstraintLayout tile that stores a checked flag and swaps its background between
 * theme-resolved selected and unselected drawables whenever the flag is assigned.
 */
package au.com.valrevan.banking.securitysettings.view.widget

import drawables.DrawableResolver

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import securitysettings.R

/**
 * Tile whose background switches between a selected and an unselected drawable when checked.
 */
class TickableTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, R.style.Widget_Tickable_Tile) {

    private var checked = false

    /**
     * Until the first assignment, the background comes from the constructor's style. Each
     * assignment reloads the drawable, even when the value is unchanged.
     */
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
            background = if (value) {
                DrawableResolver.getDrawable(resources, R.drawable.tickable_tile_background_selected, context.theme)
            } else {
                DrawableResolver.getDrawable(resources, R.drawable.tickable_tile_background_unselected, context.theme)
            }
        }

}
