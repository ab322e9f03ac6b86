/*
 * Checks under Robolectric that BitmapUtils.captureViewBitmap can capture a laid-out View with its
 * drawing cache enabled, and that capturing leaves the view's own cache bitmap unrecycled, so a
 * second capture still works.
 */
package app.util3

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BitmapUtilsTest {

    @Test
    fun aViewThatKeepsItsDrawingCacheCanBeCapturedAgain() {
        val view = View(ApplicationProvider.getApplicationContext()).apply {
            // Gives the view a 20 by 10 size; without a layout it would have no size to draw.
            layout(0, 0, 20, 10)
            isDrawingCacheEnabled = true
        }

        assertNotNull(BitmapUtils.captureViewBitmap(view))
        assertFalse(view.drawingCache!!.isRecycled)
        assertNotNull(BitmapUtils.captureViewBitmap(view))
    }
}
