/*
 * Builds the sub-renderers of a combined chart in the chart's draw order, adding one only for the
 * kinds of data the chart actually holds. Bar and line data get the cash-flow renderers, while
 * bubble, candle and scatter data use the library's stock renderers. groupSpace and context are
 * only passed on to the bar renderer.
 */
package cashflow.chart

import android.content.Context
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CashFlowCombinedRenderer(
    chart: CombinedChart?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?,
    private val groupSpace: Float,
    private val context: Context?
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The list is cleared first, so repeated calls rebuild it instead of adding duplicates; if the
     * weakly held chart is gone, the list stays empty.
     */
    override fun createRenderers() {
        mRenderers.clear()

        val chart = mChart.get() as CombinedChart?
        if (chart != null) {
            val orderArray = chart.drawOrder

            // Renderers draw in list order, so data listed later in drawOrder paints over earlier
            // data.
            orderArray.forEach { order ->
                when (order) {
                    DrawOrder.BAR -> {
                        // Without a context no bar renderer is created, so bar data then has no
                        // renderer at all.
                        if (chart.barData != null && context != null) {
                            mRenderers.add(
                                CashFlowBarRenderer(
                                    chart,
                                    mAnimator,
                                    mViewPortHandler,
                                    groupSpace, context
                                )
                            )
                        }
                    }
                    DrawOrder.BUBBLE -> {
                        if (chart.bubbleData != null) {
                            mRenderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler))
                        }
                    }
                    DrawOrder.LINE -> {
                        if (chart.lineData != null) {
                            mRenderers.add(CashFlowLineRenderer(chart, mAnimator, mViewPortHandler))
                        }
                    }
                    DrawOrder.CANDLE -> {
                        if (chart.candleData != null) {
                            mRenderers.add(
                                CandleStickChartRenderer(
                                    chart,
                                    mAnimator,
                                    mViewPortHandler
                                )
                            )
                        }
                    }
                    DrawOrder.SCATTER -> {
                        if (chart.scatterData != null) {
                            mRenderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler))
                        }
                    }
                }
            }
        }
    }
}
