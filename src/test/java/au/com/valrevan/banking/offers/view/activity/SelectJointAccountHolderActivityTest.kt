/*
 * Opens SelectJointAccountHolderActivity from its createIntent with a null second argument, so the
 * holders come from the mock environment. The first test waits until both holders are adapted and
 * laid out. It shows that confirming with no row tapped keeps the screen open, then reads the
 * tapped holder back through extractSelectedHolder. The second makes the holders call fail and
 * waits for a fragment under fragment_status. It then renders an error state again and checks that
 * the fragment is still added.
 */
package au.com.valrevan.banking.offers.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.offers.ui.JointHolderView
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The joint account holder picker, opened with the intent the offers list builds
 * (SelectJointAccountHolderActivity.createIntent), lists the holders of the mock environment; with none
 * chosen, confirming keeps the screen, and a chosen holder comes back as the screen's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SelectJointAccountHolderActivityTest {

    /**
     * Cast to MBankingApplication, the type the other tests here use for their component.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun returnsTheChosenHolder() {
        val activity = Robolectric.buildActivity(
            SelectJointAccountHolderActivity::class.java,
            SelectJointAccountHolderActivity.createIntent(app, null)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Both the adapter count and the laid-out child count must reach 2, since rowShowing
        // searches only laid-out children.
        idleMainLooperUntil { list.adapter?.itemCount == 2 && list.childCount == 2 }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Alex Citizen", "Sam Citizen")))

        // Nothing chosen: the confirm button is off and its tap leaves the picker open.
        assertFalse(activity.findViewById<MqStickyButton>(R.id.recycler_sticky_button).primaryEnabled)
        // The click still goes through clickStickyButton; the check is that the screen does not
        // finish.
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertFalse(activity.isFinishing)

        // Tapping Sam Citizen's row selects that holder, and idling the main looper lets the
        // selection settle before confirm.
        rowShowing(list, "Sam Citizen").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The mock holder Sam Citizen must come back with mac 34567890; the ?. makes a missing
        // holder fail as a null mismatch.
        assertEquals("34567890", SelectJointAccountHolderActivity.extractSelectedHolder(result.resultIntent)?.mac)
    }

    @Test
    fun theErrorStaysWhenItIsRenderedAgain() {
        // The mock answers the eligible-holders call with Error network, so the first load fails.
        answerMockCallWith("ChannelApi/getEligibleJointHolders" to "Error network")
        val activity = Robolectric.buildActivity(
            SelectJointAccountHolderActivity::class.java,
            SelectJointAccountHolderActivity.createIntent(app, null)
        ).setup().get()
        // Counts as shown only while the fragment is added and not being removed, so a fragment on
        // its way out does not pass.
        val errorShown = { activity.supportFragmentManager.findFragmentByTag("fragment_status")?.let { it.isAdded && !it.isRemoving } == true }
        idleMainLooperUntil(done = errorShown)
        assertTrue(errorShown())

        // The presenter renders its state again (as on each load), the error still in it.
        activity.renderHolderState(JointHolderView.UiState(errorOccurred = true, jointHolders = emptyList(), selectedHolderMac = null))
        // Idling runs any fragment transaction the second render queued; the fragment list is
        // printed on failure.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.toString(), errorShown())
    }

    /**
     * Returns the first laid-out row whose texts contain the text, and throws
     * NoSuchElementException when none does.
     */
    private fun rowShowing(list: RecyclerView, text: String): View =
        (0 until list.childCount).map(list::getChildAt).first { row -> texts(row).contains(text) }

    /**
     * Walks the view tree depth first, taking each TextView's text. The TextView case is checked
     * before the ViewGroup case.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
