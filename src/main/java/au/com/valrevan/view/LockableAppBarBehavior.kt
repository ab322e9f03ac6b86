/*
 * An AppBarLayout behavior that can block the app bar from being moved by the user. While
 * dragEnabled is false, touches on the bar are not intercepted and nested scrolls from content are
 * refused, so the bar keeps its current offset.
 */
package au.com.valrevan.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class LockableAppBarBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Whether dragging is enabled
     */
    private var dragEnabled = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Because of the short-circuit, the parent behavior is consulted only when dragging is
        // allowed.
        return dragEnabled && super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onStartNestedScroll(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
    ): Boolean {
        // Returning false declines the nested scroll, and even when this returns true the parent
        // behavior is not asked.
        return dragEnabled
    }

}
