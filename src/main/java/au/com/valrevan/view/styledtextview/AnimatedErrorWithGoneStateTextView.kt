/*
 * Calls hide once during construction, so the view starts hidden, and sends every hide call to
 * hideAnimated with true.
 */
package au.com.valrevan.view.styledtextview

import android.content.Context
import android.util.AttributeSet

class AnimatedErrorWithGoneStateTextView constructor(context: Context, attrs: AttributeSet?) : AnimatedErrorTextView(context, attrs) {
    init {
        init()
    }

    private fun init() {
        hide()
    }

    override fun hide() {
        hideAnimated(true)
    }
}
