/*
 * Opens the feedback screen from the intent that IntentNavigator builds and taps the email option.
 * It then checks the intent Robolectric recorded next: its subject and recipient extras must match
 * the app's feedback strings.
 */
package au.com.valrevan.feedback.view.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feedback screen of IntentNavigator.openFeedback sends the feedback by email to the app's feedback address. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun feedbackIsSentByEmail() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = IntentNavigator().openFeedback()
        // getActivityInfo throws NameNotFoundException when the intent's class is not declared in
        // the manifest. So the test also proves that the navigator targets a registered activity.
        app.packageManager.getActivityInfo(ComponentName(app, intent.component!!.className), 0)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()

        clickComposeText(activity, app.getString(R.string.feedback_screen_email))

        val sent = shadowOf(app).nextStartedActivity
        assertEquals(app.getString(R.string.feedback_email_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(sent.toString(), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.contains(app.getString(R.string.feedback_email_address)))
    }
}
