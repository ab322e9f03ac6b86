package au.com.valrevan.cards.updatepin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.aichat.view.ChatActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The PIN update error (no screen of the app opens it: the test opens it through its createIntent, with one of the
 * customer's accounts) shows its message, starts a chat about the PIN and goes back.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePinErrorActivityTest {

    @Test
    fun showsItsMessageStartsAChatAndGoesBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = Account(id = "ACC-0001", resourceId = "ACC-0001", accountName = "Everyday Access")

        val activity = Robolectric.buildActivity(UpdatePinErrorActivity::class.java, UpdatePinErrorActivity.createIntent(app, account)).setup().get()
        idleMainLooperUntil { "Start a chat" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("We couldn't update your PIN", "Go back")))
        clickComposeText(activity, "Start a chat")
        assertEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        clickComposeText(activity, "Go back")

        assertTrue(activity.isFinishing)
    }
}
