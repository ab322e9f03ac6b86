package au.com.valrevan.widget

import theme.ColorRes
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.observers.ColorResolver

/**
 * A custom SeekBar that allows for varied amount of seek points.
 */
class OneUISeekBar(
    ctx: Context,
    attrs: AttributeSet,
) : AppCompatSeekBar(ctx, attrs) {

    // region Class Variables

    internal val touchHelper: SeekBarTouchListener = SeekBarTouchListener(this)

    // Seekbar listener to listen on internal changes.
    private val internalSeekBarListener = SeekBarForwardingListener(this)
    /**
     * Holds whichever listener either setter received. The base class itself only ever gets
     * internalSeekBarListener.
     */
    private var seekBarChangeListener: OnSeekBarChangeListener? = null

    /**
     * Number of seek points for the seek bar.
     */
    var maxSeekPoints = 1
        set(value) {
            field = value
            // Keeps progress on a point boundary when the number of points changes, without
            // animating.
            snapProgressToPoint()
            invalidate()
        }

    /**
     * Stroke width of the dotted seek bar.
     */
    var trackStrokeWidth: Float = resources.getDimensionPixelSize(SeekBarDimens.track_stroke_width)
        .toFloat()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Radius of the seek point circle.
     */
    var seekPointCircleRadius: Float = resources.getDimensionPixelSize(SeekBarDimens.seek_point_radius)
        .toFloat()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stroke width of the seek point circle.
     */
    var seekPointCircleStrokeWidth: Float = trackStrokeWidth / 2
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Paint used to draw completed part of the track.
     */
    private val progressPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ColorResolver.getColor(context, ColorRes.primary)
        strokeWidth = trackStrokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Paint used to draw incomplete part of the track.
     */
    private val trackPaint = Paint(progressPaint).apply {
        color = ColorResolver.getColor(context, ColorRes.track_inactive)
    }

    /**
     * Paint used to draw seek points behind the current progress.
     */
    private val seekPointActivePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ColorResolver.getColor(context, ColorRes.primary)
        strokeWidth = seekPointCircleStrokeWidth
    }

    /**
     * Paint used to draw the remaining seek points.
     */
    private val seekPointInactivePaint = Paint(seekPointActivePaint).apply {
        color = ColorResolver.getColor(context, ColorRes.track_inactive)
    }

    // endregion

    /**
     * Current seek point of the seek bar.
     */
    var currentSeekPoint = 0
        set(value) {
            // Setting the same point again is ignored, so no callback or animation fires.
            if (value == field) return
            field = value
            // With max 1000 and 4 points, point 3 maps to progress 750.
            val progress = getProgressPerPoint() * value

            // The listener is told fromUser = false only when the progress will actually move.
            // Progress then animates to the target over 300 ms.
            if (this.progress != progress) {
                (seekBarChangeListener as? SeekPointChangeListener)
                    ?.onSeekPointChanged(this, value, false)

                animateProgress(progress)
            }

            invalidate()
        }

    /**
     * Animate the progress changes with duration, then invoke [doOnEnd] when
     * animation completes.
     */
    internal fun animateProgress(
        progress: Int,
        doOnEnd: () -> Unit = {},
    ) {
        val anim = ObjectAnimator.ofInt(this, "progress", progress)
        anim.duration = 300
        anim.interpolator = DecelerateInterpolator()
        anim.addListener(AnimationEndListener(doOnEnd))
        anim.start()
    }
    /**
     * Register a callback to be invoked when the seek bar is moved.
     */
    var onOneUISeekBarChangeListener: OnSeekBarChangeListener?
        get() = seekBarChangeListener
        set(value) {
            seekBarChangeListener = value
        }

    /**
     * Register a callback to be invoked when the seek bar is moved.
     * This serves as a listener for internal callback.
     */
    override fun setOnSeekBarChangeListener(onSeekBarChangeListener: OnSeekBarChangeListener?) {
        seekBarChangeListener = onSeekBarChangeListener
    }

    init {
        readAttributes(ctx, attrs)
    }

    override fun onDraw(c: Canvas) {
        // The inactive track is drawn at full length first, then the active part over it up to the
        // current progress.
        drawTrack(c, trackPaint, max)
        drawTrack(c, progressPaint, progress)
        drawDots(c)
        // super.onDraw runs last so the thumb is painted above the track and dots.
        super.onDraw(c)
    }

    private fun getTrackRadius() = trackStrokeWidth / 2

    private fun getTrackWidth() = width - getTrackStartX() * 2

    /**
     * The track starts half a thumb width plus the stroke radius in, so the round cap and thumb
     * stay inside the view.
     */
    private fun getTrackStartX() = thumb.intrinsicWidth / 2 + getTrackRadius()

    private fun getCenterY(): Float = height / 2.toFloat()

    private fun getDotX(position: Int): Float {
        // maxSeekPoints counts gaps, so there are maxSeekPoints + 1 dots and the last sits at the
        // track end. For example, a 400 px track with 4 points puts dots every 100 px.
        val distanceBetweenDots = getTrackWidth() / maxSeekPoints

        return getTrackStartX() + distanceBetweenDots * position
    }

    private fun getDotY(): Float = getCenterY()

    private fun getDotClipsPath(): Path {
        val path = Path()

        for (i in 0..maxSeekPoints) {
            path.addCircle(
                getDotX(i),
                getDotY(),
                seekPointCircleRadius,
                Path.Direction.CCW,
            )
        }
        return path
    }

    @Suppress("MagicNumber")
    private fun Canvas.clipOutside(path: Path) {
        // Above API 26 clipOutPath is used; otherwise clipPath with DIFFERENCE gives the same
        // clip.
        if (Build.VERSION.SDK_INT > 26) {
            clipOutPath(path)
        } else {
            clipPath(path, Region.Op.DIFFERENCE)
        }
    }

    private fun drawDots(canvas: Canvas) {
        for (i in 0..maxSeekPoints) {
            canvas.drawCircle(
                getDotX(i),
                getDotY(),
                getTrackRadius(),
                progressPaint,
            )
        }
    }

    private fun drawSeekPoints(canvas: Canvas) {
        for (i in 0..maxSeekPoints) {
            // A point is active only when its value is strictly below progress. For example, with
            // max 1000, 4 points and progress 500, points 0 and 1 are active.
            val paint = if (max * i / maxSeekPoints < progress) {
                seekPointActivePaint
            } else {
                seekPointInactivePaint
            }

            canvas.drawCircle(getDotX(i), getDotY(), seekPointCircleRadius, paint)
        }
    }

    private fun drawTrack(
        canvas: Canvas,
        paint: Paint,
        progress: Int,
    ) {
        // save/restore limits the dot-shaped clip to this line, so the seek point circles drawn
        // afterwards are not clipped.
        canvas.save()

        // Clipping out the dot circles leaves a gap in the line wherever a seek point sits.
        val dotClipsPath = getDotClipsPath()
        if (dotClipsPath != null) {
            canvas.clipOutside(dotClipsPath)
        }

        val endX = getTrackStartX() + getTrackWidth()

        // For a track from 20 to 420 px, progress 250 of 1000 ends at 120 px. Larger values are
        // clamped to the track end.
        val rawEndX = getTrackStartX() + getTrackWidth() * progress / max
        val constrainedEndX = if (rawEndX > endX) endX else rawEndX

        canvas.drawLine(
            getTrackStartX(),
            getCenterY(),
            constrainedEndX,
            getCenterY(),
            paint,
        )

        // Restore canvas to finish clipping path
        canvas.restore()
        // Seek points are drawn after each track pass, so they are painted twice per frame.
        drawSeekPoints(canvas)
    }

    private fun readAttributes(
        ctx: Context,
        attrs: AttributeSet?,
    ) {
        val typedArray = ctx.obtainStyledAttributes(
            attrs,
            StyleableRes.OneUISeekBar,
            0,
            0,
        )
        // maxSeekPoints is set before max becomes 1000, so its setter snaps against the default
        // max.
        maxSeekPoints = typedArray.getInteger(StyleableRes.OneUISeekBar_maxSeekPoints, 1)
        typedArray.recycle()

        // The progress range of 1000 is split evenly between the seek points.
        max = 1000
        // Registered on the base class so internal changes reach this view. External listeners are
        // stored in seekBarChangeListener instead.
        super.setOnSeekBarChangeListener(internalSeekBarListener)
    }

    /**
     * Integer division, so any remainder is lost: 1000 / 3 = 333 and the last point sits at 999.
     * maxSeekPoints must be at least 1.
     */
    internal fun getProgressPerPoint(): Int {
        return max / maxSeekPoints
    }

    /**
     * If current progress is different with the seekPoint value,
     * snaps progress to that seekPoint without an animation
     */
    private fun snapProgressToPoint() {
        val progress = getProgressPerPoint() * currentSeekPoint
        if (this.progress != progress) {
            this.progress = progress
        }
    }

    /**
     * A listener that implements this also receives seek point changes. Changes made by setting
     * currentSeekPoint are reported with fromUser false.
     */
    interface SeekPointChangeListener : OnSeekBarChangeListener {
        fun onSeekPointChanged(seekBar: SeekBar, seekPoint: Int, fromUser: Boolean)
    }

    companion object
}
