/*
 * Walks both forgotten details flows end to end, handing each recorded start intent by hand to the
 * next activity it builds, since Robolectric records starts without opening them. Each test goes
 * from the login screen's link through the choices hub to a recovery activity. It checks that an
 * empty first step is refused with a dialog, fills each step's fields by view id and taps Next,
 * then opens the result screen and reads its payload extra. Steps are told apart by visible title,
 * and fields are looked up in the newest fragment, so each step's fields must live there.
 */
package au.com.valrevan.authentication.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth3.SuccessMacSentPayload
import app.auth3.SuccessPasswordResetPayload
import au.com.valrevan.R
import au.com.valrevan.banking.login.view.activity.LoginRegisterMacActivityV2
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.nodes
import au.com.valrevan.visibleTexts
import loginresources.LoginViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The login screen's "Forgot log in details?" opens the forgotten details choices; each choice's steps end on the
 * result screen, and a step left empty is refused there with its message.
 */
@RunWith(RobolectricTestRunner::class)
class ForgottenDetailsTest {

    /**
     * A plain property, so the context is fetched once when the test class is built.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theCustomerNumberIsSentToTheEmailAddressGiven() {
        val recover = chooseFromTheLoginLink("Forgot your customer number?", ValrevanRecoverMacActivity::class.java)
        // Run before any step is filled, while the first step is still showing.
        refusesItsFirstStepEmpty(recover, "Recover your customer number", "Please enter your name first")

        step(recover, "Recover your customer number", R.id.inputField to "Marlow Fenwick")
        step(recover, "Your date of birth", R.id.edt_day to "19", R.id.edt_month to "11", R.id.edt_year to "1979")
        step(recover, "Your email address", R.id.edt to "m.fenwick@example.net")

        val result = resultScreen()
        // The email in the payload must be the one typed on the last step.
        assertEquals("m.fenwick@example.net", (result.intent.getSerializableExtra("dataRecoverSuccessMac") as SuccessMacSentPayload).email)
        assertTrue(visibleTexts(result).toString(), "Customer number sent" in visibleTexts(result))
    }

    @Test
    fun thePasswordIsResetWithTheNewOne() {
        val recover = chooseFromTheLoginLink("Forgot your password?", ValrevanRecoverPasswordActivity::class.java)
        refusesItsFirstStepEmpty(recover, "Reset your password", "Your customer number must be at least 6 characters")

        step(recover, "Reset your password", R.id.macInput to "40917263")
        step(recover, "Your mobile number", R.id.phoneNumberField to "0491 570 006")
        step(recover, "Choose a new password", R.id.passwordInput to "Lantern#5830")

        val result = resultScreen()
        val payload = result.intent.getSerializableExtra("dataRecoverSuccessPassword") as SuccessPasswordResetPayload
        // Pairs let the customer number from the first step and the password from the last be
        // compared at once.
        assertEquals("40917263" to "Lantern#5830", payload.mac to payload.password)
        assertTrue(visibleTexts(result).toString(), "Password reset" in visibleTexts(result))
    }

    /** Opens the choices from the login screen's link and takes the one labelled [choice]. */
    private fun <A : FragmentActivity> chooseFromTheLoginLink(choice: String, next: Class<A>): A {
        // Built without an intent, so the login screen gets Robolectric's default one.
        val login = Robolectric.buildActivity(LoginRegisterMacActivityV2::class.java).setup().get()
        idleMainLooperUntil { true }
        login.findViewById<View>(LoginViewIds.forgotView).performClick()
        // The link's start is recorded on the application's shadow; reading it removes it from the
        // queue.
        val hubIntent = shadowOf(app).nextStartedActivity
        assertEquals(ValrevanForgottenDetailsActivity::class.java.name, hubIntent.component!!.className)
        val hub = Robolectric.buildActivity(ValrevanForgottenDetailsActivity::class.java, hubIntent).setup().get()
        idleMainLooperUntil { true }
        // The choices may be Compose text or classic views, so both sources are merged before the
        // check.
        val choices = laidOutComposeTexts(hub) + visibleTexts(hub)
        assertTrue(choices.toString(), choices.containsAll(listOf("Forgot your customer number?", "Forgot your password?", "Contact us")))

        // Takes the first clickable Compose node whose texts are exactly the choice; a node with
        // any other text does not match, and first throws if none is found.
        nodes(hub.window.decorView).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && au.com.valrevan.texts(node) == listOf(choice)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(next.name, intent.component!!.className)
        // Waits for a fragment, since the step helpers look up fields in the fragment list.
        return Robolectric.buildActivity(next, intent).setup().get().also { idleMainLooperUntil { it.supportFragmentManager.fragments.isNotEmpty() } }
    }

    /** Taps Next on the first step, titled [title], with nothing typed: the step stays, and an error says [message]. */
    private fun refusesItsFirstStepEmpty(screen: FragmentActivity, title: String, message: String) {
        assertTrue(visibleTexts(screen).toString(), title in visibleTexts(screen))
        tapNext(screen)
        // The refusal shows a dialog; it may be null, so isShowing is read through a safe call.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog?.isShowing == true)
        // The !! is reached only after the dialog was asserted showing; its texts come from the
        // dialog's own window.
        val dialogTexts = visibleTexts(dialog.window!!.decorView)
        assertTrue(dialogTexts.toString(), message in dialogTexts)
        // Dismissed before the title is checked again, so the step is left as it was before Next.
        dialog.dismiss()
        assertTrue(visibleTexts(screen).toString(), title in visibleTexts(screen))
    }

    /** Once the step titled [title] shows, types each text into its field of that step and taps Next. */
    private fun step(screen: FragmentActivity, title: String, vararg fields: Pair<Int, String>) {
        idleMainLooperUntil { title in visibleTexts(screen) }
        // The newest fragment holds the step titled above, so its view is where the field ids are
        // looked up.
        val view = screen.supportFragmentManager.fragments.last().requireView()
        for ((id, text) in fields) {
            view.findViewById<EditText>(id).setText(text)
            // Queued work runs after each text is set, before the next field is filled.
            idleMainLooperUntil { true }
        }
        tapNext(screen)
    }

    private fun tapNext(screen: Activity) {
        screen.findViewById<View>(R.id.next_button).performClick()
        idleMainLooperUntil { true }
    }

    private fun resultScreen(): Activity {
        var intent: Intent? = null
        // The assignment inside the condition keeps the intent found; nextStartedActivity removes
        // each one it reads, so an earlier start would be taken first and fail the check below.
        idleMainLooperUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        // Safe calls let a missing intent fail this equality instead of throwing.
        assertEquals(ValrevanRecoverDetailsResultActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(ValrevanRecoverDetailsResultActivity::class.java, intent).setup().get()
            .also { idleMainLooperUntil { true } }
    }
}
