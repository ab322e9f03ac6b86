package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Hands a view's touches to a [GestureDetector] that reports to [listener].
 */
class GestureHelper(context: Context, listener: GestureDetector.OnGestureListener) {
    private val detector = GestureDetector(context, listener)

    /** Returns whether the detector consumed the event. */
    fun handleTouch(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
