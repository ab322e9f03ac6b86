/*
 * Gets the launch intent from the app component's intentNavigator, starts
 * MeltaTecAcknowledgementActivity with it and checks two things: the screen stays open, and some
 * TextView anywhere in its window shows the acknowledgement string. textViews flattens the
 * window's view tree so the copy can be found wherever it is laid out.
 */
package au.com.valrevan.ui.meltatec

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import strings.StringIds

/** The MeltaTec acknowledgement, opened with the intent that IntentNavigator builds, shows its acknowledgement copy. */
@RunWith(RobolectricTestRunner::class)
class MeltaTecAcknowledgementActivityTest {

    @Test
    fun showsTheAcknowledgement() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val intent = app.createAppComponent().intentNavigator().openMeltaTecAcknowledgement()
        val activity = Robolectric.buildActivity(MeltaTecAcknowledgementActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        // The expected copy is resolved from StringIds, so the test follows whatever text the
        // resource holds.
        val acknowledgement = activity.getString(StringIds.acknowledgementText)
        assertTrue(textViews(activity.window.decorView).any { it.text.toString() == acknowledgement })
    }

    /**
     * Collects TextViews depth first, in child order. Buttons and other TextView subclasses are
     * included.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
