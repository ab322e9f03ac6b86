package au.com.valrevan.mfa.view.activity

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.runTasksUntil
import au.com.valrevan.visibleTexts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The challenge opens from its createIntent, as the screens that ask for a second factor build it, and shows its first
 * step, and a declined challenge its activity's title; its more options open the authenticator's set-up on this device.
 */
@RunWith(RobolectricTestRunner::class)
class ValrevanMfaChallengeActivityTest {

    @Test
    fun challengeShowsItsFirstStep() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = ValrevanMfaChallengeActivity.createIntent(app, "activity-1", "PAYMENT")

        val activity = Robolectric.buildActivity(ValrevanMfaChallengeActivity::class.java, intent).setup().get()

        // The first step follows the mock's answer to the challenge request, which comes on another thread.
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
    }

    /** A rate review that the customer declines on their other device ends on the declined status, titled for the review. */
    @Test
    fun aDeclinedRateReviewIsTitledForTheReview() {
        answerMockCallWith("ChannelApi/getMfaActivityStatus" to "declined.json")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = ValrevanMfaChallengeActivity.createIntent(app, "activity-1", "VARIABLE_RATE_REVIEW")

        val activity = Robolectric.buildActivity(ValrevanMfaChallengeActivity::class.java, intent).setup().get()

        val title = activity.getString(R.string.rateReviewDeclinedTitle)
        idleMainLooperUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); title in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), title in visibleTexts(activity))
    }

    @Test
    fun registeringTheAuthenticatorOpensTheStoreAtTheAuthenticator() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        // As the challenge's more options open it for a biometric second factor.
        val activity = Robolectric.buildActivity(ValrevanRegisterAuthenticatorActivity::class.java, IntentNavigator().openRegisterAuthenticator(true)).setup().get()
        // The screen's animation keeps drawing, so the looper never idles.
        runTasksUntil { "Download the authenticator" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Set up the authenticator on this device"))

        clickComposeText(activity, "Download the authenticator")

        val authenticator = app.createAppComponent().authenticatorAppProvider().getAuthenticatorAppPackage()
        assertEquals("market://details?id=$authenticator", shadowOf(activity).nextStartedActivity.dataString)
    }
}
