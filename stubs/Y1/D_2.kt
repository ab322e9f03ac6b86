// Stands for androidx.core.view.NestedScrollingChildHelper.
package Y1

import android.view.View
import androidx.core.view.NestedScrollingChildHelper

/** The renamed form of NestedScrollingChildHelper: it is one, with the renamed members handing on. */
open class D_2(view: View) : NestedScrollingChildHelper(view) {
    /** dispatchNestedFling. */
    fun a(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = dispatchNestedFling(velocityX, velocityY, consumed)

    /** dispatchNestedPreFling. */
    fun b(velocityX: Float, velocityY: Float): Boolean = dispatchNestedPreFling(velocityX, velocityY)

    /** dispatchNestedPreScroll. */
    fun c(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    /** dispatchNestedScroll. */
    fun f(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    /** hasNestedScrollingParent. */
    fun j(): Boolean = hasNestedScrollingParent()

    /** isNestedScrollingEnabled. */
    fun l(): Boolean = isNestedScrollingEnabled

    /** setNestedScrollingEnabled. */
    fun m(enabled: Boolean) {
        isNestedScrollingEnabled = enabled
    }

    /** startNestedScroll. */
    fun o(axes: Int): Boolean = startNestedScroll(axes)

    /** stopNestedScroll. */
    fun q() = stopNestedScroll()
}
