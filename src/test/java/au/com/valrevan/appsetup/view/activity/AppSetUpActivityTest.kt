/*
 * Builds the app setup activity from its createIntent, runs the pending main looper work once,
 * then checks that the toolbar shows the string from ResourceIds and that the steps list's adapter
 * holds at least one item.
 */
package au.com.valrevan.appsetup.view.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ResourceIds
import au.com.valrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app setup screen, opened as the menu opens it, shows its title and its list of setup steps. */
@RunWith(RobolectricTestRunner::class)
class AppSetUpActivityTest {

    @Test
    fun showsItsTitleAndSetupSteps() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(AppSetUpActivity::class.java, AppSetUpActivity.createIntent(context))
            .setup().get()
        // Runs work queued during setup, so the title and list are read after it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(ResourceIds.appSetupToolbarTitle),
            activity.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())
        // The !! fails the test if the recycler view has no adapter.
        val steps = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
        assertTrue(steps.itemCount > 0)
    }
}
