/*
 * Opens each alert screen with Robolectric from the intent its caller builds, waits for its
 * Compose text, then clicks by label and checks the started activity or that the screen finishes.
 * Starts are read in two places: the notification detail's action is looked for on the
 * application's shadow, while the error screens' buttons are read from the activity's shadow.
 * nextStartedActivity takes the intent off the queue, so each click is followed by one read before
 * the next click.
 */
package au.com.valrevan.alerts.view.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.aichat.view.ChatActivity
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screens that the alerts open: a bell notification's details, opened as the notification hub opens them, show the
 * mock notification and its action goes to the security settings; the card dispatched and the update address errors,
 * opened through the intents the alerts list builds, show their messages, and their buttons close the screen, start a
 * chat or go to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class AlertScreensTest {

    /**
     * A getter, so each use fetches the application context instead of one held from when the test
     * class was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun notificationDetailShowsTheNotificationAndItsActionOpensTheSecuritySettings() {
        // The id passed selects the mock notification whose texts are checked below.
        val activity = Robolectric.buildActivity(NotificationDetailActivity::class.java, IntentNavigator().openNotificationDetail("BN-0001")).setup().get()
        // Waits on the action label before reading all the laid out texts at once.
        idleMainLooperUntil { "Go to security" in laidOutComposeTexts(activity) }

        val texts = laidOutComposeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Check your security settings", "Go to security")))
        // Only the body's opening sentence is fixed here, so it is matched by prefix.
        assertTrue(texts.toString(), texts.any { it.startsWith("A new device was registered to your profile.") })
        clickComposeText(activity, "Go to security")
        // This start is recorded on the application's shadow, not the activity's, so that is the
        // one watched.
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The !! fails the test if the intent names no component; the class name is matched by
        // prefix.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.startsWith(
            "au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivity"))
    }

    @Test
    fun notificationDetailOpenedWithoutAnAlertClosesOnItsErrorButton() {
        // A bare intent with no notification id, so there is no alert to load and the error state
        // shows, with its button title read from resources.
        val activity = Robolectric.buildActivity(NotificationDetailActivity::class.java, Intent(app, NotificationDetailActivity::class.java)).setup().get()
        val button = app.getString(R.string.loadErrorButtonTitle)
        idleMainLooperUntil { button in composeTexts(activity) }

        clickComposeText(activity, button)
        // Finishing may come only after queued work runs, hence the wait before the assert.
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cardDispatchedErrorShowsItsMessageAndClosesOnItsButton() {
        val activity = Robolectric.buildActivity(CardActivationDispatchedErrorActivity::class.java, CardActivationDispatchedErrorActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { "Got it" in composeTexts(activity) }

        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Your new card is on its way", "Got it")))
        clickComposeText(activity, "Got it")
        // Here finishing is checked straight after the click, with no wait.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateAddressErrorShowsItsMessageAndItsButtonsOpenChatAndTheDashboard() {
        val activity = Robolectric.buildActivity(UpdateAddressAlertErrorActivity::class.java, UpdateAddressAlertErrorActivity.createIntent(app)).setup().get()
        // The dashboard label is waited on, then the other texts are read in one pass.
        idleMainLooperUntil { "Go to dashboard" in composeTexts(activity) }

        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("We couldn't update your address", "Chat with us", "Start a chat")))
        clickComposeText(activity, "Start a chat")
        // Reading the intent removes it, so the dashboard check below sees only its own click's
        // intent.
        assertEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        clickComposeText(activity, "Go to dashboard")
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The dashboard button also finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
