/*
 * Runs the quick balance picker under Robolectric and checks two things: that it lists the
 * accounts, and that backing out of its discard question keeps the screen and the user's choice.
 * Each test first stores tokens through the app component's session manager and only then builds
 * the activity, so the screen starts with a session in place. Each test then idles the main looper
 * until "Online Saver" is visible. checkBoxInRowOf finds the list row showing a given name, so a
 * click can be aimed at that one account's box.
 */
package au.com.valrevan.ui.Accounts.view.activity

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The quick view picker, opened with the intent that the app set-up screen builds, lists the customer's accounts to choose from. */
@RunWith(RobolectricTestRunner::class)
class SelectQuickBalanceActivityTest {

    @Test
    fun listsTheCustomersAccounts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(SelectQuickBalanceActivity::class.java, SelectQuickBalanceActivity.createIntent(app)).setup().get()
        // The rows appear only after setup returns, so the test idles the looper until the last
        // expected name shows rather than reading texts at once.
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        val texts = visibleTexts(activity)
        // The visible texts are the failure message, so a failed run prints what the screen
        // actually showed.
        assertTrue(texts.toString(), texts.contains("Everyday Access") && texts.contains("Online Saver"))
    }

    @Test
    fun backOnTheDiscardQuestionKeepsTheScreenAndItsChoice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val activity = Robolectric.buildActivity(SelectQuickBalanceActivity::class.java, SelectQuickBalanceActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        // The `!!` fails the test at once if no row shows "Online Saver", rather than clicking
        // nothing.
        val checkBox = checkBoxInRowOf(activity.window.decorView, "Online Saver")!!
        checkBox.performClick()
        // Idling lets the click's effects run before back is pressed, so back sees a changed
        // choice.
        ShadowLooper.idleMainLooper()
        activity.onBackPressed()
        // The dialog opens asynchronously, so the test waits until the latest dialog reports it is
        // showing.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)

        // Back on the dialog must dismiss only the dialog; the three asserts below check that the
        // activity stays and the box stays ticked.
        dialog.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertTrue(checkBox.isChecked)
    }

    /** The check box of the list row that shows [text]. */
    private fun checkBoxInRowOf(root: View, text: String): CheckBox? {
        // The check is true if this view, or any descendant, is a TextView whose text equals text
        // exactly. CheckBox is excluded because it is itself a TextView, and its own label must
        // not mark the row.
        fun shows(view: View): Boolean =
            (view is TextView && view !is CheckBox && view.text.toString() == text) ||
                (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it)) })
        // Searches depth first and returns the first CheckBox found, or null if there is none.
        fun checkBoxIn(view: View): CheckBox? = when (view) {
            is CheckBox -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { checkBoxIn(view.getChildAt(it)) }
            else -> null
        }
        // A leaf view that is not the list holds no rows, so the search ends here.
        if (root !is ViewGroup) return null
        // Only the RecyclerView's direct children are rows. The first row showing text gives its
        // first check box. If no row matches, null lets the caller go on to the next sibling.
        if (root is androidx.recyclerview.widget.RecyclerView) {
            return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { shows(it) }?.let { checkBoxIn(it) }
        }
        // Every other group is searched child by child, and the first non-null result wins.
        return (0 until root.childCount).firstNotNullOfOrNull { checkBoxInRowOf(root.getChildAt(it), text) }
    }
}
