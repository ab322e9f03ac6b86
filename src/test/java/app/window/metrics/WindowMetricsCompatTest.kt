/*
 * Checks that WindowMetricsCompat's equality and hash code depend on both its bounds and its
 * density, and that getBounds gives back the rectangle it was built with. Robolectric supplies the
 * real android.graphics.Rect these tests build.
 */
package app.window.metrics

import android.app.Application
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowMetricsCompatTest {
    @Test
    fun metricsWithTheSameBoundsAndDensityAreEqual() {
        val first = WindowMetricsCompat(Rect(0, 0, 1080, 2400), 2.75f)
        val second = WindowMetricsCompat(Rect(0, 0, 1080, 2400), 2.75f)

        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        assertEquals(Rect(0, 0, 1080, 2400), first.getBounds())
    }

    @Test
    fun anotherDensityOrSizeIsNotEqual() {
        val metrics = WindowMetricsCompat(Rect(0, 0, 1080, 2400), 2.75f)

        assertNotEquals(metrics, WindowMetricsCompat(Rect(0, 0, 1080, 2400), 3f))
        // A one-pixel difference in height (2400 against 2399) is enough to make the metrics
        // unequal.
        assertNotEquals(metrics, WindowMetricsCompat(Rect(0, 0, 1080, 2399), 2.75f))
    }
}
