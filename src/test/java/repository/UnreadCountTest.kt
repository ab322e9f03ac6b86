/*
 * Checks the unread-count TextView extension: counts above the cap show the cap with a plus, and
 * zero hides the view.
 */
package repository

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnreadCountTest {

    @Test
    fun capsTheCountAndHidesWhenNothingIsUnread() {
        val view = TextView(ApplicationProvider.getApplicationContext())
        // 150 exceeds the cap of 99, so the text is 99+ and the view is visible.
        view.setUnreadCount(150, 99)
        assertEquals("99+", view.text.toString())
        assertEquals(View.VISIBLE, view.visibility)
        // A zero count sets the visibility to GONE.
        view.setUnreadCount(0, 99)
        assertEquals(View.GONE, view.visibility)
    }
}
