/*
 * Drives the app under Robolectric from the welcome screen to the customer-number login and checks
 * both outcomes of a first login. Each test builds real activities, lets the main looper run, then
 * reads the started activities that the shadow application recorded. startedActivity drains that
 * shared queue, so an intent it passes over cannot be read again later in the same test. logIn
 * fills both fields by view id and fires the login button's Compose OnClick action, and textViews
 * walks the view tree to find the spanned link.
 */
package au.com.valrevan.launch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.banking.login.view.activity.LoginRegisterMacActivityV2
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.nodes
import loginresources.LoginViewIds
import mqui.customview.MqButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The welcome screen's "Log in" link opens the customer-number login screen; a first login there with a customer
 * number and password keeps the session's token and opens the device's onboarding, and a refused one says why.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeLoginTest {

    /**
     * The application context shared by both tests: startedActivity reads the started-activity
     * queue of its shadow, and the first test casts it to MBankingApplication to reach the session
     * manager.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun firstLoginFromTheWelcomeLinkOpensTheOnboarding() {
        // setup() carries the welcome screen through its lifecycle until it is visible, so its
        // views exist and can be searched.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        // The link is the first TextView whose text is Spanned and holds at least one
        // ClickableSpan; for any other text the safe cast yields null and the view is skipped.
        val link = textViews(welcome.window.decorView).first { view ->
            (view.text as? Spanned)?.getSpans(0, view.text.length, ClickableSpan::class.java)?.isNotEmpty() == true
        }
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).first().onClick(link)
        // The span's click only queues work, so the main looper is idled for a second to let the
        // start of the next screen be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // startedActivity returns null if no intent for this class was queued, so the assert below
        // then fails on a null class name instead of throwing.
        val next = startedActivity(LoginRegisterMacActivityV2::class.java)
        assertEquals(LoginRegisterMacActivityV2::class.java.name, next?.component?.className)
        // The login screen is built from the same intent the link produced, so any extras the link
        // set reach it.
        val login: Activity = Robolectric.buildActivity(LoginRegisterMacActivityV2::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        logIn(login, "56781234", "Tulip#2468")

        var onboarding: Intent? = null
        // Each check drains queued intents through startedActivity, and the wait stops once one
        // for the onboarding screen turns up, within the limit of 30_000 passed to
        // idleMainLooperUntil.
        idleMainLooperUntil(30_000) { onboarding = startedActivity(OnBoardingActivityV2::class.java); onboarding != null }
        assertEquals(OnBoardingActivityV2::class.java.name, onboarding?.component?.className)
        assertTrue(login.isFinishing)
        // A successful login must leave a non-empty access token in the session manager of a newly
        // created app component; orEmpty turns a null token into an empty string, which fails the
        // check.
        assertTrue((app as MBankingApplication).createAppComponent().sessionManager().getAccessToken().orEmpty().isNotEmpty())
    }

    @Test
    fun aRefusedFirstLoginSaysWhyAndStopsItsProgress() {
        // The canned 401 incorrect-credentials body is registered for
        // OAuthApi/authoriseRegistration before the screen is built, so the login below is
        // refused.
        answerMockCallWith("OAuthApi/authoriseRegistration" to "error_401_incorrect_credentials.json")
        val login = Robolectric.buildActivity(LoginRegisterMacActivityV2::class.java, IntentNavigator().openLoginRegisterMac()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        logIn(login, "56781234", "Tulip#2468")

        val message = login.findViewById<TextView>(LoginViewIds.lockedMessageText)
        idleMainLooperUntil { message.isShown }
        assertEquals("The details you entered are incorrect. Need help logging in? Contact us.", message.text.toString())
        // After the refusal, the spinner is off, the typed customer number is kept and the
        // password field is enabled again, so the user can retry.
        assertFalse(login.findViewById<MqButton>(LoginViewIds.loginButton).showSpinner)
        assertEquals("56781234", login.findViewById<EditText>(LoginViewIds.usernameField).text.toString())
        assertTrue(login.findViewById<EditText>(LoginViewIds.passwordField).isEnabled)
        // A refused login starts no onboarding screen: startedActivity returns null once the queue
        // runs empty.
        assertEquals(null, startedActivity(OnBoardingActivityV2::class.java))
    }

    /** Types the customer number and password and taps the login button. */
    private fun logIn(login: Activity, mac: String, password: String) {
        login.findViewById<EditText>(LoginViewIds.usernameField).setText(mac)
        login.findViewById<EditText>(LoginViewIds.passwordField).setText(password)
        // The login button is tapped through the first semantics node that exposes OnClick; the !!
        // throws if that action carries no lambda.
        nodes(login.findViewById(LoginViewIds.loginButton)).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The next started activity of class [screen], passing over others (the welcome screen's permission request). */
    private fun startedActivity(screen: Class<out Activity>): Intent? {
        // Pops intents one at a time and discards those for other classes; null from an empty
        // queue ends the search.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.className == screen.name) return intent
        }
    }

    /**
     * Depth-first list of every TextView under view, in child order, EditTexts included; views
     * that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
