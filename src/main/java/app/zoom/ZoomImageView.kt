/*
 * A layout that holds one full-size, fit-centred ImageView and moves it by touch: one finger drags
 * it, and two fingers pinch-scale and rotate it about its centre. onTouchEvent sorts actions into
 * pointer down, pointer up and move. A down resets the reference position, distance and angle to
 * 0, which the delta helpers read as "no previous sample" and answer with 0. The pointer count and
 * the multi-touch flag decide whether a move is handled here or passed on to the default handling.
 */
package app.zoom

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import kotlin.math.atan2
import kotlin.math.sqrt

class ZoomImageView(context: Context) : RelativeLayout(context) {

    private val imageView: ImageView = ImageView(context)
    /**
     * 0 means no previous touch point is recorded; deltaX and deltaY then return 0, so the first
     * move after a down does not make the image jump.
     */
    private var startX = RESET_VALUE.toFloat()
    private var startY = RESET_VALUE.toFloat()
    /**
     * Set absolutely from the event on each down and decremented by one on each up.
     */
    private var pointerCount = NO_POINTERS
    private var lastPinchDistance = RESET_VALUE.toFloat()
    private var lastAngle = RESET_VALUE.toDouble()
    /**
     * Set when a two-finger gesture loses a finger, so the remaining finger does not start
     * panning; cleared when the last pointer lifts.
     */
    private var isMultiTouchGesture = false

    companion object {
        private const val RESET_VALUE = 0
        private const val FIRST_POINTER_INDEX = 0
        private const val SECOND_POINTER_INDEX = 1
        private const val NO_POINTERS = 0
        private const val SINGLE_POINTER = 1
        private const val DOUBLE_POINTER = 2
        /**
         * The scale must stay above this; a pinch that would reach it or go lower is ignored.
         */
        private const val MIN_SCALE = 0.2f
    }

    init {
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pointerCount = event.pointerCount
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            -> onPointerDown(pointerCount)
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP,
            -> onPointerUp(pointerCount)
            MotionEvent.ACTION_MOVE -> {
                // While a multi-touch gesture is flagged, moves go to the default handling.
                if (isMultiTouchGesture) {
                    return super.onTouchEvent(event)
                }
                onMove(pointerCount, event)
            }
            else ->
                return super.onTouchEvent(event)
        }
        // Returning true for handled actions keeps this view receiving the rest of the gesture.
        return true
    }

    private fun onPointerUp(pointerCount: Int) {
        // Example: two fingers down leave the count at 2; lifting one sends ACTION_POINTER_UP with
        // 2 pointers in the event, so the flag is set and the count drops to 1; the final
        // ACTION_UP drops it to 0 and clears the flag.
        if (this.pointerCount == DOUBLE_POINTER && pointerCount >= SINGLE_POINTER) {
            isMultiTouchGesture = true
        }
        if (--this.pointerCount == NO_POINTERS) {
            isMultiTouchGesture = false
        }
    }

    private fun onPointerDown(pointerCount: Int) {
        this.pointerCount = pointerCount
        startX = RESET_VALUE.toFloat()
        startY = RESET_VALUE.toFloat()
        lastPinchDistance = RESET_VALUE.toFloat()
        lastAngle = RESET_VALUE.toDouble()
    }

    private fun onMove(pointerCount: Int, event: MotionEvent) {
        // Moves with three or more pointers change nothing but are still consumed.
        when (pointerCount) {
            SINGLE_POINTER -> {
                val x = event.x
                val y = event.y
                // Subtracting startX - x moves the image with the finger: with startX 100 and x
                // 130 the delta is -30, so translation grows by 30.
                val newTransitionX = imageView.translationX - deltaX(x)
                val newTransitionY = imageView.translationY - deltaY(y)
                imageView.translationX = newTransitionX
                imageView.translationY = newTransitionY
                startX = x
                startY = y
            }
            DOUBLE_POINTER -> {
                imageView.pivotX = (imageView.width / 2).toFloat()
                imageView.pivotY = (imageView.height / 2).toFloat()
                val angle = getAngle(event)
                val distance = getDistance(event)
                val distanceDiff = distanceDelta(distance)
                var angleDiff = angleDelta(angle)
                // Scale changes by the distance change relative to this layout's width: a width of
                // 1000 and a pinch from 100 to 150 px adds 0.05, taking 1.0 to 1.05.
                val newScale = imageView.scaleX + distanceDiff / width
                val rotationValue = imageView.rotation + angleDiff
                // The angle reference always advances, but the distance reference only advances
                // when the new scale is accepted, so after a rejected pinch the next change is
                // measured from the last accepted distance.
                lastAngle = angle
                imageView.rotation = rotationValue.toFloat()

                if (newScale > MIN_SCALE) {
                    imageView.scaleX = newScale
                    imageView.scaleY = newScale
                    lastPinchDistance = distance
                }
            }
        }
    }

    private fun angleDelta(angle: Double): Double =
        when (lastAngle) {
            RESET_VALUE.toDouble() ->
                RESET_VALUE.toDouble()
            else ->
                angle - lastAngle
        }

    private fun distanceDelta(distance: Float): Float =
        when (lastPinchDistance) {
            RESET_VALUE.toFloat() -> RESET_VALUE.toFloat()
            else -> distance - lastPinchDistance
        }

    private fun getDistance(event: MotionEvent): Float {
        val x = event.getX(FIRST_POINTER_INDEX) - event.getX(SECOND_POINTER_INDEX)
        val y = event.getY(FIRST_POINTER_INDEX) - event.getY(SECOND_POINTER_INDEX)
        return sqrt(x * x + y * y).toFloat()
    }

    private fun getAngle(event: MotionEvent): Double {
        val x = event.getX(FIRST_POINTER_INDEX) - event.getX(SECOND_POINTER_INDEX)
        val y = event.getY(FIRST_POINTER_INDEX) - event.getY(SECOND_POINTER_INDEX)
        // Degrees of the line from the second pointer to the first, between -180 and 180.
        return Math.toDegrees(atan2(y.toDouble(), x.toDouble()))
    }

    private fun deltaY(y: Float): Float =
        when (startY) {
            RESET_VALUE.toFloat() ->
                RESET_VALUE.toFloat()
            else ->
                startY - y
        }

    private fun deltaX(x: Float): Float =
        when (startX) {
            RESET_VALUE.toFloat() ->
                RESET_VALUE.toFloat()
            else ->
                startX - x
        }

    /**
     * Replaces only the image; the current translation, scale and rotation stay as they are.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }
}
