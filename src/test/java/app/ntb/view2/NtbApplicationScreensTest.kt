/*
 * Drives the new-to-bank screens under Robolectric: each test builds an activity from the intent
 * IntentNavigator gives, acts on its views, and idles the main looper until the expected fragment,
 * text or started intent appears. The two top-level helpers are chained.
 * takeTheOfferAndEnterALogin passes the product offer and fills the create-login fields.
 * passTheOfferAndLogin calls it with a valid email, presses Next once it turns on, and returns the
 * personal details view. The verify-device tests share openVerifyDevice, which returns only after
 * the code-sent toast has shown.
 */
package app.ntb.view2

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.resourceids3.ValueTable
import app.resourceids3.ViewIds
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivity
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import au.com.valrevan.R as AppR
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.MBEditView
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The new-to-bank application screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbApplicationScreensTest {

    @Test
    fun openAnAccount_asAnIndividual_opensTheTransactionApplication() {
        val activity = Robolectric.buildActivity(ChooseProductTypeActivity::class.java).setup().get()
        // The second checkbox is the choice this test takes as opening the account as an
        // individual; the sticky button then goes on with it.
        activity.findViewById<View>(ViewIds.form_checkbox_second).performClick()
        clickStickyButton(activity.findViewById<MqStickyButton>(ViewIds.form_button))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // nextStartedActivity hands back each started intent once, so the loop keeps the last
        // non-null one; a later null read would otherwise wipe it before the assertion.
        var started: android.content.Intent? = null
        idleMainLooperUntil { started = shadowOf(app).nextStartedActivity ?: started; started != null }

        // Only the components are compared, so any extras or flags on the started intent don't
        // change the result.
        assertEquals(IntentNavigator().openNtbTxnApplication().component, started!!.component)
    }

    @Test
    fun transactionApplication_startsAtTheProductOffer_andGoesThroughTheNewLoginToThePersonalDetails() {
        val activity = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup().get()
        val form = passTheOfferAndLogin(activity)

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains(activity.getString(ValueTable.personal_details_title)))
        assertTrue(texts.toString(), texts.contains(activity.getString(au.com.valrevan.R.string.date_of_birth_label)))
        // The residential address is searched for, or entered by hand from its link.
        assertTrue(texts.toString(), texts.contains(activity.getString(AppR.string.enter_address_manually)))
        // Nothing is entered yet, so the form's Next stays off.
        assertFalse(form.findViewById<MqStickyButton>(au.com.valrevan.R.id.submitButton).primaryEnabled)
    }

    @Test
    fun createLogin_withAnInvalidEmail_saysSo_andDoesNotGoOn() {
        val activity = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup().get()
        val login = takeTheOfferAndEnterALogin(activity, "alex.smith@")
        // The email is checked after typing pauses, so the error text is awaited rather than read
        // at once.
        idleMainLooperUntil { visibleTexts(activity).contains("Please provide a valid email address") }

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("Please provide a valid email address"))
        // Besides the error, Next must stay off and no PersonalDetailsFragment may have been
        // added, which shows the flow stopped on the login.
        assertFalse(login.findViewById<MqStickyButton>(AppR.id.mb_stickyButton).primaryEnabled)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PersonalDetailsFragment })
    }

    @Test
    fun personalDetails_filledIn_continueVerifiesTheMobileNumber() {
        val activity = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup().get()
        val form = passTheOfferAndLogin(activity)
        // Idling after each setText lets the field's watchers run before the next field is typed,
        // so the form's state is current when Next is checked.
        fun type(field: android.widget.EditText, text: String) {
            field.setText(text)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        // The year field has no watcher: the day, entered last, reports the whole date.
        form.findViewById<DateEditorView>(AppR.id.dateEditor).apply { setYear("1990"); setMonth("05"); setDay("15") }
        type(form.findViewById<MBEditView>(AppR.id.firstEditField).editText, "Alex")
        type(form.findViewById<MBEditView>(AppR.id.thirdEditField).editText, "Smith")
        // This field takes the mobile number; its text is expected back unchanged, spaces
        // included, as the "argument_mobile_number" extra at the end.
        type(form.findViewById(AppR.id.nameEditText), "0412 345 678")
        val residential = form.findViewById<View>(AppR.id.secondaryAddress)
        // Clicking the residential address title opens the typed address; idling first makes sure
        // secondField exists before it is filled.
        residential.findViewById<View>(AppR.id.titleText).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        type(residential.findViewById<MBEditView>(AppR.id.secondField).editText, "1 George Street")

        val next = form.findViewById<MqStickyButton>(AppR.id.submitButton)
        // Next must already be on here, which shows that date, names, mobile and address together
        // complete the form.
        assertTrue(next.primaryEnabled)
        clickStickyButton(next)
        var started: android.content.Intent? = null
        // Unlike the first test, the started intent is read from the activity's shadow, not the
        // application's.
        idleMainLooperUntil { started = shadowOf(activity).nextStartedActivity ?: started; started != null }

        assertEquals(VerifyDeviceActivity::class.java.name, started!!.component!!.className)
        // Traced: "0412 345 678" typed at the mobile field reaches VerifyDeviceActivity as the
        // same string.
        assertEquals("0412 345 678", started!!.getStringExtra("argument_mobile_number"))
    }

    /**
     * Waits for any BaseApplicationFragment, then gives the step of the first one; the result is
     * null if that step is not an ApplicationStep.
     */
    private fun firstStepOf(activity: FragmentActivity): ApplicationStep? {
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is BaseApplicationFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<BaseApplicationFragment>().firstOrNull()?.step as? ApplicationStep
    }

    @Test
    fun existingCustomerApplication_fromTheOffers_showsItsFirstStep() {
        // openNtbApplication with no arguments is the same intent the other file's
        // existing-customer tests use.
        val activity = Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()

        assertEquals(ApplicationStep.CREATE_APPLICATION, firstStepOf(activity))
    }

    /**
     * The activity is built with createIntent and a mobile number, then idled until a toast
     * exists, so callers start once the code is sent.
     */
    private fun openVerifyDevice(): VerifyDeviceActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(VerifyDeviceActivity::class.java, VerifyDeviceActivity.createIntent(app, "0400 000 000")).setup().get()
        idleMainLooperUntil { ShadowToast.getLatestToast() != null }
        return activity
    }

    @Test
    fun verifyDevice_sendsTheCode_andReturnsVerifiedOnceItIsEntered() {
        val activity = openVerifyDevice()
        // The toast uses a custom view, so its text is read from the toast_message TextView inside
        // it rather than from the toast itself.
        val toastText = ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(au.com.valrevan.R.id.toast_message).text
        assertEquals(activity.getString(ValueTable.otpSentMessage), toastText.toString())

        activity.findViewById<SmsCodeView>(au.com.valrevan.R.id.codeView).setSmsCode("123456")
        // The condition never holds, so this only gives the code view a pause of the given length
        // to take in the six digits.
        idleMainLooperUntil(1_000) { false }
        // instructionText serves as the confirm control on this screen; the other test shows it
        // stays disabled for fewer than six digits.
        activity.findViewById<View>(au.com.valrevan.R.id.instructionText).performClick()
        idleMainLooperUntil { shadowOf(activity).resultIntent != null }
        // Two more seconds are idled after the result is set, so work posted with a delay runs
        // before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(shadowOf(activity).resultIntent!!.getBooleanExtra("verify_result", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun verifyDevice_confirmStaysOff_untilSixDigitsAreEntered() {
        val activity = openVerifyDevice()
        // Five digits, one short of six, must leave the confirm control disabled.
        activity.findViewById<SmsCodeView>(au.com.valrevan.R.id.codeView).setSmsCode("12345")
        idleMainLooperUntil(1_000) { false }

        assertFalse(activity.findViewById<View>(au.com.valrevan.R.id.instructionText).isEnabled)
    }
}

/** On the transaction application's first step, the product offer, goes on and enters [email], a username and a password on the create-login step; gives that step's view. */
internal fun takeTheOfferAndEnterALogin(activity: FragmentActivity, email: String): View {
    // "Everyday Account" showing marks the product offer step as loaded.
    idleMainLooperUntil { visibleTexts(activity).contains("Everyday Account") }
    clickStickyButton(activity.findViewById<MqStickyButton>(AppR.id.next_button))
    idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is MacLoginFragment && it.isResumed } }
    // A short pause after the login fragment resumes lets its fields settle before they are typed
    // into.
    idleMainLooperUntil(1_000) { false }
    val login = activity.supportFragmentManager.fragments.first { it is MacLoginFragment }.requireView()
    // et_input1 takes the email, et_input4 the username and et_input7 the password, in that order.
    for ((id, text) in listOf(AppR.id.et_input1 to email, AppR.id.et_input4 to "alexsmith", AppR.id.et_input7 to "Harbour#2026")) {
        login.findViewById<MBEditView>(id).editText.setText(text)
        // Each field is checked once typing pauses.
        idleMainLooperUntil(1_000) { false }
    }
    return login
}

/** Takes the offer, creates the login and gives the personal details step's view that follows. */
internal fun passTheOfferAndLogin(activity: FragmentActivity): View {
    val next = takeTheOfferAndEnterALogin(activity, "alex.smith@example.com").findViewById<MqStickyButton>(AppR.id.mb_stickyButton)
    // Next turns on only after all three fields pass their checks, so the wait relies on the valid
    // email given here.
    idleMainLooperUntil { next.primaryEnabled }
    clickStickyButton(next)
    idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is PersonalDetailsFragment && it.isResumed } }
    idleMainLooperUntil(1_000) { false }
    // first throws if no PersonalDetailsFragment exists, but the wait above already requires a
    // resumed one.
    return activity.supportFragmentManager.fragments.first { it is PersonalDetailsFragment }.requireView()
}
