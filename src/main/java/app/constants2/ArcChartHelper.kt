/*
 * Sets up ArcChartView rings for a completion percentage, with both styles starting at 270
 * degrees. A percentage of 0 gets a dotted placeholder ring with a one-second loading animation.
 * Any other value gets a blue gradient stroke that animates to that percentage. createArcChart
 * passes no attribute set, so the look comes from applyStyle.
 */
package app.constants2

import android.content.Context
import au.com.valrevan.widget.ArcChartView

object ArcChartHelper {
    fun createArcChart(context: Context): ArcChartView {
        return ArcChartView(context, null)
    }

    fun applyStyle(arcChartView: ArcChartView, completedPercentage: Int) {
        arcChartView.startAngle = 270f
        // With progress at 100 and the ring in the background colour, the whole dotted ring is
        // drawn as a placeholder.
        if (completedPercentage == 0) {
            arcChartView.style = ArcChartView.Style.DOTS
            arcChartView.maxDots = 52
            arcChartView.progress = 100f
            arcChartView.progressRingColor =
                arcChartView.context.getColor(R.color.progress_background)
            arcChartView.strokeWidth = arcChartView.resources.getDimension(R.dimen.size_seven)
            arcChartView.startLoadingAnimation(1000L)
        } else {
            arcChartView.style = ArcChartView.Style.STROKE
            val lightBlue: Int = arcChartView.context.getColor(R.color.base_light_blue)
            val darkBlue: Int = arcChartView.context.getColor(R.color.base_dark_blue)
            arcChartView.progressBaseColor =
                arcChartView.context.getColor(R.color.base_light_blue_alpha_45)
            arcChartView.progressRingColor = arcChartView.context.getColor(R.color.base_dark_blue)
            arcChartView.setShaderColors(listOf(lightBlue, darkBlue))
            arcChartView.strokeWidth = arcChartView.resources.getDimension(R.dimen.size_nine)
            // The value is not clamped here: 40 animates to 40, and values below 0 or above 100
            // pass through as they are.
            arcChartView.animationTargetProgress = completedPercentage
            arcChartView.startProgressAnimation()
        }
    }
}
