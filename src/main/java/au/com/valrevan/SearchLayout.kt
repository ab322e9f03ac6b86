/*
 * Lets a listener claim the back key before the input method sees it, so the listener can act on
 * back even while the keyboard is showing.
 */
package au.com.valrevan

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.RelativeLayout

/**
 * Search Layout
 */
class SearchLayout : RelativeLayout {

    var onBackClickSearch: OnBackClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public override fun dispatchKeyEventPreIme(keyEvent: KeyEvent?): Boolean {
        keyEvent?.takeIf { it.keyCode == KeyEvent.KEYCODE_BACK }?.let {
            onBackClickSearch?.let {
                if (it.canHandleBack()) {
                    // While canHandleBack is true, both down and up events are consumed, but
                    // onBackClick runs only on the up event, so it fires once per press.
                    if (keyEvent?.action == KeyEvent.ACTION_UP) it.onBackClick()
                    return true
                }
            }
        }

        return super.dispatchKeyEventPreIme(keyEvent)
    }

    interface OnBackClickListener {
        fun onBackClick()

        fun canHandleBack(): Boolean
    }
}
