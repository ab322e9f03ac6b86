package au.com.valrevan.occupation.view

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.MBEditView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The occupation search (which the manifest declares and no screen of the first commit opens): the
 * occupations under their first letters, narrowed by the typed text, and the one tapped handed back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SearchOccupationActivityTest {

    @Test
    fun typedTextNarrowsTheListAndTheTappedOccupationIsReturned() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, SearchOccupationActivity::class.java)
        app.packageManager.getActivityInfo(ComponentName(app, SearchOccupationActivity::class.java), 0)
        val controller = Robolectric.buildActivity(SearchOccupationActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A", "Accountant", "Actor", "B", "Baker"), listed(activity).take(5))

        activity.findViewById<MBEditView>(au.com.valrevan.R.id.searchEdit).setText("bak")
        // The list adapter works out the change off the main thread, then lays out the narrowed
        // items on the next frames.
        val end = System.currentTimeMillis() + 10_000
        while (listed(activity).contains("Engineer") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(listOf("B", "Baker"), listed(activity).dropWhile { it != "B" })

        rowShowing(activity, "Baker").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Baker", shadowOf(activity).resultIntent.getStringExtra("select_result_occupation"))
    }

    @Test
    fun resumedSearchListsEachOccupationOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(SearchOccupationActivity::class.java, Intent(app, SearchOccupationActivity::class.java)).setup()
        // The presenter detaches when the screen pauses and attaches again when it resumes.
        controller.pause().resume()
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(listOf("A", "Accountant", "Actor", "B", "Baker"), listed(controller.get()).take(5))
        // Six occupations under five first letters.
        val list = controller.get().findViewById<RecyclerView>(au.com.valrevan.R.id.recyclerView)
        assertEquals(11, list.adapter!!.itemCount)
    }

    /** The list's texts: the letter headers and the occupations' labels, from the first header on. */
    private fun listed(activity: Activity) = visibleTexts(activity).filter { it.isNotEmpty() }.dropWhile { it != "A" && it != "B" }

    private fun rowShowing(activity: Activity, text: String): View {
        fun find(view: View): View? {
            if (view is ViewGroup && view.isClickable) {
                val label = (0 until view.childCount).map { view.getChildAt(it) }
                    .flatMap { (it as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) } ?: listOf(it) }
                if (label.any { it is TextView && it.text.toString() == text }) return view
            }
            return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        }
        return find(activity.window.decorView) ?: throw AssertionError("no row shows \"$text\": ${visibleTexts(activity)}")
    }
}
