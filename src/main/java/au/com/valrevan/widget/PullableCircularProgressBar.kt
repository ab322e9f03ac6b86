/*
 * Draws an arc with a triangular arrow at its leading end, its sweep being 270 degrees times
 * percentage. In the normal state, onPercentageChanged sets percentage directly; in the refreshing
 * state, outside updates are ignored and AnimatorSets rotate the view and animate percentage
 * through the PERCENTAGE property. The view listens to its own refresh animations: each time one
 * ends, onAnimationEnd starts another refresh cycle while still refreshing, or otherwise a one-off
 * reset animation that winds percentage from 1 to 0. Arc bounds come from onSizeChanged, inset by
 * diameter.
 */
package au.com.valrevan.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import app.res.ids2.DimenIds
import app.res.ids2.DrawableIds
import app.util3.ViewUtils

/**
 * A [RelativeLayout] that draws a circular progress arc with an arrow head, driven either by a
 * pull percentage or by a looping refresh animation
 */
class PullableCircularProgressBar : RelativeLayout, PercentageListener, Animator.AnimatorListener {

    // =====================================================================================================================
    //  Instance Fields
    // =====================================================================================================================

    private var animatorSet: AnimatorSet? = null
    /**
     * Rebuilt by buildArrowPath on every draw that shows the arc.
     */
    private val trianglePath = Path()
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null until onSizeChanged runs; onDraw asserts it whenever percentage is positive.
     */
    private var arcBounds: RectF? = null
    /**
     * Zero draws nothing; 1.0 gives a 270 degree sweep.
     */
    private var percentage = 0f
    private var arrowWidth: Float = 0f
    private var arrowHeight: Float = 0f
    /**
     * Twice the stroke width; used as the arc inset, the arrow width and the base of the arrow
     * height.
     */
    private var diameter: Int = 0
    /**
     * Holds STATE_NORMAL or STATE_REFRESHING and decides both outside updates and which animation
     * follows an ending one.
     */
    private var mStateView: Long = 0

    companion object {
        const val DEFAULT_SIZE = 8
        private const val STATE_NORMAL = 1L
        private const val STATE_REFRESHING = 2L

        /**
         * Lets ObjectAnimator drive setPercentage, which invalidates on every animated value.
         */
        private val PERCENTAGE = object : Property<PullableCircularProgressBar, Float>(Float::class.javaObjectType, "percentage") {
            override fun get(view: PullableCircularProgressBar): Float = view.percentage
            override fun set(view: PullableCircularProgressBar, value: Float) {
                view.setPercentage(value)
            }
        }
    }

// =====================================================================================================================
//  Constructors
// =====================================================================================================================

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Paints and sizes are set once here, before any size or draw call.
        initPaints()
    }

// =====================================================================================================================
//  Configurations
// =====================================================================================================================

    /**
     * Builds a reset animation
     */
    private fun createResetAnimatorSet(): AnimatorSet {
        // Build ObjectAnimator to rotate the view with a 500 ms duration value
        val rotationAnimator =
            ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
                .setDuration(500)

        // Build a ObjectAnimator to animate the percentage value from 1 to 0,
        // which resets the view while it rotates
        val percentageAnimator =
            ObjectAnimator.ofFloat(this, PERCENTAGE, 1f, 0f)
                .setDuration(500)

        // Build the animator set to play both animations together with an interpolator
        val animatorSet = AnimatorSet()
        // No listener is added to this set, so when it ends nothing follows and the chain of
        // animations stops.
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(percentageAnimator, rotationAnimator)
        return animatorSet
    }

    /**
     * Builds and returns an [AnimatorSet] with the given interpolator
     */
    private fun createRefreshAnimator(
        listener: PullableCircularProgressBar?,
        interpolator: Interpolator
    ): AnimatorSet {
        // One 700 ms cycle: the view turns 0 to 270 to 360 degrees while the arc shrinks from 1 to
        // 0.1 and grows back; when listener is given, its onAnimationEnd chains the next cycle.
        val rotationAnimator =
            ObjectAnimator.ofFloat(this, "rotation", 0f, 270f, 360f)
                .setDuration(700)

        // PERCENTAGE passes each animated value straight to setPercentage.
        val percentageAnimator =
            ObjectAnimator.ofFloat(this, PERCENTAGE, 1f, 0.1f, 1f)
                .setDuration(700)

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = interpolator
        animatorSet.playTogether(percentageAnimator, rotationAnimator)
        if (listener != null) {
            animatorSet.addListener(listener)
        }

        return animatorSet
    }

    private fun getThemeColor(context: Context): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        // Resolves the theme attribute; data is used directly as the color.
        theme.resolveAttribute(
            DimenIds.progress_color,
            typedValue,
            true
        )
        return typedValue.data
    }

    private fun initPaints() {
        // Without this the layout skips onDraw and no arc appears.
        setWillNotDraw(false)

        arcPaint.color = getThemeColor(context)
        val strokeWidth = resources.getDimensionPixelOffset(DrawableIds.progress_stroke_width)
        // E.g. a stroke width of 6 gives diameter 12, so the arrow is 12 wide and 8 tall.
        diameter = strokeWidth * 2
        arcPaint.strokeWidth = strokeWidth.toFloat()
        arcPaint.style = Paint.Style.STROKE

        fillPaint.color = getThemeColor(context)
        fillPaint.style = Paint.Style.FILL

        // In the normal state this only stores the state and invalidates.
        setStateView(STATE_NORMAL)

        arrowWidth = diameter.toFloat()
        arrowHeight = diameter * 0.6666667f
    }

    private fun isAnimatorRunning(): Boolean =
        animatorSet?.isRunning == true

// =====================================================================================================================
//  Private methods
// =====================================================================================================================

    private fun startRefreshAnimation() {
        rotation = 0f
        // Passing this makes each cycle's end start the next one.
        animatorSet = createRefreshAnimator(this, AccelerateInterpolator())
        animatorSet!!.start()
    }

    /**
     * Builds the path that renders the arrow
     */
    private fun buildArrowPath(progress: Float) {
        // The triangle scales with progress, so at 0 it collapses to a point and is invisible.
        trianglePath.reset()

        // Set the start point for the triangle
        trianglePath.moveTo(0f, 0f)

        // Draw horizontal line
        trianglePath.lineTo(arrowWidth * progress, 0f)

        // Draw hypotenuse
        trianglePath.lineTo(arrowWidth / 2 * progress, arrowHeight * progress)

        // Draw vertical line back to the origin
        trianglePath.lineTo(0f, 0f)

        // Mark the path to be closed
        trianglePath.close()
    }

    private fun setStateView(stateView: Long) {
        mStateView = stateView
        if (stateView == STATE_NORMAL) {
            // Do nothing
        } else if (stateView == STATE_REFRESHING) {
            // If a set is already running but has no listeners, the view reattaches itself so
            // chaining resumes.
            if (!isAnimatorRunning()) {
                startRefreshAnimation()
            } else if (animatorSet!!.listeners == null) {
                animatorSet!!.addListener(this)
            }
        }
        invalidate()
    }

    private fun setPercentage(percentage: Float) {
        this.percentage = percentage
        invalidate()
    }

// =====================================================================================================================
//  Event handlers
// =====================================================================================================================

    /**
     * Updates the drawn percentage while the view isn't refreshing
     */
    override fun onPercentageChanged(percentage: Float) {
        // Ignored while refreshing so outside updates do not fight the running animation.
        if (mStateView == STATE_NORMAL) {
            setPercentage(percentage)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        animation.removeAllListeners()
    }

    override fun onAnimationEnd(animation: Animator) {
        // The finished set drops its listeners, then the next set is chosen by state: another
        // refresh cycle with smoother easing, or the reset.
        animation.removeAllListeners()
        animatorSet = if (mStateView == STATE_REFRESHING) {
            createRefreshAnimator(this, AccelerateDecelerateInterpolator())
        } else {
            createResetAnimatorSet()
        }
        animatorSet!!.start()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }


// =====================================================================================================================
//  View overrides
// =====================================================================================================================

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (percentage > 0.0f) {
            // E.g. percentage 0.5 gives a 135 degree sweep.
            val arcDegree = 270 * percentage
            canvas.drawArc(arcBounds!!, 0f, arcDegree, false, arcPaint)

            // Keep track of the canvas' current state
            canvas.save()

            val w = arcBounds!!.width()
            val h = arcBounds!!.height() / 2
            canvas.translate(diameter.toFloat(), diameter.toFloat())
            val radians = Math.toRadians(arcDegree.toDouble())
            // After the translate to the bounds' top-left, these give the arc's end point: at 0
            // degrees it is the right middle of the bounds.
            val x = (w / 2 * (1 + Math.cos(radians))).toFloat()
            val y = (h * (1 + Math.sin(radians))).toFloat()
            canvas.translate(x, y)

            // Calculate how fast the arrow should appear as % increases
            val progressFraction = ViewUtils
                .progressFraction(percentage, 0.2f, 0.6f)
            // Steps back half the arrow width along the radius so the arrow's base is centered
            // across the stroke.
            canvas.translate(
                (-(arrowWidth / 2 * Math.cos(radians)) * progressFraction).toFloat(),
                (-(arrowWidth / 2 * Math.sin(radians)) * progressFraction).toFloat()
            )

            // Build the triangle given the progress percentage
            buildArrowPath(progressFraction)

            // The inner save keeps the rotation from affecting the outer restore.
            canvas.save()
            canvas.rotate(arcDegree.toFloat())
            canvas.drawPath(trianglePath, fillPaint)
            canvas.restore()

            canvas.restore()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A refreshing view restarts its cycle when reattached, since detaching cancelled it.
        if (mStateView == STATE_REFRESHING && !isAnimatorRunning()) {
            startRefreshAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before cancel so no callback can start a new set after detach.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // E.g. a 100 by 100 view with diameter 12 gives bounds from 12 to 88 on both axes.
        arcBounds = RectF(
            diameter.toFloat(),
            diameter.toFloat(),
            (w - diameter).toFloat(),
            (h - diameter).toFloat()
        )
    }

    fun setProgressBarColor(color: Int) {
        arcPaint.color = color
        fillPaint.color = color
        invalidate()
    }

    /**
     * Switching to refreshing starts or resumes the cycle; switching back lets the current cycle
     * end into the reset animation.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            setStateView(STATE_REFRESHING)
        } else {
            setStateView(STATE_NORMAL)
        }
    }
}
