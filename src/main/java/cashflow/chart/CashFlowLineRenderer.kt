/*
 * Replaces the library's cubic line drawing so that segments ending at a prediction entry are
 * stroked with the data set's dash effect. drawCubicBezier walks the visible entries once and adds
 * each segment either to the solid cubicPath or to dashedPath. It then converts both paths from
 * value space to pixels and strokes them onto the bitmap canvas. Only the solid path is filled.
 */
package cashflow.chart

import android.graphics.Paint
import android.graphics.Path
import au.com.valrevan.dashboard.view.holder.CashFlowViewHolder
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max

class CashFlowLineRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler?
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Rebuilt on every drawCubicBezier call; it holds only the prediction segments.
     */
    private val dashedPath: Path = Path()

    override fun drawCubicBezier(dataSet: ILineDataSet) {
        val phaseY = mAnimator.phaseY
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mXBounds.set(mChart, dataSet)
        val intensity = dataSet.cubicIntensity
        cubicPath.reset()
        dashedPath.reset()
        if (mXBounds.range >= 1) {
            var prevDx: Float
            var prevDy: Float
            var curDx: Float
            var curDy: Float

            // prevPrev, prev, cur and next form a sliding window. Control points come from the
            // neighbours' differences scaled by cubicIntensity; for example, prevPrev.x 0, cur.x 2
            // and intensity 0.2 give prevDx 0.4.
            var prevPrev: Entry? = dataSet.getEntryForIndex(max(mXBounds.min - 1, 0))
            var prev: Entry? = dataSet.getEntryForIndex(max(mXBounds.min, 0))
            var cur: Entry? = prev


            if (cur == null) return

            cubicPath.moveTo(cur.x, cur.y * phaseY)

            var j: Int = mXBounds.min + 1
            var nextIndex = -1
            var dashedStarted = false

            var next: Entry
            while (j <= mXBounds.range + mXBounds.min) {

                // After the first step, cur already holds the previous next and nextIndex equals
                // j, so the entry is not fetched again.
                if (nextIndex != j) {
                    cur = dataSet.getEntryForIndex(j)
                }

                // At the last entry next falls back to the same index, so the lookup never passes
                // the end of the data set.
                nextIndex = if (j + 1 < dataSet.entryCount) j + 1 else j

                next = dataSet.getEntryForIndex(nextIndex)

                prevDx = (cur!!.x - prevPrev!!.x) * intensity
                prevDy = (cur.y - prevPrev.y) * intensity
                curDx = (next.x - prev!!.x) * intensity
                curDy = (next.y - prev.y) * intensity


                // Entries of this type go to a separate path that is drawn dashed
                if (cur.data is CashFlowViewHolder.ChartEntryType.PredicationsNetType) {

                    // The dashed path starts at the point before the first prediction segment, so
                    // it meets the solid line there.
                    if (!dashedStarted) {
                        dashedPath.moveTo(prev.x, prev.y * phaseY)
                        dashedStarted = true
                    }
                    dashedPath.cubicTo(
                        prev.x + prevDx,
                        (prev.y + prevDy) * phaseY,
                        cur.x - curDx,
                        (cur.y - curDy) * phaseY,
                        cur.x,
                        cur.y * phaseY
                    )

                } else {

                    cubicPath.cubicTo(
                        prev.x + prevDx,
                        (prev.y + prevDy) * phaseY,
                        cur.x - curDx,
                        (cur.y - curDy) * phaseY,
                        cur.x,
                        cur.y * phaseY
                    )
                }

                j++

                prevPrev = prev
                prev = cur
                cur = next
            }
        }

        // The fill is built from the solid path only, so prediction segments are never filled.
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset()
            cubicFillPath.addPath(cubicPath)
            drawCubicFill(
                mBitmapCanvas,
                dataSet,
                cubicFillPath,
                trans,
                mXBounds
            )
        }

        // The path effect is cleared so that the solid part is stroked undashed whatever effect
        // the paint carried before.
        mRenderPaint.pathEffect = null
        mRenderPaint.color = dataSet.getColor()
        mRenderPaint.style = Paint.Style.STROKE

        trans.pathValueToPixel(cubicPath)

        mBitmapCanvas.drawPath(cubicPath, mRenderPaint)


        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = dataSet.lineWidth
        paint.style = Paint.Style.STROKE
        paint.color = dataSet.color
        // If the data set has no dash effect, this sets null and the prediction segments are
        // stroked solid.
        paint.pathEffect = dataSet.dashPathEffect

        trans.pathValueToPixel(dashedPath)
        mBitmapCanvas.drawPath(dashedPath, paint)


        paint.pathEffect = null
    }
}
