/*
 * Builds a ProgressStepsLayout on the Robolectric application and checks the children that
 * updateSteps lays out and their colours. It also checks that a progress beyond the step count is
 * refused.
 */
package au.com.valrevan

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressStepsLayoutTest {

    private fun layout() = ProgressStepsLayout(ApplicationProvider.getApplicationContext<Application>(), null)

    /**
     * Each child's background is read as a ColorDrawable, so a child with another kind of
     * background fails the cast here.
     */
    private fun colorOf(layout: ProgressStepsLayout, index: Int) =
        (layout.getChildAt(index).background as ColorDrawable).color

    @Test
    fun stepsAreFilledUpToProgressWithDividersBetween() {
        val layout = layout()
        layout.colorFilled = Color.BLUE
        layout.colorEmpty = Color.GRAY

        layout.updateSteps(1, 4)

        // Four steps and three dividers: step, divider, step, divider, ...
        assertEquals(7, layout.childCount)
        assertEquals(Color.BLUE, colorOf(layout, 0))
        // With progress 1 only the first step (child 0) is filled. The second step sits at index 2
        // because a divider takes index 1.
        assertEquals(Color.GRAY, colorOf(layout, 2))
        assertEquals(Color.GRAY, colorOf(layout, 6))
    }

    @Test(expected = IllegalArgumentException::class)
    fun progressBeyondCountIsRefused() {
        layout().updateSteps(5, 4)
    }
}
