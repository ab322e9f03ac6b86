/*
 * Draws a balance-over-time line graph and places one animated dot view per balance point.
 * `setContent` and `setContentWithAnimation` both feed a `BalanceHistoryGraph` into
 * `updateContent`. That method stores the graph, rebuilds the label maps, hides dots whose ids
 * have gone and calls invalidate. `onDraw` then scales the graph's own coordinate space (its
 * `width` and `height`) into padded pixel rectangles for the dividers, the line, the amount labels
 * and the date labels. Each line draw rebuilds `pointsByX`, which `onSingleTapUp` searches to pass
 * the nearest point to the click listener. The animated path calls `updateContent` again on every
 * animator frame with interpolated y positions.
 */
package au.com.valrevan.wealth.view

import accountutil.formatAmountParts
import analytics2.NoOpAnalytics
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.lottie.model.LottieHelperImpl
import app.balance.graph.BalanceHistoryGraph
import app.balance.graph.BalancePoint
import kotlin.collections.max
import kotlin.collections.min
import app.balance.graph.niceTicks
import app.resources5.TypeSevenIds
import app.wealth.view.AnimationViewCache
import gesture.GestureHelper
import app.wealth.inject.BalanceHistoryGraphComponent2
import serialization2.GsonSerializer
import theme.ColorRes
import app.torrimex.ViewUtils
import util.formatCalendar
import app.util3.getAppComponent
import util.yearSpan
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs

/**
 * The view is its own gesture listener. Only `onSingleTapUp` does any work; the other callbacks
 * return true or do nothing.
 */
class BalanceHistoryGraphView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), GestureDetector.OnGestureListener {
    /**
     * Must be set before `init(context)` builds `dotProvider`. That is why `injectDependencies`
     * runs first in `init`.
     */
    @Inject lateinit var lottieHelper: LottieHelper
    private val dividerStrokeWidth = resources.getDimension(TypeSevenIds.dividerStrokeWidth)
    private val yLabelWidth = resources.getDimension(TypeSevenIds.yLabelWidth)
    private val xLabelHeight = resources.getDimension(TypeSevenIds.xLabelHeight)
    private val lineStrokeWidth = resources.getDimension(TypeSevenIds.lineStrokeWidth)
    private lateinit var paintLine: Paint
    private lateinit var paintLineProgress: Paint
    private lateinit var mTextScaleXPaint: Paint
    private lateinit var mTextScaleYPaint: Paint
    private lateinit var paintDividerLine: Paint
    private lateinit var debugPaintXscale: Paint
    private lateinit var debugPaintYscale: Paint
    private lateinit var dotProvider: AnimationViewCache
    private lateinit var gestureDetector: GestureHelper
    /**
     * Maps each date label's text to its x in graph units. Because the key is the text, two points
     * formatted to the same label collapse into one entry, and the point iterated last keeps its
     * position.
     */
    private var xLabels: Map<String, Float>? = null
    private var debugColor: Int = Color.RED
    /**
     * Maps formatted amount text to its distance below the highest tick, in graph-height units.
     * The highest tick is at 0 and the lowest at `balanceHistory.height`.
     */
    private var yLabels: Map<String, Float>? = null
    private var labelPadding: Int = 0
    private var topPadding: Int = 0
    private var onItemClickListener: ((BalancePoint) -> Any)? = null
    /**
     * Keyed by pixel x from the most recent draw. Points that land on the same pixel x overwrite
     * each other, so only one of them can be tapped.
     */
    private var pointsByX: Map<Float, BalancePoint> = emptyMap()
    /**
     * A single `Path` that is reset before each dashed segment is drawn.
     */
    private val linePath = Path()
    private var balanceHistory: BalanceHistoryGraph? = null

    /**
     * Property initializers above run before this block, so `lineStrokeWidth` and the other
     * dimensions are already read when `init` uses them.
     */
    init {
        init(context)
    }

    private fun setupPaint(textPaintBig: Paint) {
        ViewUtils.applyFont(context, textPaintBig, 6)
    }

    private fun drawLineGraph(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        balanceHistory?.let { status: BalanceHistoryGraph ->
            val newPointsByX = HashMap<Float, BalancePoint>()
            var previousX: Float? = null
            var previousY: Float? = null
            status.points.sortedWith { a, b -> a.date.compareTo(b.date) }.forEach { p: BalancePoint ->
                val xPosition = left + (p.xPositionInGraph / status.width.toDouble() * width).toFloat()
                // Y is flipped so larger values rise: a `yPositionInGraph` of 0 sits on `bottom`,
                // and `status.height` sits on `top`.
                val yPosition = bottom.toFloat() - (p.yPositionInGraph.toDouble() / status.height * height).toFloat()

                // A segment is drawn only from the second sorted point onward. The segment ending
                // at the `isNow` point uses the dashed progress paint; every other segment is
                // solid.
                previousX?.let { px ->
                    previousY?.let { py ->
                        if (p.isNow) {
                            linePath.reset()
                            linePath.moveTo(px, py)
                            linePath.lineTo(xPosition, yPosition)
                            canvas.drawPath(linePath, paintLineProgress)
                        } else {
                            canvas.drawLine(px, py, xPosition, yPosition, paintLine)
                        }
                    }
                }
                previousX = xPosition
                previousY = yPosition

                // Before the dot view has been laid out its width and height are 0, so its corner
                // rather than its centre sits on the point.
                val animationView = dotProvider.getOrCreateView(p.id, this)
                animationView.translationX = xPosition - (animationView.width / 2)
                animationView.translationY = yPosition - (animationView.height / 2)

                newPointsByX[xPosition] = p
                // A selected dot starts looping only if it is not already animating, so repeated
                // draws don't restart it. Unselected dots are rewound to frame 0.
                if (p.isSelected) {
                    if (!animationView.isAnimating) {
                        animationView.loop(true)
                        animationView.playAnimation()
                    }
                } else {
                    animationView.progress = 0f
                    animationView.cancelAnimation()
                }
            }
            // The whole map is replaced after the loop, so taps never search a half-built map.
            pointsByX = newPointsByX
        }
    }

    /**
     * Divider y comes from `yLabels`, which holds distances from the top. For example, a tick
     * halfway between the extremes has position `height / 2` and is drawn halfway down the band.
     */
    private fun drawDividers(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        balanceHistory?.let { status: BalanceHistoryGraph ->
            val height = bottom - top
            yLabels?.forEach { (_: String, dollarValue: Float) ->
                val offsetFromTop = (dollarValue.toDouble() / status.height * height).toFloat()

                val startY = offsetFromTop + top
                canvas.drawLine(left.toFloat(), startY, right.toFloat(), startY, paintDividerLine)
            }
        }
    }

    private fun drawXLabels(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        xLabels?.forEach { (date: String, position: Float) ->
            val dateX = left + (position.toDouble() / balanceHistory!!.width * width).toFloat()
            // Places the text baseline at the vertical middle of the label band.
            val dateY = (bottom - ((bottom - top) / 2)).toFloat()
            canvas.drawText(date, dateX, dateY, mTextScaleXPaint)
        }
    }

    private fun drawYLabels(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        val height = bottom - top
        val textSize = mTextScaleYPaint.textSize
        yLabels?.forEach { (amount: String, position: Float) ->
            val amountY = top + (position.toDouble() / balanceHistory!!.height * height).toFloat() + (textSize / 3)
            // The x is the centre of the column, which matches the `CENTER` alignment of the
            // paint.
            val amountX = left + (right - left) / 2
            canvas.drawText(amount, amountX.toFloat(), amountY, mTextScaleYPaint)
        }
    }

    /**
     * Hides every cached id whose reference has cleared (`get()` returns null) or whose id no
     * longer appears among the graph's points.
     */
    private fun removeStaleDots(balanceHistory: BalanceHistoryGraph) {
        dotProvider.getViews().keys.filter { id ->
            if (dotProvider.getViews()[id]?.get() != null) {
                balanceHistory.points.none { p -> p.id == id }
            } else {
                true
            }
        }.forEach { id -> dotProvider.hideView(id) }
    }

    private fun init(context: Context) {
        injectDependencies()
        // A `ViewGroup` skips `onDraw` unless this flag is cleared.
        setWillNotDraw(false)

        val textColor = context.resources.getColor(ColorRes.graphText)
        val lineColor = context.resources.getColor(ColorRes.graphLine)
        val lineProgressColor = context.resources.getColor(ColorRes.graphDivider)
        val dividerLineColor = context.resources.getColor(ColorRes.graphDivider)

        paintLine = Paint().apply {
            isAntiAlias = true
        }.also { p ->
            p.strokeWidth = lineStrokeWidth
            p.color = lineColor
            p.style = Paint.Style.STROKE
        }

        paintLineProgress = Paint().apply {
            isAntiAlias = true
        }.also { p ->
            p.strokeWidth = lineStrokeWidth
            p.color = lineProgressColor
            p.style = Paint.Style.STROKE
            // The dash pattern is 15 px on and 8 px off, repeated, starting at phase 0.
            p.pathEffect = DashPathEffect(floatArrayOf(15.0f, 8.0f, 15.0f, 8.0f), 0.0f)
        }

        paintDividerLine = Paint().apply {
            isAntiAlias = true
        }.also { p ->
            p.strokeWidth = dividerStrokeWidth
            p.color = dividerLineColor
            p.style = Paint.Style.STROKE
        }

        debugPaintXscale = Paint().apply {
            isAntiAlias = true
        }.also { p ->
            p.strokeWidth = lineStrokeWidth
            p.color = debugColor
            p.style = Paint.Style.STROKE
        }

        debugPaintYscale = Paint().apply {
            isAntiAlias = true
        }.also { p ->
            p.strokeWidth = lineStrokeWidth
            p.color = debugColor
            p.style = Paint.Style.STROKE
        }

        val dimenButtonSize = TypeSevenIds.buttonSize

        // Half the dot dimension, which is the same resource passed to `AnimationViewCache`. This
        // leaves half a dot of room above a point drawn at the top.
        topPadding = context.resources.getDimensionPixelSize(dimenButtonSize) / 2

        labelPadding = context.resources.getDimensionPixelSize(TypeSevenIds.labelPadding)

        dotProvider = AnimationViewCache(context, dimenButtonSize, lottieHelper = lottieHelper)

        mTextScaleXPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.CENTER
        }.also { setupPaint(it) }.also { p ->
            p.textSize = resources.getDimensionPixelOffset(TypeSevenIds.textSizeXScale).toFloat()
        }
        mTextScaleYPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.CENTER
        }.also { p ->
            setupPaint(p)
        }.also { p ->
            p.textSize = resources.getDimensionPixelOffset(TypeSevenIds.textSizeYScale).toFloat()
        }
        gestureDetector = GestureHelper(context, this)
    }

    private fun injectDependencies() {
        // The layout preview has no app component, so it builds the helper directly. At runtime
        // the context must be an `Activity` because of the cast.
        if (!isInEditMode) {
            BalanceHistoryGraphComponent2.builder()
                    .appComponent(getAppComponent(context as Activity))
                    .build()
                    .inject(this)
        } else {
            lottieHelper = LottieHelperImpl(NoOpAnalytics(), GsonSerializer())
        }
    }

    /**
     * `height` is the year span of the points. A span of 1 or less gives an uppercased English
     * month abbreviation; a larger span gives a month/two-digit-year label.
     */
    private fun formatDateLabel(height: Int, date: Date): String {
        val dateInstance = Calendar.getInstance()
        dateInstance.time = date
        return if (height <= 1) {
            formatCalendar(dateInstance, "MMM").uppercase(Locale.ENGLISH)
        } else {
            formatCalendar(dateInstance, "MM/yy")
        }
    }

    /**
     * The `isNow` point gets an empty label, which draws nothing. Every `isNow` point shares the
     * `""` key.
     */
    private fun buildXLabels(balanceHistory: BalanceHistoryGraph) {
        val stringFloatMap = HashMap<String, Float>()
        val yearGap = yearSpan(balanceHistory.points.map(BalancePoint::date))
        val labeller: (Date) -> String = { date: Date -> formatDateLabel(yearGap, date) }
        balanceHistory.points.forEach { p ->
            val dateLabel = if (p.isNow) {
                ""
            } else {
                labeller(p.date)
            }
            stringFloatMap[dateLabel] = p.xPositionInGraph.toFloat()
        }
        xLabels = stringFloatMap
    }

    private fun buildYLabels(balanceHistory: BalanceHistoryGraph) {
        val stringFloatMap = HashMap<String, Float>()
        val amounts = balanceHistory.points.map(BalancePoint::balance)
        val height = balanceHistory.height
        // `formatAmountParts` returns display text plus an adjusted value. Ticks whose adjusted
        // value falls outside the min–max tick range are dropped.
        val ticks: List<BigDecimal> = amounts.niceTicks().toList()
        // Throws if `niceTicks` yields no ticks.
        val max: BigDecimal = ticks.max()!!
        val min: BigDecimal = ticks.min()!!
        ticks.forEach { amount: BigDecimal ->
            val amountParts = amount.formatAmountParts()
            val wholeAmount = amountParts.first
            val adjustedTick = amountParts.second

            if (adjustedTick <= max && adjustedTick >= min) {
                val adjustedOffsetFromMax = max - adjustedTick
                // For example, with ticks 0, 500 and 1000 and a height of 100, the 500 tick gets
                // (1000 − 500) / 1000 × 100 = 50.
                val scaled = adjustedOffsetFromMax.toDouble() / (max - min).toDouble() * height
                stringFloatMap[wholeAmount] = scaled.toFloat()
            }
        }
        yLabels = stringFloatMap
    }

    /**
     * Runs once per `setContent` call and once per animation frame. The labels are rebuilt before
     * invalidate, so the next draw sees labels that match the stored graph.
     */
    private fun updateContent(balanceHistory: BalanceHistoryGraph) {
        this.balanceHistory = balanceHistory
        buildXLabels(balanceHistory)
        buildYLabels(balanceHistory)
        removeStaleDots(balanceHistory)
        invalidate()
    }

    /**
     * Returning true claims the gesture, so later events such as the tap are still delivered.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onShowPress(e: MotionEvent) = Unit

    /**
     * Chooses the nearest point by x only, using the pixel positions recorded by the last draw.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val without = e.x
        val nearestPoint = findNearestPoint(without, pointsByX)
        val onItemClickListener = onItemClickListener
        if (onItemClickListener != null && nearestPoint != null) {
            onItemClickListener(nearestPoint)
        }
        return true
    }

    override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean = true

    override fun onLongPress(e: MotionEvent) = Unit

    override fun onFling(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean = true

    /**
     * Passes every event to the helper and consumes it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.handleTouch(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val topPadding = topPadding
        val leftPadding = labelPadding
        // The label column plus padding is used as the horizontal inset on both sides. For
        // example, with width 1000, `yLabelWidth` 80 and `labelPadding` 20, the inset is 100: the
        // line spans 100–900 and the dividers span 75–925.
        val rightPadding = (yLabelWidth + leftPadding).toInt()
        val bottomPadding = (xLabelHeight + (topPadding * 0.5f)).toInt()
        val width = width
        val height = height

        // Dividers are drawn first so the line and labels paint over them.
        drawDividers(canvas,
                left = (0 + rightPadding * 0.75f).toInt(),
                top = topPadding,
                right = (width - rightPadding * 0.75f).toInt(),
                bottom = height - bottomPadding)

        drawLineGraph(canvas,
                left = rightPadding,
                top = topPadding,
                right = width - rightPadding,
                bottom = height - bottomPadding)


        // Amount labels fill a left column with the same top and bottom as the line, so their
        // positions line up with the dividers.
        drawYLabels(canvas,
                left = 0,
                top = topPadding,
                right = yLabelWidth.toInt(),
                bottom = height - bottomPadding)

        // Date labels use the bottom band and the same horizontal range as the line, so each
        // label's x matches its point.
        drawXLabels(canvas,
                left = rightPadding,
                top = height - xLabelHeight.toInt(),
                right = width - rightPadding,
                bottom = height)
    }

    fun setContent(balanceHistory: BalanceHistoryGraph) {
        updateContent(balanceHistory)
    }

    /**
     * Points are paired by id. Points that exist only in the new graph grow from y 0. Points
     * missing from the new graph are dropped at once, because they are in neither list. The kept
     * points come first and the new ones after, and `drawLineGraph` re-sorts them by date.
     */
    fun setContentWithAnimation(newBalanceHistory: BalanceHistoryGraph) {
        val start = ArrayList<BalancePoint>()
        val end = ArrayList<BalancePoint>()
        balanceHistory?.let { balanceHistoryFrom ->
            balanceHistoryFrom.points.forEach { fromPoint ->
                // strategy. transition only the points that we're maintaining
                val toPoint = newBalanceHistory.points.find { it.id == fromPoint.id }
                if (toPoint != null) {
                    start.add(fromPoint.copy())
                    end.add(toPoint)
                }
            }
        }

        // also add the *end* points that were not in our source, starting at zero. The points
        // kept from the source were paired above.
        newBalanceHistory.points.forEach { toPoint ->
            val fromPoint = balanceHistory?.points?.find { it.id == toPoint.id }
            if (fromPoint == null) {
                start.add(toPoint.copy(yPositionInGraph = 0))
                end.add(toPoint)
            }
        }

        // The 0–100 value range is not read; each frame uses `animatedFraction` over the 800 ms
        // duration.
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f)
        animator.duration = 800
        animator.addUpdateListener { animation ->
            interpolateBalanceHistory(start, this, newBalanceHistory, end, animation)
        }
        animator.start()
    }

    fun setOnItemClicked(listener: (BalancePoint) -> Any) {
        onItemClickListener = listener
    }

    companion object {
        private fun interpolateBalanceHistory(
                start: ArrayList<BalancePoint>,
                view: BalanceHistoryGraphView,
                balanceHistoryTo: BalanceHistoryGraph,
                end: ArrayList<BalancePoint>,
                animation: ValueAnimator) {

            val fraction = animation.animatedFraction

            val points = ArrayList<BalancePoint>()
            for (i in start.indices) {
                val from = start[i]
                val to = end[i]

                // Linear blend of the two y positions. For example, from 40 to 80 at fraction 0.25
                // gives 30 + 20 = 50, truncated to an `Int`.
                val adjustedFrom = from.yPositionInGraph * (1.0f - fraction)
                val adjustedTo = to.yPositionInGraph * fraction
                val position = adjustedFrom + adjustedTo

                val adjusted = to.copy(yPositionInGraph = position.toInt())
                points.add(adjusted)
            }

            // Keeps every other field of the target graph and swaps in only the interpolated
            // points.
            view.updateContent(balanceHistoryTo.copy(points = points))
        }

        /**
         * Returns null for an empty map. Ties keep the key that comes first in map iteration,
         * because `sortedWith` is stable. For example, with keys 100 and 300 and x = 180, the
         * result is the point at 100 (distance 80 against 120).
         */
        fun findNearestPoint(x: Float, mapXPositionToPoint: Map<Float, BalancePoint>): BalancePoint? {
            val nearestX = mapXPositionToPoint.keys
                    .sortedWith { f1, f2 -> abs(f1 - x).compareTo(abs(f2 - x)) }
                    .firstOrNull() ?: return null
            return mapXPositionToPoint[nearestX]
        }
    }
}
