/*
 * Renders a balloon scene in a custom view: balloons that rise from below the bottom edge on a 25
 * ms timer, a house drawable that follows a fixed cubic path over ten seconds, or both, selected
 * by the three show methods. Balloon positions start as view fractions and are turned into pixels
 * by layoutBalloons once the view has a size; until then the show methods set a pending flag that
 * onSizeChanged replays. The timer thread moves balloons and the UI thread draws them, both inside
 * lock. Each draw records balloon bounds so that a tap can remove a balloon, play a sound and a
 * twelve-frame pop, and notify BalloonClickedListener.
 */
package au.com.valrevan.dashboard.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.R
import app.dashboard5.Balloon
import app.dashboard5.BalloonList
import app.dashboard5.BalloonType
import app.dashboard5.Point2
import app.dashboard5.Size as Size2
import java.util.Timer
import java.util.TimerTask

/**
 * The public entry points are the three show methods and balloonClickedListener; everything else
 * is driven by View callbacks, the Timer thread, a ValueAnimator and a CountDownTimer.
 */
class BalloonRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These drawables are nullable. When one is null, createBalloons adds no balloons of that
     * colour, so a missing resource shortens the list instead of failing.
     */
    private val greenBalloonDrawable: Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.balloon_green, null)

    private val redBalloonDrawable: Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.balloon_red, null)

    private val blueBalloonDrawable: Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.balloon_blue, null)

    private val orangeBalloonDrawable: Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.balloon_orange, null)

    /**
     * When this is null, onDraw skips the house through the safe calls in both house modes.
     */
    private val houseDrawable: Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.balloon_house, null)

    /**
     * House size in pixels, derived in onSizeChanged; it stays zero until then.
     */
    private var scaledSize: Size2 = Size2(0.0, 0.0)

    /**
     * Written by PathAnimatorUpdateListener on each animation frame and read by onDraw. It is an
     * empty Rect until the first update.
     */
    private var houseBounds: Rect = Rect()

    /**
     * Each flag records a show call made before the view had a width, so that onSizeChanged can
     * repeat that call.
     */
    private var pendingBalloonOnly: Boolean = false
    private var pendingBalloonHouse: Boolean = false

    private var pendingBirthdayAndHomeLoan: Boolean = false

    /**
     * Height-to-width ratio of the house. For a width of 600 px the height is 600 * 1.7333 = 1040
     * px.
     */
    private val aspectRatio: Double = 1.7333333333333334

    /**
     * A width of zero or less is the "not laid out yet" test used by layoutBalloons and the show
     * methods.
     */
    private var viewSize: Size2 = Size2(0.0, 0.0)

    /**
     * Rebuilt on every onDraw and used only for hit testing. mutableMapOf keeps insertion order,
     * so touch checks run in draw order.
     */
    private val balloonBounds: MutableMap<Balloon, Rect> = mutableMapOf()

    private var animationTask: TimerTask? = null

    /**
     * Decoded on first access. createBalloons reads every colour's frames, so all four sets decode
     * when balloonProvider is first used.
     */
    private val bluePopFrames by lazy { loadBluePopFrames() }

    private val redPopFrames by lazy { loadRedPopFrames() }

    private val orangePopFrames by lazy { loadOrangePopFrames() }

    private val greenPopFrames by lazy { loadGreenPopFrames() }

    /**
     * A value of -1 means no pop frame is shown. The CountDownTimer in onDraw counts it up from
     * there.
     */
    private var popFrame = -1

    private var popBalloon: PopBalloon? = null
    /**
     * Bounds of the last accepted tapped balloon; drawPopFrame enlarges this rect.
     */
    private var popBounds: Rect? = null

    /**
     * Set by onTouchEvent and consumed by the next onDraw, which starts the sound and the frame
     * timer.
     */
    private var popPending: Boolean = false

    var balloonClickedListener: BalloonClickedListener? = null

    /**
     * Records which pop sound played last, so togglePopSound can alternate.
     */
    private var popSoundOn: Boolean = false

    /**
     * Coordinates of the last accepted tap, compared in onTouchEvent.
     */
    private var lastClickedLocation: Pair<Int, Int>? = null

    /**
     * The first access builds the list and decodes all pop frames, on whichever thread reaches it
     * first.
     */
    private val balloonProvider: Lazy<BalloonList> = lazy { createBalloons() }

    /**
     * Null while no timer exists. The task sets it back to null after cancelling, because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private var animationTimer: Timer? = null

    /**
     * Guards balloon positions, animationTimer and the draw pass between the Timer thread and the
     * UI thread.
     */
    private val lock: Any = Any()

    private var mode: BalloonType = BalloonType.BALLOON_ONLY

    private var animationStartTime:Long? = null

    /**
     * Creates a task so that the first scheduleAnimationTask has one to run; nothing is scheduled
     * here.
     */
    init {
        createAnimationTask()
    }

    /**
     * Each balloon gets its own PopBalloon wrapping the shared frame list of its colour. With
     * every drawable present the list holds 13 balloons: 4 green, 3 blue, 3 red and 3 orange.
     */
    private fun createBalloons(): BalloonList {
        val balloonList = mutableListOf<Balloon>()
        greenBalloonDrawable?.let { drawable ->
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.20), Size2(0.22, -1.0), 1.3413793103448275, Pair(-1, 6), popBalloons = PopBalloon.GreenPopBalloon(greenPopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.24), Size2(0.21, -1.0), 1.3413793103448275, Pair(-1, 12), popBalloons = PopBalloon.GreenPopBalloon(greenPopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.27), Size2(0.22, -1.0), 1.3413793103448275, Pair(1, 6), popBalloons = PopBalloon.GreenPopBalloon(greenPopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.22), Size2(0.25, -1.0), 1.3413793103448275, Pair(-1, 16), popBalloons = PopBalloon.GreenPopBalloon(greenPopFrames))
            )
        }
        blueBalloonDrawable?.let { drawable ->
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.24), Size2(0.23, -1.0), 1.3413793103448275, Pair(1, 8), popBalloons = PopBalloon.BluePopBalloon(bluePopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.22), Size2(0.26, -1.0), 1.3413793103448275, Pair(-1, 8), popBalloons = PopBalloon.BluePopBalloon(bluePopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.25), Size2(0.2, -1.0), 1.3413793103448275, Pair(1, 5), popBalloons = PopBalloon.BluePopBalloon(bluePopFrames))
            )
        }
        redBalloonDrawable?.let { drawable ->
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.29), Size2(0.221, -1.0), 1.3413793103448275, Pair(-1, 9), popBalloons = PopBalloon.RedPopBalloon(redPopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.30), Size2(0.28, -1.0), 1.3413793103448275, Pair(1, 10), popBalloons = PopBalloon.RedPopBalloon(redPopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.25), Size2(0.2, -1.0), 1.3413793103448275, Pair(-1, 7), popBalloons = PopBalloon.RedPopBalloon(redPopFrames))
            )
        }
        orangeBalloonDrawable?.let { drawable ->
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.26), Size2(0.21, -1.0), 1.3413793103448275, Pair(0, 5), popBalloons = PopBalloon.OrangePopBalloon(orangePopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.19), Size2(0.27, -1.0), 1.3413793103448275, Pair(-1, 6), popBalloons = PopBalloon.OrangePopBalloon(orangePopFrames))
            )
            balloonList.add(
                Balloon(drawable, Point2(0.42, -0.22), Size2(0.21, -1.0), 1.3413793103448275, Pair(1, 11), popBalloons = PopBalloon.OrangePopBalloon(orangePopFrames))
            )
        }
        return BalloonList(balloonList)
    }

    /**
     * All twelve frames are decoded together, and the list order is the playback order that
     * popFrame indexes. The other three loaders follow the same pattern.
     */
    private fun loadBluePopFrames(): List<Bitmap> {
        return listOf(
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_1),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_2),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_3),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_4),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_5),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_6),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_7),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_8),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_9),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_10),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_11),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_blue_pop_12)
        )
    }

    private fun loadGreenPopFrames(): List<Bitmap> {
        return listOf(
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_1),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_2),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_3),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_4),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_5),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_6),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_7),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_8),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_9),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_10),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_11),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_green_pop_12)
        )
    }

    private fun loadOrangePopFrames(): List<Bitmap> {
        return listOf(
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_1),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_2),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_3),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_4),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_5),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_6),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_7),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_8),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_9),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_10),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_11),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_orange_pop_12)
        )
    }

    private fun loadRedPopFrames(): List<Bitmap> {
        return listOf(
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_1),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_2),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_3),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_4),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_5),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_6),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_7),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_8),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_9),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_10),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_11),
            BitmapFactory.decodeResource(resources, R.drawable.balloon_red_pop_12)
        )
    }

    // Converts each balloon's relative position and size into pixels, once per balloon.
    private fun layoutBalloons() {
        // Before onSizeChanged nothing is converted. Those balloons stay relative, which also
        // keeps the animation task from cancelling.
        if (viewSize.width <= 0) return

        val viewWidth = viewSize.width.toDouble()
        val viewHeight = viewSize.height.toDouble()

        balloonProvider.value.getItems().forEach { balloon ->
            if (!balloon.isPositionAbsolute()) {
                // The flag is set first so each balloon is converted only once; a later call
                // leaves values that are already in pixels untouched.
                balloon.setPositionAbsolute(true)
                // When width is not positive it is derived from height divided by the balloon's
                // aspect ratio. Every balloon built here has a positive width.
                val width =
                    if (balloon.getSize().width > 0) balloon.getSize().width else balloon.getSize().height / balloon.aspectRatio
                val adjustedWidth = viewWidth * width
                // Height comes from width and the balloon's ratio, never from view height, so the
                // shape holds on any screen. In a 1000x2000 view, a width of 0.22 and a ratio of
                // 1.3414 give 220 x 295.1 px.
                val adjustedHeight = viewWidth * balloon.aspectRatio * width
                // y is flipped so the fraction counts up from the bottom. For example, y = -0.20
                // becomes 2000 * 1.2 = 2400, which is below the bottom edge.
                balloon.setPosition(Point2(
                    viewWidth * balloon.getPosition().x,
                    viewHeight * (1 - balloon.getPosition().y)
                ))
                balloon.setSize(Size2(
                    width = adjustedWidth,
                    height = adjustedHeight
                ))
            }
        }
    }

    // Draws the current pop frame enlarged around the popped balloon's bounds.
    private fun drawPopFrame(
        canvas: Canvas, popBalloonRes: List<Bitmap>
    ) {
        popBounds?.let {
            // The index -1 and any tick past the last of the 12 frames draw nothing, so extra
            // timer ticks are harmless.
            if (popFrame >= 0 && popFrame < popBalloonRes.size) {
                // Each edge moves by a quarter of its own coordinate, so rects farther from the
                // origin grow more. With integer division, (400,600,620,900) becomes
                // (300,450,775,1125).
                val left = it.left - (it.left / 4)
                val top = it.top - (it.top / 4)
                val right = it.right + (it.right / 4)
                val bottom = it.bottom + (it.bottom / 4)
                val rect = Rect(left, top, right, bottom)
                // A null source rect scales the whole bitmap into the rect.
                canvas.drawBitmap(popBalloonRes[popFrame], null, rect, null)
            }
        }
    }

    /**
     * A fresh task is needed each time because a TimerTask that has been scheduled or cancelled
     * cannot be scheduled again.
     */
    private fun createAnimationTask() {
        animationTask = object : TimerTask() {
            override fun run() {
                synchronized(lock) {
                    if(animationStartTime == null){
                        animationStartTime = System.currentTimeMillis()
                    }
                    // The timer stops once every positioned balloon has risen above the view.
                    var shouldCancel = true
                    // Runs once per tick on the Timer thread and mutates each balloon's position
                    // object in place.
                    balloonProvider.value.getItems().forEach { balloon ->
                        if (balloon.isPositionAbsolute()) {
                            balloon.getPosition().let {
                                // x advances on every tick, including after the balloon has
                                // stopped rising.
                                it.x += balloon.speed.first.toDouble()
                                // The balloon rises until y reaches -height, one full balloon
                                // height above the top edge. From y = 2400 with height 295.1 and a
                                // step of 6, that takes 450 ticks, about 11 s at 25 ms.
                                if (balloon.getPosition().y > -balloon.getSize().height) {
                                    shouldCancel = false
                                    it.y -= balloon.speed.second.toDouble()
                                }
                            }
                        } else {
                            // A balloon not yet laid out keeps the timer running.
                            shouldCancel = false
                        }
                    }
                    if (shouldCancel) {
                        // The task cancels its own Timer here. Clearing the reference makes
                        // scheduleAnimationTask build a new Timer next time.
                        animationTimer?.cancel()
                        animationTimer = null
                    }
                }
                // This call is outside the lock; postInvalidate may be called from a non-UI
                // thread.
                postInvalidate()
            }
        }
    }

    // Alternates between the two pop sounds.
    private fun togglePopSound() {
        // The first pop plays balloon_pop_1, and later pops alternate between the two sounds.
        val soundToPlay: Int = if (popSoundOn) {
            popSoundOn = false
            R.raw.balloon_pop_2
        } else {
            popSoundOn = true
            R.raw.balloon_pop_1
        }
        // MediaPlayer.create returns null on failure, so no sound plays then. Each pop gets its
        // own player, released when it completes.
        MediaPlayer.create(context, soundToPlay)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    /**
     * Builds the house path in pixels. Every x is shifted left by half the house width, and every
     * y except the start is shifted up by the house height. In a 1000x2000 view with a 600x1040
     * house, the path runs from (429, 2446) to (-15, -1520).
     */
    private fun animateAlongPath(screenWidth: Float, screenHeight: Float) {
        val balloonHeight: Float = scaledSize.height.toFloat()
        val balloonWidth: Float = scaledSize.width.toFloat() / 2

        val path: Path = Path()
        // The start sits below the bottom edge, so the house enters from off-screen.
        val startY = screenHeight * 1.223f
        path.moveTo(
            screenWidth * 0.729f - balloonWidth,
            startY
        )
        path.cubicTo(
            screenWidth * 0.731f - balloonWidth,
            startY - balloonHeight,
            screenWidth * 0.313f - balloonWidth,
            screenHeight * 1.226f - balloonHeight,
            screenWidth * 0.21f - balloonWidth,
            screenHeight * 0.924f - balloonHeight
        )
        path.cubicTo(
            screenWidth * 0.106f - balloonWidth,
            screenHeight * 0.622f - balloonHeight,
            screenWidth * 0.716f - balloonWidth,
            screenHeight * 0.56200004f - balloonHeight,
            screenWidth * 0.799f - balloonWidth,
            screenHeight * 0.329f - balloonHeight
        )
        val endX = screenWidth * 0.285f - balloonWidth
        // At this end the house's bottom, top + 1040, is -480 in the example, so it has fully left
        // the top.
        val endY = screenHeight * -0.24000001f - balloonHeight
        path.cubicTo(
            screenWidth * 0.88f - balloonWidth,
            screenHeight * 0.097f - balloonHeight,
            endX,
            endY,
            endX,
            endY
        )

        // forceClosed is false, so the path is not joined back to its start.
        val pathMeasure: PathMeasure = PathMeasure(path, false)
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(PathAnimatorUpdateListener(pathMeasure, this))
        // Runs for ten seconds with ValueAnimator's default accelerate-decelerate interpolator, so
        // the house eases in and out along the path.
        animator.setDuration(10000L)
        animator.start()
    }

    /**
     * Maps each animation frame to a point on the path and places the house's top-left corner
     * there.
     */
    private class PathAnimatorUpdateListener(
        private val measure: PathMeasure,
        private val view: BalloonRenderView
    ) :
        ValueAnimator.AnimatorUpdateListener {
        /**
         * Receives the x and y of the path point; the tangent is not requested.
         */
        private val tangentPosition: FloatArray = FloatArray(2)

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val animatedFraction = valueAnimator.animatedFraction
            // The interpolated fraction is scaled to a distance along the path, so 0.5 means half
            // the path length.
            measure.getPosTan(measure.length * animatedFraction, tangentPosition, null)

            view.houseBounds.left = tangentPosition[0].toInt()
            view.houseBounds.top = tangentPosition[1].toInt()
            // Width and height come from scaledSize, so the house keeps a constant size while it
            // moves.
            view.houseBounds.right = view.houseBounds.left + view.scaledSize.width.toInt()
            view.houseBounds.bottom = view.houseBounds.top + view.scaledSize.height.toInt()
            view.postInvalidate()
        }
    }

    /**
     * The mode changes even when deferred. The balloon timer is not touched, and this mode records
     * no balloon bounds, so taps fall through to super.
     */
    fun showBalloonHouse() {
        mode = BalloonType.BALLOON_HOUSE
        if (viewSize.width <= 0.0) {
            pendingBalloonHouse = true
            return
        }
        pendingBalloonHouse = false
        animateAlongPath(viewSize.width.toFloat(), viewSize.height.toFloat())
    }

    /**
     * The task is replaced before the size check, so a deferred call still leaves a fresh,
     * unscheduled task for the replay.
     */
    fun showBalloonOnly() {
        mode = BalloonType.BALLOON_ONLY
        animationStartTime = null
        val task = animationTask
        if (task == null) {
            createAnimationTask()
        } else {
            // Cancelling the old task stops two tasks from moving the same balloons on a shared
            // Timer.
            task.cancel()
            animationTask = null
            createAnimationTask()
        }
        if (viewSize.width <= 0.0) {
            pendingBalloonOnly = true
            return
        }
        pendingBalloonOnly = false
        balloonProvider.value.resetItems()
        layoutBalloons()
        scheduleAnimationTask()
    }

    /**
     * Reuses a running Timer or creates one. schedule with a period uses fixed-delay execution:
     * about 25 ms between runs, starting immediately.
     */
    private fun scheduleAnimationTask() {
        synchronized(lock) {
            if (animationTimer == null) {
                animationTimer = Timer()
            }
            animationTimer?.schedule(
                animationTask,
                0L,
                25L
            )
        }
    }

    /**
     * Balloons are scheduled before the size check. Without a size, layoutBalloons returns early
     * and the task runs idle until onSizeChanged replays this method, which replaces the task.
     */
    fun showBirthdayAndHomeLoan() {
        mode = BalloonType.BIRTHDAY_AND_HOME_LOAN
        animationStartTime = null
        val task = animationTask
        if (task == null) {
            createAnimationTask()
        } else {
            task.cancel()
            animationTask = null
            createAnimationTask()
        }
        balloonProvider.value.resetItems()
        layoutBalloons()
        scheduleAnimationTask()

        if (viewSize.width <= 0.0) {
            pendingBirthdayAndHomeLoan = true
            return
        }

        pendingBirthdayAndHomeLoan = false
        // The house path runs at the same time as the rising balloons.
        animateAlongPath(viewSize.width.toFloat(), viewSize.height.toFloat())
    }

    //region Overrides
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Clearing the map first means only balloons drawn in this pass can be hit, so a
            // removed balloon stops being tappable after the next draw.
            balloonBounds.clear()
            if (mode == BalloonType.BALLOON_ONLY) {
                balloonProvider.value.getItems().forEach { balloon ->
                    val bounds = balloon.getBounds()
                    balloonBounds[balloon as Balloon] = bounds
                    balloon.getDrawable().bounds = bounds
                    balloon.getDrawable().draw(canvas)
                }
            }
            // House-only mode records no balloon bounds.
            if (mode == BalloonType.BALLOON_HOUSE) {
                houseDrawable?.bounds = houseBounds
                houseDrawable?.draw(canvas)
            }
            if (mode == BalloonType.BIRTHDAY_AND_HOME_LOAN) {
                balloonProvider.value.getItems().forEach { balloon ->
                    val bounds = balloon.getBounds()
                    balloonBounds[balloon as Balloon] = bounds
                    balloon.getDrawable().bounds = bounds
                    balloon.getDrawable().draw(canvas)
                }

                houseDrawable?.bounds = houseBounds
                houseDrawable?.draw(canvas)
            }
            // The pop starts here, on the UI thread, so the CountDownTimer callbacks run on the UI
            // looper.
            if (popPending) {
                popPending = false
                togglePopSound()
                // A 300 ms countdown with 25 ms ticks gives about twelve ticks, one per frame;
                // onFinish hides the pop.
                object : CountDownTimer(
                    300L,
                    25L
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        popPending = false
                        ++popFrame
                        postInvalidate()
                    }

                    override fun onFinish() {
                        popFrame = -1
                        postInvalidate()
                    }
                }.start()
            }
            when {
                // Picks the frame list for the popped balloon's colour. A null popBalloon matches
                // no branch and draws nothing.
                popBalloon is PopBalloon.GreenPopBalloon -> drawPopFrame(
                    canvas, (popBalloon as PopBalloon.GreenPopBalloon).popBalloonRes
                )

                popBalloon is PopBalloon.BluePopBalloon -> drawPopFrame(
                    canvas, (popBalloon as PopBalloon.BluePopBalloon).popBalloonRes
                )

                popBalloon is PopBalloon.RedPopBalloon -> drawPopFrame(
                    canvas, (popBalloon as PopBalloon.RedPopBalloon).popBalloonRes
                )

                popBalloon is PopBalloon.OrangePopBalloon -> drawPopFrame(
                    canvas, (popBalloon as PopBalloon.OrangePopBalloon).popBalloonRes
                )
            }
        }
    }

    /**
     * A 1000 px width gives a 600 x 1040 house. Pending modes replay in a fixed order (house, then
     * balloons only, then both), and each replay sets mode, so the last one replayed wins.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val width = w.toDouble()
        val height = h.toDouble()
        viewSize = Size2(width, height)
        val scaledWidth = width * 0.6
        val scaledHeight = scaledWidth * aspectRatio
        scaledSize = Size2(scaledWidth, scaledHeight)

        if (pendingBalloonHouse) {
            showBalloonHouse()
        }

        if (pendingBalloonOnly) {
            showBalloonOnly()
        }

        if (pendingBirthdayAndHomeLoan) {
            showBirthdayAndHomeLoan()
        }
    }

    /**
     * A null event leaves x and y null, so no balloon matches and the event goes to super.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x: Int? = event?.x?.toInt()
        val y: Int? = event?.y?.toInt()
        // The loop iterates a copy of the entries in draw order, and the first balloon containing
        // the point is the one popped.
        for (entry in balloonBounds.entries.toList()) {
            x?.let { currentX ->
                y?.let { currentY ->
                    if (entry.value.contains(currentX, currentY)) {
                        // A repeated tap at the same coordinates is ignored.
                        if (currentX != lastClickedLocation?.first && currentY != lastClickedLocation?.second) {
                            // The balloon's bounds stay in balloonBounds until the next onDraw
                            // clears them.
                            balloonProvider.value.removeBalloon(entry.key)
                            popBalloon = entry.key.getPopBalloons()
                            lastClickedLocation = Pair(currentX, currentY)
                            popBounds = entry.value
                            popPending = true
                            // Reset to -1 so the first countdown tick shows frame 0.
                            popFrame = -1
                            // HapticFeedbackConstants.CONFIRM exists only from API 30, so older
                            // devices get no haptic.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                            }
                            balloonClickedListener?.onBalloonClicked()
                            // Returning true consumes the event, so only one balloon pops per
                            // touch event.
                            return true
                        }
                    }
                }
            }
        }
        // Touches that hit no balloon, or are ignored, fall back to the default View handling.
        return super.onTouchEvent(event)
    }
    //endregion

    interface BalloonClickedListener {
        /**
         * Called once per accepted tap, on the UI thread, after the balloon has been removed.
         */
        fun onBalloonClicked()
    }
}
