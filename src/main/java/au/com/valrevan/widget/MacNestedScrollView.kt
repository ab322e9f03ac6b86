/*
 * NestedScrollView subclass that hands every touch event to the parent class unchanged.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class MacNestedScrollView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet) : NestedScrollView(context, attrs) {

    interface TouchListener

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The getter always returns null and the setter discards its argument; TouchListener declares
     * no members.
     */
    var macOnTouchListener: TouchListener?
        get() {
            return null
        }
        set(touchListener) {
        }
}
