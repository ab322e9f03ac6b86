/*
 * Adds an error drawable state to a text view. Setting inErrorState refreshes the drawable state,
 * and onCreateDrawableState then merges DrawableStates.stateError in, so state-aware drawables and
 * colors can react to the flag.
 */
package au.com.valrevan.view.robotto

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import drawablestate.DrawableStates

open class RobotoTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    var inErrorState: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room for the single error state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        // During superclass construction inErrorState still reads false, so the merge is skipped
        // before errorStateAttrs is set.
        if (inErrorState) {
            View.mergeDrawableStates(drawableState, errorStateAttrs)
        }
        return drawableState
    }

    // drawable state merged in while in error state
    private val errorStateAttrs = intArrayOf(DrawableStates.stateError)
}
