// Stands for androidx.core.view.MotionEventCompat.
package Y1

import android.view.MotionEvent
import androidx.core.view.MotionEventCompat

/** The renamed static helpers of MotionEventCompat that the sources call, each handing on to it. */
@Suppress("DEPRECATION")
object B_2 {
    /** MotionEventCompat.findPointerIndex. */
    @JvmStatic
    fun a(event: MotionEvent, pointerId: Int): Int = MotionEventCompat.findPointerIndex(event, pointerId)

    /** MotionEventCompat.getActionIndex. */
    @JvmStatic
    fun b(event: MotionEvent): Int = MotionEventCompat.getActionIndex(event)

    /** MotionEventCompat.getActionMasked. */
    @JvmStatic
    fun c(event: MotionEvent): Int = MotionEventCompat.getActionMasked(event)

    /** MotionEventCompat.getPointerId. */
    @JvmStatic
    fun d(event: MotionEvent, pointerIndex: Int): Int = MotionEventCompat.getPointerId(event, pointerIndex)

    /** MotionEventCompat.getY. */
    @JvmStatic
    fun f(event: MotionEvent, pointerIndex: Int): Float = MotionEventCompat.getY(event, pointerIndex)
}
