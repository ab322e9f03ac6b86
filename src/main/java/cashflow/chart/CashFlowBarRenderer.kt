/*
 * Draws the cash-flow bar chart on top of the library's bar renderer. drawDataSet loads each data
 * set into a bar buffer, converts it to pixels and draws each visible bar as a rounded rectangle.
 * Credit and debit prediction entries also get a full-height tinted column behind them, and their
 * bars are drawn in the prediction colour with a border. The prediction columns share state: the
 * first credit column stores its pixel corner in labelX and labelY, and the first debit column
 * later prints the predictions label there, so credits must be drawn first. A zero line is drawn
 * last, and highlights only get their draw position recorded.
 */
package cashflow.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.observers.ColorResolver
import app.resources5.ResourceIds
import au.com.valrevan.dashboard.view.holder.CashFlowViewHolder
import colors.ColorRes
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

class CashFlowBarRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val groupSpace: Float,
    private val context: Context
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Corner radius in pixels, used for both the fill and the border of every bar.
     */
    private val cornerRadius = 50.0f
    private val bufferRect = RectF()
    /**
     * Pixel corner of the first credit prediction column, written in drawBarColumn and read when
     * the first debit column draws the label; both stay 0 until a credit column sets them.
     */
    @Volatile
    private var labelX: Float = 0.0f
    @Volatile
    private var labelY: Float = 0.0f

    /**
     * Places the label in from the given corner by half the text size horizontally and by 1.5
     * times the text size downward, so 9dp text lands 4.5dp right and 13.5dp down. Nothing is
     * drawn while either coordinate is 0 or less, which is the case before any credit column has
     * stored a position.
     */
    private fun drawLabel(c: Canvas, left: Float, top: Float) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = Utils.convertDpToPixel(9f)
            color = ColorResolver.getColor(context, ColorRes.predictionLabelText)
            textAlign = Paint.Align.LEFT
        }

        if (left > 0 && top > 0) {
            val label = context.getString(ResourceIds.predictionsLabel)
            c.drawText(
                label,
                left + textPaint.textSize / 2,
                top + textPaint.textSize * 1.5f,
                textPaint
            )
        }
    }

    /**
     * Uses the four buffer floats starting at index (left, top, right, bottom) to draw the bar
     * twice: filled with mRenderPaint, then outlined with mBarBorderPaint, whose colour and width
     * drawDataSet sets just before the call.
     */
    private fun drawRoundedBar(
        c: Canvas,
        buffer: BarBuffer,
        index: Int,
        entry: Entry
    ) {
        val top = getBarTop(buffer, index, entry)
        c.drawRoundRect(
            buffer.buffer[index],
            top,
            buffer.buffer[index + 2],
            buffer.buffer[index + 3],
            cornerRadius,
            cornerRadius,
            mRenderPaint
        )
        c.drawRoundRect(
            buffer.buffer[index],
            top,
            buffer.buffer[index + 2],
            buffer.buffer[index + 3],
            cornerRadius,
            cornerRadius,
            mBarBorderPaint
        )
    }

    // Fills the background of a prediction column; the first credit column remembers where the label goes,
    // the first debit column draws it there.
    private fun drawBarColumn(
        c: Canvas,
        dataSet: IBarDataSet,
        entry: Entry,
        barWidth: Float
    ) {
        val x = entry.x
        val trans = mChart.getTransformer(dataSet.axisDependency)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ColorResolver.getColor(context, ColorRes.prediction)
        }

        val rect = RectF()

        // Only credit and debit prediction entries get a column; any other data matches neither
        // branch and nothing is drawn.
        when (val data = entry.data) {
            
            is CashFlowViewHolder.ChartEntryType.PredicationsCr -> {
                // Edges are in x-value units before conversion: for x = 5, barWidth 0.3 and
                // groupSpace 0.4, the credit column spans 4.3 to 5.3, and the debit column below
                // spans 4.85 to 5.5.
                rect.left = x - barWidth - groupSpace
                rect.right = x + barWidth
                trans.rectValueToPixel(rect)
                // Top and bottom are set after conversion, so the column always fills the whole
                // content height whatever the y-range.
                rect.top = mViewPortHandler.contentTop()
                rect.bottom = mViewPortHandler.contentBottom()
                c.drawRect(rect, paint)
                if (data.isFirstPredications){
                    labelX = rect.left
                    labelY = rect.top
                }

            }

            is CashFlowViewHolder.ChartEntryType.PredicationsDr -> {
                rect.left = x - barWidth / 2
                rect.right = x + barWidth + groupSpace / 2
                trans.rectValueToPixel(rect)
                rect.top = mViewPortHandler.contentTop()
                rect.bottom = mViewPortHandler.contentBottom()
                c.drawRect(rect, paint)
                if (data.isFirstPredications) drawLabel(c, labelX, labelY)
            }
        }
    }

    /**
     * Draws a 1px line across the content area at the pixel height of y = 0. The clip is the
     * content rect less 1px at the top and bottom, so a zero level outside the visible range is
     * clipped away; restoreToCount then removes the clip before later drawing.
     */
    private fun drawZeroLine(c: Canvas, dataSet: IBarDataSet) {
        val clipRestoreCount = c.save()
        val clipRect = RectF()
        val zeroBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        clipRect.set(mViewPortHandler.contentRect)
        clipRect.inset(0.0f, 1.0f)
        c.clipRect(clipRect)

        val trans = mChart.getTransformer(dataSet.axisDependency)
        val zeroPoint = trans.getPixelForValues(0.0f, 0.0f)

        zeroBarPaint.color = ColorResolver.getColor(context, ColorRes.zeroLine)
        zeroBarPaint.strokeWidth = 1.0f
        zeroBarPaint.style = Paint.Style.STROKE

        val zeroPath = Path().apply {
            reset()
            moveTo(mViewPortHandler.contentLeft(), zeroPoint.y.toFloat())
            lineTo(mViewPortHandler.contentRight(), zeroPoint.y.toFloat())
        }

        c.drawPath(zeroPath, zeroBarPaint)
        c.restoreToCount(clipRestoreCount)
    }

    // Positive bars lower than 1dp are raised to 1dp so they stay visible.
    private fun getBarTop(buffer: BarBuffer, index: Int, entry: Entry): Float {
        val minBarHeight = Utils.convertDpToPixel(1f)
        // Height is bottom minus top in pixels, and only the top moves: with top 200, bottom 200.5
        // and 1dp = 3px, the top becomes 197 and the bar is 3.5px tall. Zero and negative entries
        // keep their height.
        return if ((buffer.buffer[index + 3] - buffer.buffer[index + 1]) < minBarHeight && entry.y > 0f) {
            buffer.buffer[index + 1] - minBarHeight
        } else {
            buffer.buffer[index + 1]
        }
    }
    
    /**
     * Draws optional shadows, then each bar with its prediction column, then the zero line.
     * Entries past the animated count maxX are not drawn: with 10 entries and phaseX 0.45, maxX is
     * ceil(4.5) = 5.
     */
    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        dataSet.barBorderWidth
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        val entryCount = dataSet.entryCount
        val maxX = minOf(ceil((entryCount * phaseX).toDouble()).toInt(), entryCount)
        val barWidth = mChart.barData.barWidth

        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor
            val halfBarWidth = 0.5f * barWidth

            // Each shadow is a full-height rectangle one bar wide. Shadows wholly left of the
            // viewport are skipped, and the loop stops at the first one that starts past the right
            // edge, which relies on entries being in x order.
            for (i in 0 until maxX) {
                val centerX = dataSet.getEntryForIndex(i).x

                bufferRect.left = centerX - halfBarWidth
                bufferRect.right = centerX + halfBarWidth
                trans.rectValueToPixel(bufferRect)

                if (!mViewPortHandler.isInBoundsLeft(bufferRect.right)) {
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(bufferRect.left)) {
                    break
                }

                bufferRect.top = mViewPortHandler.contentTop()
                bufferRect.bottom = mViewPortHandler.contentBottom()
                c.drawRect(bufferRect, mShadowPaint)
            }
        }

        // The buffer is filled in value space with four floats per bar (left, top, right, bottom),
        // then converted to pixels in place, so j steps by 4 and j / 4 is the entry index.
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1
        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        while (j < buffer.size()) {
            // The same viewport test is applied to pixel edges: bars ending left of the view are
            // skipped, and the loop stops at the first bar starting past the right edge.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break
            }

            if (!isSingleColor) {
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            // Gradients run vertically from the bar bottom to its top; when a per-entry gradient
            // list is present, it replaces the single gradient set just before.
            if (dataSet.gradientColor != null) {
                val gradientColor = dataSet.gradientColor
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    gradientColor.startColor,
                    gradientColor.endColor,
                    Shader.TileMode.MIRROR
                )
            }

            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }

            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

            val entryIndex = j / 4
            if (entryIndex < maxX) {
                val entry = dataSet.getEntryForIndex(entryIndex)

                // Runs for every entry but paints only for prediction entries, and it does so
                // before the bar so that the column sits behind it.
                drawBarColumn(c, dataSet, entry, barWidth)

                // Prediction bars are recoloured and bordered, while any other bar is only filled,
                // with no border.
                when (val data = entry.data) {
                    is CashFlowViewHolder.ChartEntryType.PredicationsCr -> {
                        val color = ColorResolver.getColor(context, ColorRes.prediction)
                        mRenderPaint.color = color
                        drawRoundedBar(c, buffer, j, entry)
                    }
                    is CashFlowViewHolder.ChartEntryType.PredicationsDr -> {
                        val color = ColorResolver.getColor(context, ColorRes.prediction)
                        mRenderPaint.color = color
                        drawRoundedBar(c, buffer, j, entry)
                    }
                    else -> {
                        val top = getBarTop(buffer, j, entry)
                        c.drawRoundRect(
                            buffer.buffer[j],
                            top,
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3],
                            cornerRadius,
                            cornerRadius,
                            mRenderPaint
                        )

                        // When the following entry is a prediction, its column is painted right
                        // after this bar; the next iteration paints that column again before
                        // drawing its own bar.
                        val nextIndex = entryIndex + 1
                        if (nextIndex < maxX) {
                            val nextEntry = dataSet.getEntryForIndex(nextIndex)
                            val nextData = nextEntry.data
                            if (nextData is CashFlowViewHolder.ChartEntryType.PredicationsDr ||
                                nextData is CashFlowViewHolder.ChartEntryType.PredicationsCr
                            ) {
                                drawBarColumn(c, dataSet, nextEntry, barWidth)
                            }
                        }
                    }
                }
            }
            j += 4
        }

        // Drawn after every bar so that the zero line lies on top of them.
        drawZeroLine(c, dataSet)
    }

    /**
     * Draws nothing on the canvas. For each highlight whose data set allows highlighting and whose
     * entry is within the x bounds, it only records the pixel position of the value through
     * setDraw, with y scaled by the animation phase.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData

        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex) as? IBarDataSet

            if (set == null || !set.isHighlightEnabled) {
                continue
            }

            val e = set.getEntryForXValue(high.x, high.y) as? BarEntry

            if (!isInBoundsX(e, set)) {
                continue
            }

            val trans = mChart.getTransformer(set.axisDependency)
            val pix = trans.getPixelForValues(high.x, high.y * mAnimator.phaseY)
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())
        }
    }
}
