/*
 * A ViewPager that ignores swipes, because scrollEnabled starts false and nothing here changes it.
 */
package au.com.valrevan.banking.payments.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ViewPagerWithScrollDisabled : ViewPager {

    /**
     * This is the only constructor, and it requires non-null attrs, so it suits XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var scrollEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The && short-circuits, so super is never reached and touches pass through to the child
        // views.
        return this.scrollEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.scrollEnabled && super.onTouchEvent(event)
    }
}
