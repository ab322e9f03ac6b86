/*
 * Starts the change PIN activity with a plain intent and checks that its PIN fragment is attached
 * under its tag. It also checks that both the title and subtitle strings appear among the
 * activity's text views, which are found by walking the view tree from the window's decor view.
 */
package au.com.valrevan.changepin.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ResourceIds
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The change PIN screen, opened as the settings screen opens it, shows the PIN pad with its title and subtitle. */
@RunWith(RobolectricTestRunner::class)
class ChangePinActivityTest {

    @Test
    fun showsThePinEntryWithItsTitle() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(ChangePinActivity::class.java, Intent(context, ChangePinActivity::class.java))
            .setup().get()

        // The fragment is looked up by the tag it is added under; null here means the PIN pad was
        // never added.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("tag_pin_fragment"))
        val texts = textViews(activity.window.decorView).map { it.text.toString() }
        assertTrue(texts.contains(activity.getString(ResourceIds.change_pin_title)))
        assertTrue(texts.contains(activity.getString(ResourceIds.change_pin_subtitle)))
    }

    /**
     * Depth first, collects every TextView under the view, including subclasses such as buttons;
     * any other leaf view adds nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
