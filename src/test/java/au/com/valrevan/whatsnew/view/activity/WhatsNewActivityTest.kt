/*
 * Starts WhatsNewActivity under Robolectric and checks that, once resumed, it has its injected
 * presenter and shows one page, one title and one action button per item, with the first title
 * displayed.
 */
package au.com.valrevan.whatsnew.view.activity

import android.os.Looper
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.R
import au.com.valrevan.widget.ViewSwapAnimator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screen injects its presenter through WhatsNewComponent; on resume the presenter loads the items and the dark mode into it. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewActivityTest {

    @Test
    fun resumedScreenShowsOnePageATitleForEachItem() {
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(WhatsNewActivity::class.java).setup()
        // Running the main looper's queued work lets anything the resume posted finish before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        assertNotNull(activity.presenter)
        // The pager adapter's page count is the number of items that every later check compares
        // against.
        val pages = activity.findViewById<ViewPager>(R.id.whats_new_view_pager).adapter!!.count
        assertEquals(pages, activity.findViewById<ViewSwapAnimator>(R.id.animator_whats_new_titles_light).childCount)
        assertEquals(pages, activity.findViewById<ViewSwapAnimator>(R.id.whats_new_action_buttons).childCount)
        // The flipper starts on its first title.
        assertEquals(0, activity.findViewById<ViewFlipper>(R.id.whats_new_title_flipper).displayedChild)
    }
}
