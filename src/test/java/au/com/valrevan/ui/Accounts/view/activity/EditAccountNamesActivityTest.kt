/*
 * Drives the account names screen against the mock service after storing session tokens. The first
 * test holds the nickname call so the arguments it was sent can be read, then waits for the row to
 * change. The second test answers the call with a network error and waits for the error footer. It
 * then types again, taps the dialog's subtitle and idles, and expects the dialog fragment gone
 * with the activity still running. The dialog is found by its fragment tag and its views by shared
 * ids, and textView walks the view tree to find a row by its exact text.
 */
package au.com.valrevan.ui.Accounts.view.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.calrivan.UpdateNicknameDialogFragment
import app.resources5.ViewIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.account.model.AccountNickNameDto
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account names screen, opened with the intent that the dashboard's account sheet builds: it lists
 * the customer's accounts, and a name tapped opens the nickname dialog, whose save renames the row; the dialog
 * can be closed while the error of a failed save fades out.
 */
@RunWith(RobolectricTestRunner::class)
class EditAccountNamesActivityTest {

    @Test
    fun listsTheAccountsAndSavesANewNickname() {
        // Held before the activity starts, so the save's arguments can be read back from the held
        // call.
        holdMockCall("ChannelApi/setAccountNickName")
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(EditAccountNamesActivity::class.java, EditAccountNamesActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Everyday Access", "Online Saver")))

        textView(activity.window.decorView, "Online Saver")!!.performClick()
        // The nickname dialog is added as a fragment, so the test waits for its tag before taking
        // the dialog.
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("update nickname") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("update nickname") as UpdateNicknameDialogFragment).requireDialog()
        dialog.findViewById<EditText>(ViewIds.searchInputField).setText("Rainy day")
        // In this dialog, save is the view with the primaryTitle id, not a button found by its
        // text.
        dialog.findViewById<View>(ViewIds.primaryTitle).performClick()

        // The save sends the nickname typed to the mock service, and the row then shows it.
        assertEquals("Rainy day", heldMockCallArguments("ChannelApi/setAccountNickName").filterIsInstance<AccountNickNameDto>().single().nickName)
        idleMainLooperUntil { visibleTexts(activity).contains("Rainy day") }
        val texts = visibleTexts(activity)
        // The renamed row replaces the old name, while the other account keeps its own.
        assertTrue(texts.toString(), texts.contains("Rainy day") && texts.contains("Everyday Access") && !texts.contains("Online Saver"))
    }

    @Test
    fun theNicknameDialogClosesWhileTheErrorOfAFailedSaveFadesOut() {
        // The nickname call answers with an error, so the save fails and the footer shows the
        // error.
        answerMockCallWith("ChannelApi/setAccountNickName" to "Error network")
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(EditAccountNamesActivity::class.java, EditAccountNamesActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }
        textView(activity.window.decorView, "Online Saver")!!.performClick()
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("update nickname") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("update nickname") as UpdateNicknameDialogFragment).requireDialog()
        val error = dialog.findViewById<TextView>(ViewIds.searchFooter)
        dialog.findViewById<EditText>(ViewIds.searchInputField).setText("Rainy day")
        dialog.findViewById<View>(ViewIds.primaryTitle).performClick()
        idleMainLooperUntil { error.isShown }

        // Typing again fades the error out; the dialog is cancelled before the fade ends.
        dialog.findViewById<EditText>(ViewIds.searchInputField).setText("Rainy days")
        dialog.findViewById<View>(ViewIds.searchSubtitle).performClick()
        // Idling 500 ms of looper time runs the cancellation's fragment removal, so the tag lookup
        // then finds nothing while the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertNull(activity.supportFragmentManager.findFragmentByTag("update nickname"))
        assertFalse(activity.isFinishing)
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none matches.
     */
    private fun textView(view: View, text: String): TextView? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { textView(group.getChildAt(it), text) } }
}
