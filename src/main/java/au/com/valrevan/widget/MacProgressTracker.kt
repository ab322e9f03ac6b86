/*
 * Draws a horizontal step tracker. updatePositions turns the view width into one x coordinate per
 * step, and onDraw uses those coordinates for a completed line, filled dots, a pulsing ring with a
 * halo and an optional icon at the current step, then a remaining line and dots. Setting
 * totalSteps or step recomputes the positions and redraws. An endless AnimatorSet started in init
 * feeds ringAlpha and pulseScale; it is cancelled on detach and started again on attach.
 */
package au.com.valrevan.widget

import N1.h_2
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.DrawableRes
import design.R as DesignR

class MacProgressTracker
@JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0,
                          defStyleRes: Int = 0) :
        View(context, attrs, defStyleAttr, defStyleRes) {

    // During init this setter runs before positions exists, so updatePositions does nothing then
    // and the real layout waits for onSizeChanged.
    var totalSteps: Int = 5
        set(value) {
            field = value
            updatePositions()
            invalidate()
        }

    var step: Int = 1
        get() = S1.a_2.b(field, 1, totalSteps)
        set(value) {
            field = value
            updatePositions()
            invalidate()
        }

    // Zero-based index into positions; entries before it are drawn as completed dots and entries
    // after it as remaining dots.
    val stepIndex: Int
        get() = step - 1

    private var icon: Bitmap? = null

    private val dotPaint: Paint = Paint()
    private val iconPaint: Paint = Paint()
    private val activePaint: Paint
    private val completedPaint: Paint
    private val remainingPaint: Paint

    // All three radii are half their dimension resources, so those dimensions are read as
    // diameters.
    private val dotRadius: Float
    private val haloRadius: Float
    private val activeRadius: Float
    private val minSpacing: Int
    private val iconSize: Int = resources.getDimensionPixelSize(R.dimen.iconSize)

    // Written by pulseAnimator's update listeners and read by onDraw on every frame.
    private var ringAlpha = 0f
    private var pulseScale = 0f
    private var pulseAnimator: AnimatorSet? = null

    // One x coordinate per step, created as zeros by ensurePositions and filled in by
    // updatePositions.
    private lateinit var positions: MutableList<Float>

    private var currentX = 0f
    private var startX = 0f
    private var endX = 0f
    private var centerY = 0f

    init {
        activePaint = Paint()
        activePaint.color = h_2.d(resources, DesignR.color.progress_color_completed, context.theme)
        activePaint.strokeWidth = 0f

        completedPaint = Paint()
        completedPaint.color = h_2.d(resources, DesignR.color.progress_color_completed_line, context.theme)
        completedPaint.strokeWidth = resources.getDimension(R.dimen.progressStroke)

        remainingPaint = Paint()
        remainingPaint.color = h_2.d(resources, DesignR.color.neutral_line, context.theme)
        remainingPaint.strokeWidth = resources.getDimension(R.dimen.progressTrackStroke)

        dotRadius = resources.getDimension(R.dimen.progressDotRadius) / 2
        haloRadius = resources.getDimension(R.dimen.progressCircleRadius) / 2
        activeRadius = resources.getDimension(R.dimen.progressActiveCircleRadius) / 2
        minSpacing = resources.getDimensionPixelSize(R.dimen.minSpacing)
        startX = activeRadius

        val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.MacProgressTracker, defStyleAttr, defStyleRes)
        totalSteps = typedArray.getInteger(R.styleable.MacProgressTracker_totalSteps, 5)
        step = typedArray.getInteger(R.styleable.MacProgressTracker_step, 1)
        setIcon(typedArray.getDrawable(R.styleable.MacProgressTracker_icon))
        // This must run here, because updatePositions does nothing until positions is initialised.
        ensurePositions()
        startAnimations()
    }

    private fun ensurePositions() {
        // The list is rebuilt only when it is missing or its size no longer matches totalSteps;
        // otherwise the existing list is reused and overwritten in place.
        if (!::positions.isInitialized || positions.size != totalSteps) {
            val positionsArray = mutableListOf<Float>()
            repeat(totalSteps) {
                positionsArray.add(0f)
            }
            positions = positionsArray
        }
    }

    private fun updatePositions() {
        if (::positions.isInitialized) {
            // Both centerY and the x positions come from the current size, so they stay at 0 until
            // the view has been laid out.
            centerY = height.toFloat() / 2
            ensurePositions()
            val pos = positions

            // Cap the gap between steps at minSpacing and centre the track
            startX = activeRadius
            endX = width - startX
            // Example: width 1000, activeRadius 20, minSpacing 100 and five steps give deltaX 960
            // / 4 = 240, which is above 100, so startX becomes (1000 - 400) / 2 = 300 and endX
            // 700. At width 400, deltaX is 90, so the track keeps startX 20 and endX 380.
            val deltaX = (width - activeRadius * 2) / (pos.size - 1)

            if (deltaX > minSpacing) {
                startX = (width - (minSpacing * (pos.size - 1))).toFloat() / 2
                endX = width - startX
            }

            for (i in 0 until pos.size) {
                // lerp spreads the steps evenly, so startX 300 and endX 700 over five steps give
                // 300, 400, 500, 600 and 700.
                pos[i] = com.google.android.material.animation.AnimationUtils.lerp(startX, endX, i.toFloat() / (pos.size - 1))
            }

            currentX = pos[stepIndex]
        }
    }

    private fun startAnimations() {
        // Ring alpha falls from 0.3 to 0 while pulseScale grows from 0.2 to 1 with deceleration.
        // The set plays both over 2000 ms and each repeats endlessly, so the ring expands and
        // fades in a loop, with every update invalidating the view.
        ValueAnimator.ofFloat(.3f, 0f).apply {
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener {
                ringAlpha = it.animatedValue as Float
                invalidate()
            }
        }.also { alpha ->
            ValueAnimator.ofFloat(.2f, 1f).apply {
                repeatCount = ValueAnimator.INFINITE
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    pulseScale = it.animatedValue as Float
                    invalidate()
                }
            }.also { scale ->
                pulseAnimator = AnimatorSet().apply {
                    playTogether(alpha, scale)
                    duration = 2000
                }
                pulseAnimator?.start()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (step > 1) {
            // The completed line stops haloRadius short of the current step and the remaining line
            // starts haloRadius after it, which leaves the halo clear.
            canvas.drawLine(startX, centerY, currentX - haloRadius, centerY, completedPaint)
        }

        if (step < totalSteps) {
            canvas.drawLine(currentX + haloRadius, centerY, endX, centerY, remainingPaint)
        }

        // One Paint serves both dot groups, so its colour is set again before each loop.
        dotPaint.color = h_2.d(resources, DesignR.color.progress_color_completed, context.theme)
        for (i in 0 until stepIndex) {
            canvas.drawCircle(positions[i], centerY, dotRadius, dotPaint)
        }

        // At ringAlpha 0.3 this gives 76, the same alpha as the fixed halo drawn next. The pulse
        // therefore starts matching the halo and fades to 0 as it grows from 0.2 to 1 times
        // activeRadius.
        activePaint.alpha = (255 * ringAlpha).toInt()
        canvas.drawCircle(positions[stepIndex], centerY, activeRadius * pulseScale, activePaint)

        activePaint.alpha = 76
        canvas.drawCircle(positions[stepIndex], centerY, haloRadius, activePaint)

        icon?.also {
            // it.width / 2 is integer division; the result centres the cached bitmap on the
            // current step.
            canvas.drawBitmap(it, positions[stepIndex] - it.width / 2, centerY - it.height / 2, iconPaint)
        }
        dotPaint.color = h_2.d(resources, DesignR.color.progress_color_remaining, context.theme)
        for (i in stepIndex + 1 until positions.size) {
            canvas.drawCircle(positions[i], centerY, dotRadius, dotPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The size is only known here, so this is the first point where positions and centerY get
        // real values.
        updatePositions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the pulse again after onDetachedFromWindow cancelled it; the isStarted check
        // leaves a running set alone.
        pulseAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the endless animators from invalidating a view that has left the
        // window.
        pulseAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setIcon(drawable: Drawable?) {
        if (drawable == null) {
            icon = null
            invalidate()
            return
        }

        // The drawable is drawn once into an iconSize square bitmap tinted with
        // progress_color_icon, so onDraw only blits the cached bitmap; passing null clears the
        // icon.
        val iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val iconCanvas = Canvas(iconBitmap)

        drawable.setBounds(0, 0, iconSize, iconSize)
        drawable.setTint(h_2.d(resources, DesignR.color.progress_color_icon, context.theme))
        drawable.draw(iconCanvas)

        icon = iconBitmap
        invalidate()
    }

    fun setIcon(@DrawableRes resId: Int) {
        // Passes the Drawable returned by h_2.f to the Drawable overload.
        setIcon(h_2.f(resources, resId, context.theme))
    }

    companion object
}
