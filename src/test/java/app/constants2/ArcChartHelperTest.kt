/*
 * Checks how ArcChartHelper.applyStyle sets up a chart made by createArcChart for a given
 * percentage. Zero gets a full dotted ring in the background colour. Any other value gets a stroke
 * ring animating toward that value, drawn in dark blue at a width taken from a dimension resource.
 */
package app.constants2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.widget.ArcChartView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArcChartHelperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun zeroPercentShowsTheFullDottedLoadingRing() {
        val chart = ArcChartHelper.createArcChart(context)

        // Zero is the special case here, not a value drawn as an empty ring.
        ArcChartHelper.applyStyle(chart, 0)

        assertEquals(ArcChartView.Style.DOTS, chart.style)
        assertEquals(270f, chart.startAngle)
        assertEquals(52, chart.maxDots)
        // Progress is 100 even though the percentage is 0, so every dot of the ring is drawn.
        assertEquals(100f, chart.progress)
        assertEquals(context.getColor(R.color.progress_background), chart.progressRingColor)
    }

    @Test
    fun otherPercentagesAnimateTheStrokeUpToThem() {
        val chart = ArcChartHelper.createArcChart(context)

        ArcChartHelper.applyStyle(chart, 40)

        assertEquals(ArcChartView.Style.STROKE, chart.style)
        // The percentage becomes the animation target rather than being set as progress directly.
        assertEquals(40, chart.animationTargetProgress)
        assertEquals(context.getColor(R.color.base_dark_blue), chart.progressRingColor)
        // The stroke width is read from the dimension resource, so it follows the test's screen
        // density.
        assertEquals(context.resources.getDimension(R.dimen.size_nine), chart.strokeWidth)
    }
}
