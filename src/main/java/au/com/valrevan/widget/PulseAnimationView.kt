/*
 * Draws a circle in the pulse colour at the centre of the view and animates its opacity and size
 * without end. Two ValueAnimators run together in one AnimatorSet. Their update listeners store
 * the current values in fields and invalidate, and onDraw turns those fields into paint alpha and
 * radius. The set starts during construction, is cancelled on detach and is restarted on attach
 * when it is not running.
 */
package au.com.valrevan.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import N1.h_2
import palette.ColorRes

/**
 * Renders a filled circle centred in the view whose alpha and radius pulse continuously from
 * construction onwards, pausing while the view is detached from its window.
 */
class PulseAnimationView @JvmOverloads constructor(context: Context,
                         attrs: AttributeSet? = null,
                         defStyleAttr: Int = 0,
                         defStyleRes: Int = 0) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val pulseColor = h_2.d(resources, ColorRes.pulse, context.theme)
    private val pulsePaint = Paint().apply {
        this.color = pulseColor
        this.strokeWidth = 0f
    }
    private var alphaFraction = 0f
    private var radiusFraction = 0f
    private var pulseAnimator: AnimatorSet? = null

    init {
        startAnimation()
    }

    private fun startAnimation() {
        // Alpha fraction climbs from 0 to 0.45, so the paint alpha peaks at (255 * 0.45).toInt() =
        // 114 and the circle is never opaque.
        val alphaAnimation = ValueAnimator.ofFloat(0f, 0.1f, 0.2f, 0.3f, 0.35f, 0.4f, 0.45f).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateAlpha(this) }
        }
        // Radius fraction starts at 1, drops to 0.2 and then decelerates up to 0.95; for a 200 px
        // wide view the last radius is 100 * 0.95 = 95 px.
        val scaleAnimation = ValueAnimator.ofFloat(1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.95f).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateRadius(this) }
            interpolator = DecelerateInterpolator()
        }
        pulseAnimator = AnimatorSet().apply {
            playTogether(alphaAnimation, scaleAnimation)
            // The set's duration is applied to both child animators, so each infinite cycle lasts
            // two seconds.
            duration = 2000
        }
        pulseAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled set reports isStarted as false, so reattaching restarts it, while the set
        // started in init is not started a second time.
        pulseAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        pulseAnimator?.cancel()
        super.onDetachedFromWindow()
    }


    private fun updateAlpha(animator: ValueAnimator) {
        alphaFraction = animator.animatedValue as Float
        invalidate()
    }

    private fun updateRadius(animator: ValueAnimator) {
        radiusFraction = animator.animatedValue as Float
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        pulsePaint.alpha = (0xFF * alphaFraction).toInt()
        // The radius comes from the width alone, so in a view that is not square the circle is
        // sized by its width.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f * radiusFraction, pulsePaint)
    }

    companion object
}
