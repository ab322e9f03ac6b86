/*
 * Provides a chart marker that is sized once when it is built. On each draw it is stretched from
 * the top of the chart content down to the touched point and centred on that point's x position.
 */
package cashflow.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.resources5.ViewIds
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.Utils

/**
 * Inflates layoutRes into this view, unless the MarkerView constructor already has, and measures it
 * so the marker has a size before its first draw.
 */
@SuppressLint("ViewConstructor")
class ChartMarkerView(context: Context, layoutRes: Int) : MarkerView(context, layoutRes) {

    init {
        setupLayoutResource(layoutRes)
    }

    /**
     * Measuring with UNSPECIFIED specs lets the layout take its natural size. Laying it out at 0,0
     * gives it the width that draw later uses for centring.
     */
    private fun setupLayoutResource(layoutRes: Int) {
        val inflated = if (childCount == 0) LayoutInflater.from(context).inflate(layoutRes, this) else this
        inflated.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        inflated.layout(0, 0, inflated.measuredWidth, inflated.measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val saveClipIndex = canvas.save()

        val parentView = findViewById<View>(ViewIds.markerContainer)

        chartView?.let { chart ->
            with(parentView) {
                // Centres the container on posX using its current width, so width 100 at posX 300
                // spans 250 to 350. The top is the content top minus extraTopOffset converted to
                // pixels, and the bottom is posY.
                layout((posX - width / 2).toInt(),
                        (chart.viewPortHandler.contentTop() - Utils.convertDpToPixel(chart.extraTopOffset)).toInt(),
                        (posX + width / 2).toInt(),
                        posY.toInt())
                // Calls the one-argument View.draw, not this three-argument override, so there is
                // no recursion.
                this@ChartMarkerView.draw(canvas)
            }

            // Pairs with the canvas.save at the start of draw.
            canvas.restoreToCount(saveClipIndex)
        }
    }
}
