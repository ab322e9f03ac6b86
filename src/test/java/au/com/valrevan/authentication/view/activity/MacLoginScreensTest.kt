/*
 * Builds each MAC login and lock screen straight from the intent or createIntent its caller uses,
 * and checks what shows: texts, the dial and help links they start, and whether they finish. The
 * help line screens share assertCallsUsAndCloses, which clicks each number and checks its dial
 * intent before Close. The unlock test chains two activities: it reads the intent the locked
 * screen starts, builds the unlock activity from it, and drives the MAC step found by fragment
 * tag.
 */
package au.com.valrevan.authentication.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.errors5.ErrorCopy
import app.resources5.ViewIds
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.nodes
import au.com.valrevan.texts
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payloads.RecoveryFailedData
import resources.StringIds

/**
 * The MAC login, the locked MAC screens, the unlock steps and the recovery result open from the intents that the launch
 * screen, the MAC login, the PIN login and the recovery steps build.
 */
@RunWith(RobolectricTestRunner::class)
class MacLoginScreensTest {

    /**
     * Fetched once when the test class is built.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loginOpensWithoutAPresetMac() {
        // A bare intent with no extras, so no MAC is passed in.
        val intent = Intent(app, ValrevanLoginWithMacActivity::class.java)

        val activity = Robolectric.buildActivity(ValrevanLoginWithMacActivity::class.java, intent).setup().get()

        // The presenter is in place after setup even with no MAC given.
        assertNotNull(activity.mLoginPresenter)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun recoveryFailureShowsItsErrorCopy() {
        // The result screen should show the title of the error copy passed in.
        val intent = ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(app, RecoveryFailedData(ErrorCopy.ACCOUNT_BLOCKED))

        val activity = Robolectric.buildActivity(ValrevanRecoverDetailsResultActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).contains(ErrorCopy.ACCOUNT_BLOCKED.title))
    }

    @Test
    fun lockedMacThatCannotBeUnlockedShowsContactSupport() {
        // Beside the unlock test below, only the first flag differs, false here and true there;
        // here the screen shows the contact support texts.
        val intent = ValrevanLockedMacActivity.createIntent(app, false, "12345678", false)

        val activity = Robolectric.buildActivity(ValrevanLockedMacActivity::class.java, intent).setup().get()

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(StringIds.contactSupportTitle), app.getString(StringIds.contactSupportMessage))))
    }

    @Test
    fun hardLockOffersBothBankingTeamsNumbersAndCloses() {
        val activity = Robolectric.buildActivity(LoginHardLockedActivity::class.java, LoginHardLockedActivity.createIntent(app)).setup().get()

        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Your account has been locked"))
        assertCallsUsAndCloses(activity)
    }

    @Test
    fun invalidProfileOffersBothBankingTeamsNumbersAndCloses() {
        val activity = Robolectric.buildActivity(InvalidProfileActivity::class.java, InvalidProfileActivity.createIntent(app)).setup().get()

        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("We can not load your profile"))
        assertCallsUsAndCloses(activity)
    }

    /** Each team's button shows its number and dials it (the personal team's is the overseas contact number here), and Close closes. */
    private fun assertCallsUsAndCloses(activity: Activity) {
        // Each button's label is the number itself, so the same string is clicked and then
        // expected after the tel scheme.
        for (number in listOf("+61 2 5550 1000", "1300 975 720")) {
            clickComposeText(activity, number)
            // Reading the intent removes it, so each pass sees only its own click's dial.
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:$number", dial.dataString)
        }
        clickComposeText(activity, "Close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun softLockLinksToEachHelpCentreAndCloses() {
        val activity = Robolectric.buildActivity(LoginSoftLockedActivity::class.java, LoginSoftLockedActivity.createIntent(app)).setup().get()
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Your login is temporarily locked"))

        // One "Visit help centre" button a card: the personal banking help centre's, then the business banking one's.
        val visits = nodes(activity.window.decorView)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && "Visit help centre" in texts(it) }
        // Exactly two, one per card; an extra or missing card fails here.
        assertEquals(2, visits.size)
        // Clicks are made in tree order, so the list order checks the personal help centre first
        // and the business one second.
        val opened = visits.map { node ->
            node.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(activity).nextStartedActivity.dataString
        }
        // The expected links come from string resources, not from literals in the test.
        assertEquals(listOf(app.getString(R.string.url_mac_help_center_guest), app.getString(R.string.url_business_banking_help_center_guest)), opened)
        clickComposeText(activity, "Close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unlockTakesTheCustomerNumberOnToThePhoneNumberStep() {
        // The locked MAC screen, where the MAC may be unlocked, opens the unlock steps with it.
        val locked = Robolectric.buildActivity(ValrevanLockedMacActivity::class.java, ValrevanLockedMacActivity.createIntent(app, true, "24681357", false)).setup().get()
        // The primary button starts the unlock steps with the MAC this screen was opened with.
        locked.findViewById<View>(ViewIds.primaryButton).performClick()
        val intent = shadowOf(locked).nextStartedActivity
        assertEquals(ValrevanUnlockMacActivity::class.java.name, intent.component?.className)
        val unlock = Robolectric.buildActivity(ValrevanUnlockMacActivity::class.java, intent).setup().get()
        // Waits until the MAC step's view exists, since its field is read from it.
        idleMainLooperUntil { unlock.supportFragmentManager.findFragmentByTag("ENTER_MAC")?.view != null }
        val mac = unlock.supportFragmentManager.findFragmentByTag("ENTER_MAC")!!.requireView().findViewById<EditText>(R.id.macInput)
        // The MAC given to the locked screen arrives filled in on the unlock step.
        assertEquals("24681357", mac.text.toString())
        assertEquals("Unlock your customer number", unlock.titleView.text.toString())

        // A customer number shorter than six characters is refused.
        mac.setText("2468")
        unlock.nextButton.performClick()
        // The refusal shows as a dialog.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so the next tap is made on the step itself.
        ShadowDialog.getLatestDialog().dismiss()

        mac.setText("97531086")
        unlock.nextButton.performClick()
        // Eight characters pass the length check, so the flow moves to the phone number step.
        idleMainLooperUntil { unlock.supportFragmentManager.findFragmentByTag("ENTER_PHONE_NUMBER") != null }
        assertEquals("Enter your mobile number", unlock.titleView.text.toString())
    }
}
