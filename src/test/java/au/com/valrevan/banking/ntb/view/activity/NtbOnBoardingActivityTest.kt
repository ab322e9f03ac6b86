package au.com.valrevan.banking.ntb.view.activity

import android.app.Dialog
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.ntb.model.SubmitStatus
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pin.MacEnterPinFragment

/**
 * The new customer's first login after the application, opened with the intent that its companion builds:
 * it shows the PIN entry, checks the PIN's format before it logs in with the PIN, and after the status step
 * shows the status message of an application that is still pending.
 */
@RunWith(RobolectricTestRunner::class)
class NtbOnBoardingActivityTest {

    private fun open(details: NewAccountDetails? = null): NtbOnBoardingActivity {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val intent = NtbOnBoardingActivity.createIntent(app, isTsa = false, accountData = details)
        return Robolectric.buildActivity(NtbOnBoardingActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsThePinEntryAndLogsInOnlyWithAPinOfTheRightFormat() {
        val activity = open()
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") is MacEnterPinFragment)
        assertTrue(visibleTexts(activity).contains("Enter pin title"))

        activity.onPinEntered("12", false)
        idleMainLooperUntil { visibleTexts(activity).contains("Your PIN must be 4 digits.") }
        assertTrue(visibleTexts(activity).contains("Your PIN must be 4 digits."))

        // A PIN in the right format goes on to the login, and the PIN entry says it is verifying.
        activity.onPinEntered("1357", false)
        assertTrue(visibleTexts(activity).contains("Pin verifying"))
    }

    @Test
    fun aPendingApplicationShowsItsStatusWithTheLoginButton() {
        val details = NewAccountDetails(resourceId = "r1", status = SubmitStatus.PENDING_APPROVAL, channelId = null)
        val activity = open(details)

        activity.showRetry()
        idleMainLooperUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Application status message", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertEquals("Login", dialog.getButton(Dialog.BUTTON_POSITIVE).text.toString())
    }
}
