package app.ntb.view2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.CompositeFeatureFlagManager
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.pin.PinEntryFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R as AppR
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2
import au.com.valrevan.banking.login.view.activity.OnBoardingForChannelActivityV2
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.clickComposeText
import au.com.valrevan.clickStickyButton
import au.com.valrevan.enterText
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.nodes
import au.com.valrevan.runTasksUntil
import au.com.valrevan.texts
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.MBEditView
import java.security.Security
import mqui.customview.MqStickyButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The individual applicant's details in the new-to-bank application, driven through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbApplicantDetailsStepsTest {

    private lateinit var controller: ActivityController<NtbTxnApplicationActivity>
    private val activity get() = controller.get()

    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun type(field: EditText, text: String) {
        field.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the application as the welcome's product choice does, goes through the offer and login, and fills in everything but the address. */
    private fun personalDetailsWithoutAddress(): View {
        controller = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup()
        val form = passTheOfferAndLogin(activity)
        form.findViewById<DateEditorView>(AppR.id.dateEditor).apply { setYear("1990"); setMonth("05"); setDay("15") }
        type(form.findViewById<MBEditView>(AppR.id.firstEditField).editText, "Alex")
        type(form.findViewById<MBEditView>(AppR.id.thirdEditField).editText, "Smith")
        type(form.findViewById(AppR.id.nameEditText), "0412 345 678")
        return form
    }

    @Test
    fun residentialAddress_isSearchedAndPicked_andTheFormCanGoOn() {
        val form = personalDetailsWithoutAddress()
        val residential = form.findViewById<View>(AppR.id.secondaryAddress)

        // Tapping the address field opens the address search.
        residential.findViewById<View>(AppR.id.firstField).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(NtbSearchAddressActivity::class.java.name, search.component!!.className)

        // The search asks for what is typed and lists the matches the bank gives (the mock's answer); the first is picked.
        holdMockCall("ChannelApi/getSuggestions")
        controller.pause()
        val searchActivity = Robolectric.buildActivity(NtbSearchAddressActivity::class.java, search).setup().get()
        searchActivity.findViewById<EditText>(AppR.id.searchBox).setText("48 Wattle")
        assertEquals(listOf("48 Wattle"), heldMockCallArguments("ChannelApi/getSuggestions"))
        val label = "1 George Street, Sydney NSW 2000"
        idleMainLooperUntil { findText(searchActivity.window.decorView, label) != null }
        assertTrue(findText(searchActivity.window.decorView, "10 George Street, Sydney NSW 2000") != null)
        var row = findText(searchActivity.window.decorView, label)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleMainLooperUntil { searchActivity.isFinishing }

        // The picked address comes back to the personal details, which can now go on.
        shadowOf(activity).receiveResult(search, shadowOf(searchActivity).resultCode, shadowOf(searchActivity).resultIntent)
        controller.resume()
        idleMainLooperUntil { visibleTexts(activity).contains("1 George Street") }
        assertTrue(form.findViewById<MqStickyButton>(AppR.id.submitButton).primaryEnabled)
    }

    /** Fills in the personal details with a typed address and answers the device check as verified. */
    private fun passThePersonalDetails() {
        val form = personalDetailsWithoutAddress()
        val residential = form.findViewById<View>(AppR.id.secondaryAddress)
        residential.findViewById<View>(AppR.id.titleText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        type(residential.findViewById<MBEditView>(AppR.id.secondField).editText, "1 George Street")
        clickStickyButton(form.findViewById<MqStickyButton>(AppR.id.submitButton))
        var verify: Intent? = null
        idleMainLooperUntil { verify = shadowOf(activity).nextStartedActivity ?: verify; verify != null }

        // The device check answers verified while the application waits behind it.
        controller.pause()
        shadowOf(activity).receiveResult(verify, android.app.Activity.RESULT_OK, Intent().putExtra("verify_result", true))
        controller.resume()
    }

    private fun stepScreen(step: ApplicationStep): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { (it as? BaseApplicationFragment)?.step == step && it.isResumed }

    /** Waits for [step]'s screen and gives its view once it has settled. */
    private fun waitForStep(step: ApplicationStep): View {
        idleMainLooperUntil(20_000) { stepScreen(step) != null }
        idleMainLooperUntil(1_000) { false }
        val screen = stepScreen(step)
        assertTrue("$step: " + activity.supportFragmentManager.fragments.map { "${it.tag}:${it.javaClass.simpleName}" } + visibleTexts(activity), screen != null)
        return screen!!.requireView()
    }

    /** Measures and lays out [view] as a frame would (the looper's clock stands still, so no frame runs), so a list makes its rows. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2280)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [choice] in the list of [step]'s screen. */
    private fun choose(step: ApplicationStep, choice: String) {
        rowOf(waitForStep(step), choice).performClick()
    }

    /** The row that shows [text] in the list of [screen], once laid out. */
    private fun rowOf(screen: View, text: String): View {
        var row: View? = null
        idleMainLooperUntil { layOut(screen); row = findText(screen, text); row != null }
        assertTrue("$text: ${visibleTexts(activity)}", row != null)
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        return row!!
    }

    /** From the identity step, answers with a passport in place of the preselected licence and gives the TFN step's view that follows. */
    private fun passTheIdentityCheck(identity: View): View {
        identity.findViewById<View>(AppR.id.verifyCheckboxFirst).performClick()
        identity.findViewById<View>(AppR.id.verifyCheckboxSecond).performClick()
        type(identity.findViewById<MBEditView>(AppR.id.fourthInput).editText, "PA1234567")
        clickStickyButton(identity.findViewById<MqStickyButton>(AppR.id.submitButton))
        return waitForStep(ApplicationStep.ENTER_TFN)
    }

    /** Chooses to provide a TFN and enters [number]; gives the step's Next. */
    private fun enterTfn(tfn: View, number: String): MqStickyButton {
        tfn.findViewById<View>(AppR.id.ntb_checkbox_second).performClick()
        type(tfn.findViewById<MBEditView>(AppR.id.edit_field_second).editText, number)
        return tfn.findViewById(AppR.id.form_button)
    }

    @Test
    fun identityCheck_asksForAnId_andAPassportIsCheckedAndRegisteredOnToTheTfnStep() {
        passThePersonalDetails()
        val identity = waitForStep(ApplicationStep.VERIFY_IDENTITY)
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Verify your identity", "Do you have an Australian driver licence or passport?", "Choose your ID", "Driver licence", "Passport")))

        // The party is checked and registered, the application created, and the TFN is asked for.
        passTheIdentityCheck(identity)
        assertTrue(visibleTexts(activity).containsAll(listOf("Enter your tax file number", "I have a TFN exemption")))
    }

    @Test
    fun anInvalidTfn_isRefused_andTheStepStays() {
        passThePersonalDetails()
        val next = enterTfn(passTheIdentityCheck(waitForStep(ApplicationStep.VERIFY_IDENTITY)), "123456789")

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("TFN entered is invalid"))
        assertFalse(next.primaryEnabled)
        clickStickyButton(next)
        idleMainLooperUntil(1_000) { false }
        assertTrue(stepScreen(ApplicationStep.ENTER_TFN) is TfnInputFragment)
    }

    /**
     * Answers the remaining steps with a valid TFN, submits the application and, in the onboarding that follows, confirms
     * the PIN up to the location step; gives the onboarding.
     */
    private fun theSubmittedApplicationsOnboardingAtTheLocationStep(): OnBoardingActivityV2 {
        // The device's Android keystore, which Robolectric's JVM lacks.
        Security.addProvider(AppStartTest.DeviceKeyStore())
        passThePersonalDetails()
        clickStickyButton(enterTfn(passTheIdentityCheck(waitForStep(ApplicationStep.VERIFY_IDENTITY)), "123456782"))
        choose(ApplicationStep.OVERSEAS_TAX_RESIDENT, "Only Australia")
        choose(ApplicationStep.EMPLOYMENT_STATUS, "Retired")
        choose(ApplicationStep.HOW_TO_FUND, "Salary or wages")
        choose(ApplicationStep.HOW_TO_ACCUMULATE, "Salary or wages")
        choose(ApplicationStep.WHAT_TO_BE_USED_FOR, "Everyday spending")
        val type = waitForStep(ApplicationStep.ACCOUNT_TYPE)
        type.findViewById<View>(AppR.id.second_checkbox).performClick()
        idleMainLooperUntil(1_000) { false }
        clickStickyButton(type.findViewById<MqStickyButton>(AppR.id.submit_button))

        // The pending screen submits; the opened account's auth code is uplifted and the PIN step hands the new account
        // to the onboarding, where the customer sets their PIN.
        waitForStep(ApplicationStep.SUBMIT_APPLICATION)
        var next: Intent? = null
        idleMainLooperUntil(30_000) { next = shadowOf(activity).nextStartedActivity ?: next; next != null }
        assertEquals(OnBoardingActivityV2::class.java.name, next!!.component!!.className)
        assertEquals("11223344", (next!!.getSerializableExtra("ACCOUNT_DATA") as NewAccountDetails).accountNumber)
        return onboardingAtTheLocationStep(next!!)
    }

    @Test
    fun aValidTfn_andTheTaxAndPurposeAnswers_areSubmitted_andTheOnboardingsConfirmedPinRegistersTheDevice() {
        val onboarding = theSubmittedApplicationsOnboardingAtTheLocationStep()
        val location = onboarding.supportFragmentManager.findFragmentByTag("TAG_ACCEPT_LOCATION_PERMISSION")
        assertTrue(visibleTexts(onboarding).toString(), location != null)
    }

    @Test
    fun theLocationStepsNotNow_goesOnToTheNewAccountsScreen() {
        val onboarding = theSubmittedApplicationsOnboardingAtTheLocationStep()
        idleMainLooperUntil { "Not now" in laidOutComposeTexts(onboarding) }
        clickComposeText(onboarding, "Not now")
        var channel: Intent? = null
        idleMainLooperUntil(30_000) { channel = shadowOf(onboarding).nextStartedActivity ?: channel; channel != null }
        assertEquals(OnBoardingForChannelActivityV2::class.java.name, channel?.component?.className)

        // The new customer's profile is set up with the PIN; with their preferred name saved, the new account's screen follows.
        val setUp = Robolectric.buildActivity(OnBoardingForChannelActivityV2::class.java, channel).setup().get()
        val save = setUp.getString(AppR.string.setup_primary_button_new)
        idleMainLooperUntil { save in laidOutComposeTexts(setUp) }
        enterText(setUp, "Alex")
        clickInAWindow(save)
        // The loading screen keeps drawing, so its tasks are run one by one.
        var offers: Intent? = null
        runTasksUntil { offers = shadowOf(setUp).nextStartedActivity; offers != null }
        assertEquals(laidOutComposeTexts(setUp).toString(), "au.com.valrevan.banking.offers.view.activity.OffersActivity", offers?.component?.className)
        assertEquals("11223344", (offers!!.getSerializableExtra("ACCOUNT_DATA") as NewAccountDetails).accountNumber)
    }

    @After
    fun removeDeviceKeyStore() {
        Security.removeProvider("AndroidKeyStore")
        AppStartTest.DeviceKeyStore.keys.clear()
    }

    private fun stickyButtonIn(view: View): MqStickyButton? {
        if (view is MqStickyButton) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) stickyButtonIn(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun overseasTaxResidency_asksForTheOtherCountries_andTheirTins_orTheReasonForNone() {
        // The app's own overrides turn on "no TIN" with a reason (the TIN exemption), off by default.
        (ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent().featureFlags() as CompositeFeatureFlagManager).overrideFeatureFlagManager.apply {
            setOverridesEnabled(true)
            clearFeatureOverride(FeatureFlag.ENABLE_FOREIGN_TAX_TIN_EXEMPTION.flagName)
        }
        passThePersonalDetails()
        clickStickyButton(enterTfn(passTheIdentityCheck(waitForStep(ApplicationStep.VERIFY_IDENTITY)), "123456782"))
        choose(ApplicationStep.OVERSEAS_TAX_RESIDENT, "Australia and overseas")

        // The countries step lists the other countries; with Canada chosen, the TIN step follows.
        var countries: View? = null
        var row: View? = null
        idleMainLooperUntil(20_000) {
            countries = activity.supportFragmentManager.fragments.firstOrNull { it is CountrySearchDialogFragment && it.isResumed }?.view
            countries?.let { layOut(it); row = findText(it, "Canada") }
            row != null
        }
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        row!!.performClick()
        idleMainLooperUntil(1_000) { false }
        clickStickyButton(countries!!.findViewById<MqStickyButton>(AppR.id.actionButton))
        val tin = waitForStep(ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN)
        rowOf(tin, "Canada")
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Your overseas tax identification numbers", "Canada", "Add another country")))
        val next = stickyButtonIn(tin)!!

        // Canada's TIN lets the step go on.
        rowOf(tin, "Canada").findViewById<View>(AppR.id.formCheckboxSecond).performClick()
        type(rowOf(tin, "Canada").findViewById<MBEditView>(AppR.id.inputFirst).editText, "123456789")
        assertTrue(next.primaryEnabled)

        // "No TIN" without its reason keeps the step.
        rowOf(tin, "Canada").findViewById<View>(AppR.id.formCheckboxFirst).performClick()
        layOut(tin)
        assertFalse(next.primaryEnabled)
        clickStickyButton(next)
        idleMainLooperUntil(1_000) { false }
        assertTrue(stepScreen(ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN) is BelriViaDetailsFragment)

        // A reason chosen from the reasons' sheet lets Next go on to the employment question.
        rowOf(tin, "Canada").findViewById<View>(AppR.id.inputSecond).performClick()
        clickInAWindow("Other reason")
        clickInAWindow("Confirm")
        shadowOf(Looper.getMainLooper()).idle()
        layOut(tin)
        assertTrue(visibleTexts(activity).toString(), next.primaryEnabled)
        clickStickyButton(next)
        waitForStep(ApplicationStep.EMPLOYMENT_STATUS)
    }

    /** Taps the enabled Compose node that shows [text] in any of the app's windows (a sheet is a window of its own). */
    private fun clickInAWindow(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        var node: SemanticsNode? = null
        idleMainLooperUntil {
            node = windows.filterIsInstance<View>().flatMap { nodes(it) }.firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Disabled) == null && text in texts(it)
            }
            node != null
        }
        assertTrue(text + ": " + windows.filterIsInstance<View>().flatMap { nodes(it) }.flatMap { texts(it) }, node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun personalDetails_withNoAddressChosen_doNotGoOn() {
        val form = personalDetailsWithoutAddress()

        val next = form.findViewById<MqStickyButton>(AppR.id.submitButton)
        assertFalse(next.primaryEnabled)
        clickStickyButton(next)
        idleMainLooperUntil(1_000) { false }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PersonalDetailsFragment })
    }
}

/**
 * Opens the onboarding with [intent], as the application's PIN step hands it the new account: its device check finds the
 * device verified and goes on to the PIN entry; the PIN is typed and confirmed on the keypad, the device is registered
 * with it and, without biometrics, the location step follows. Gives the onboarding. The device's keystore
 * ([AppStartTest.DeviceKeyStore]) must be installed.
 */
internal fun onboardingAtTheLocationStep(intent: Intent): OnBoardingActivityV2 {
    val onboarding = Robolectric.buildActivity(OnBoardingActivityV2::class.java, intent).setup().get()
    idleMainLooperUntil(30_000) { onboarding.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") != null }
    assertTrue(onboarding.supportFragmentManager.fragments.map { it.tag }.toString(), onboarding.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") != null)
    for (round in 1..2) {
        val pad = onboarding.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as PinEntryFragment
        "1357".forEach { pad.onKey(it.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
    }
    idleMainLooperUntil(30_000) { onboarding.supportFragmentManager.findFragmentByTag("TAG_ACCEPT_LOCATION_PERMISSION")?.isResumed == true }
    return onboarding
}
