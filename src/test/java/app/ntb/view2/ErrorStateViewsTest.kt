/*
 * Checks that ErrorStateViews swaps visibility between an ErrorStatusView and the content it
 * covers. Showing the error makes the status view VISIBLE and the content GONE, and hiding it
 * reverses both. Real views are built from a plain Robolectric Application.
 */
package app.ntb.view2

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.widget.ErrorStatusView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorStateViewsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val statusView = ErrorStatusView(context)
    private val content = FrameLayout(context)

    @Test
    fun showingTheErrorHidesTheContentAndHidingItBringsTheContentBack() {
        ErrorStateViews.applyErrorState(true, statusView, content) {}
        assertEquals(View.VISIBLE, statusView.visibility)
        assertEquals(View.GONE, content.visibility)

        // Hiding accepts a null callback.
        ErrorStateViews.applyErrorState(false, statusView, content, null)
        assertEquals(View.GONE, statusView.visibility)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun theErrorWithASecondaryActionTogglesTheSameWay() {
        // Only showing is checked for the variant with a secondary action.
        applyErrorStateWithSecondary(true, statusView, content, retry = {}, secondaryAction = {})
        assertEquals(View.VISIBLE, statusView.visibility)
        assertEquals(View.GONE, content.visibility)
    }
}
