/*
 * Drives the authenticator's mandatory set-up screen under Robolectric. It builds the launch
 * intent through IntentNavigator and starts the activity, then waits on the main looper for the
 * Compose text. It then taps Download, Visit Help Centre and the top bar's close button in that
 * order. Each tap is checked by the next intent the activity starts, read from its shadow, or by
 * the activity finishing. The download is also checked by what the encrypted repository keeps.
 */
package au.com.valrevan.authenticatormandatory.view.activity

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.factory2.AuthenticatorMandatoryResult
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.nodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The authenticator's mandatory set-up, opened as AuthenticatorMandatoryLauncher opens it for a customer who has not
 * installed the authenticator (IntentNavigator.openAuthenticatorMandatory with the DOWNLOAD_REQUIRED status).
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorMandatoryActivityTest {

    /**
     * The test application, asked below for the authenticator's package and for the encrypted
     * store that Download writes to.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun downloadKeepsTheSetUpCodeAndOpensTheStoreAndCloseCancels() {
        val intent = IntentNavigator().openAuthenticatorMandatory(AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED.name)
        val activity = Robolectric.buildActivity(AuthenticatorMandatoryActivity::class.java, intent).setup().get()
        // The Compose content only appears once the looper runs, so the checks wait until the
        // Download button's text is on screen.
        idleMainLooperUntil { "Download" in composeTexts(activity) }
        // The shown texts are the failure message, so a failing run prints what the screen held
        // instead.
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Set up the authenticator app"))

        // The set-up code fetched for the authenticator is kept for it, and the store opens at the authenticator.
        clickComposeText(activity, "Download")
        var store: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps polling until
        // Download has started something and holds on to that first intent.
        idleMainLooperUntil { store = shadowOf(activity).nextStartedActivity; store != null }
        // The expected link is built from whatever package the provider returns, so the test does
        // not fix the package name itself.
        val authenticator = app.createAppComponent().authenticatorAppProvider().getAuthenticatorAppPackage(true)
        assertEquals("market://details?id=$authenticator", store?.dataString)
        assertEquals("AUTH-1234", app.createAppComponent().encryptedRepository().getStringOrNull("register_auth_code"))

        clickComposeText(activity, "Visit Help Centre")
        // Peeking leaves the intent in place, so the next line's nextStartedActivity still returns
        // the Help Centre intent.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(activity.getString(R.string.stringsUrlFeedback), shadowOf(activity).nextStartedActivity.dataString)

        // The close icon has no text: it is the top bar's close button.
        nodes(activity.window.decorView).single { it.config.getOrNull(SemanticsProperties.TestTag) == "TAG_TOP_BAR_CLOSE_BUTTON" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleMainLooperUntil { activity.isFinishing }
        // Closing from the top bar leaves RESULT_CANCELED as the activity's result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
