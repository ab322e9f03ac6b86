/*
 * Opens ResumeApplicationActivity the way the welcome screen does: it clicks the secondary button
 * and reuses the intent that click starts. It then drives the form to one of three outcomes. The
 * invite path ticks the first checkbox and enters a code, and the login path fills in an ID and
 * password. Both then drain every started intent until one for NtbTxnApplicationActivity appears
 * and check that the screen finishes. A login ID that is too short must leave the screen open with
 * the validation message under the field.
 */
package au.com.valrevan.banking.ntb.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickStickyButton
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.visibleTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.widget.MBEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The welcome screen's "Resume an application" opens this screen; an invited applicant enters the
 * invite code, the mock service joins the invitation (a transaction account, TX001MBLPLT001) and
 * the screen continues in the transaction application flow, which it tells the code was used.
 */
@RunWith(RobolectricTestRunner::class)
class ResumeApplicationActivityTest {

    @Test
    fun anInvitedApplicantJoinsWithTheInviteCodeAndContinuesInTheTransactionApplication() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The click must start exactly this screen, checked by the class name of the started
        // intent's component.
        welcome.findViewById<View>(R.id.secondaryButton).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ResumeApplicationActivity::class.java.name, opened.component!!.className)

        // The welcome screen's own intent is reused, so whatever extras it carries reach this
        // screen.
        val activity = Robolectric.buildActivity(ResumeApplicationActivity::class.java, opened).setup().get()
        // Ticking the first checkbox switches the form: the code field becomes visible and the
        // login ID field stops being visible.
        activity.findViewById<View>(R.id.firstCheckbox).performClick()
        idleMainLooperUntil { activity.findViewById<View>(R.id.thirdInput).visibility == View.VISIBLE }
        assertTrue(activity.findViewById<View>(R.id.firstInput).visibility != View.VISIBLE)
        activity.findViewById<MBEditView>(R.id.thirdInput).setText("ABC1234")
        clickStickyButton(activity, "Next")

        // nextStartedActivity removes each intent it returns, so every pass drains the queue into
        // started. Without this, an intent taken on an earlier pass would be gone before a later
        // any check.
        val started = mutableListOf<Intent>()
        idleMainLooperUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == NtbTxnApplicationActivity::class.java.name }
        }
        // Takes the first matching intent; if there is none, the failure message lists every
        // intent started.
        val next = started.firstOrNull { it.component?.className == NtbTxnApplicationActivity::class.java.name }
            ?: throw AssertionError("started: $started")
        // has_invite_code must be true. The false default makes a missing extra fail the test.
        assertTrue(next.getBooleanExtra("has_invite_code", false))
        assertTrue(activity.isFinishing)
    }

    /**
     * Shared set-up for the login path: opens the screen from the welcome button, fills in the
     * given ID and password1, and presses Next. Any waiting for the outcome is left to the caller.
     */
    private fun openFromTheWelcomeScreen(id: String): ResumeApplicationActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().findViewById<View>(R.id.secondaryButton).performClick()
        val activity = Robolectric.buildActivity(ResumeApplicationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.findViewById<MBEditView>(R.id.firstInput).setText(id)
        activity.findViewById<MBEditView>(R.id.secondInput).setText("password1")
        clickStickyButton(activity, "Next")
        return activity
    }

    @Test
    fun aLoggedInApplicantContinuesTheSavedApplication() {
        // An applicant's login answers the new-to-bank scope (a customer's answers full view).
        answerMockCallWith("OAuthApi/getTokenFromAuthCode" to "ntb_access.json")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // 12345678 passes the ID check that abc12 fails in the test below.
        val activity = openFromTheWelcomeScreen("12345678")

        val started = mutableListOf<Intent>()
        idleMainLooperUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == NtbTxnApplicationActivity::class.java.name }
        }
        val next = started.firstOrNull { it.component?.className == NtbTxnApplicationActivity::class.java.name }
            ?: throw AssertionError("started: $started, shown: ${visibleTexts(activity)}")
        // The application extra is cast to NtbApplication, and its id must equal the literal value
        // string from the mock data.
        assertEquals("string", (next.getSerializableExtra("application") as NtbApplication).id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTooShortLoginId_isShownUnderTheFieldAndTheScreenStays() {
        val activity = openFromTheWelcomeScreen("abc12")

        // The expected text is idTooShort formatted with the idLabel string, so it follows both
        // resources.
        assertTrue(visibleTexts(activity).toString(), activity.getString(R.string.idTooShort, activity.getString(R.string.idLabel)) in visibleTexts(activity))
        // The screen not finishing shows that the invalid ID kept it from moving on.
        assertFalse(activity.isFinishing)
    }
}
