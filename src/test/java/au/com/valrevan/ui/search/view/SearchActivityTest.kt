/*
 * Starts the transaction search with a null query and checks that it stays open and shows three
 * suggestion tabs.
 */
package au.com.valrevan.ui.search.view

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The transaction search, opened through newIntent with no query, shows the suggested searches in their three tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun showsTheSuggestedSearchTabs() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.newIntent(context, null))
            .setup().get()
        // Idling runs the posted work so the tabs exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}
