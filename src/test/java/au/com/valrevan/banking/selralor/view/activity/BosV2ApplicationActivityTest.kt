package au.com.valrevan.banking.selralor.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.banking.selralor.ui.widget.compose.MBSearchTextField
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickComposeText
import au.com.valrevan.enterText
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.nodes
import au.com.valrevan.runTasksUntil
import app.ntb.view2.onboardingAtTheLocationStep
import au.com.valrevan.texts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.MBEditView
import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.security.Security
import resources.StringKeys
import app.resourceids3.ValueTable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import java.time.Duration
import util.appComponent

/**
 * A business applies for an account: the application opens, as ChooseProductTypeActivity opens it
 * (IntentNavigator.openBosV2Application), at the intro of the business flow; its button moves the
 * flow on to the business search, which finds the businesses of the mock's searchBusinessEntities.
 * A business chosen there goes through its eligibility check (checkBusinessEligibility, getSkycId) to
 * the step after it. The later steps are reached as a step's screen reaches another (getStepScreen):
 * the review of the checked company, a business question whose chosen option is saved before the
 * flow goes on, the directors' and shareholders' hubs, which open the flow of
 * a director or shareholder still to complete, and the submission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class BosV2ApplicationActivityTest {

    private val found = "Citizen Holdings Pty Ltd"

    private val opened = mutableListOf<ActivityController<BosV2ApplicationActivity>>()

    private fun open(intent: Intent): BosV2ApplicationActivity =
        Robolectric.buildActivity(BosV2ApplicationActivity::class.java, intent).setup().also { opened += it }.get()

    /** Closes the applications opened, so that no screen of theirs is still running in the next test. */
    @After
    fun closeOpened() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the application with [intent], passes the intro and searches for a name, until [name] is listed. */
    private fun searchForCitizen(intent: Intent, name: String = found): BosV2ApplicationActivity {
        val activity = open(intent)
        // The intro's button carries the step's title from the resource provider.
        val button = "bsa_st_signup_intro"
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(button) }
        assertEquals(laidOutComposeTexts(activity).toString(), ApplicationStep.INTRO_STEP1, activity.step)

        // The button is enabled once the intro's animation has run (three seconds).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(button) }
        clickComposeText(activity, button)
        // The step's fragment sits in the Compose host, which lays it out in its draw pass (none here).
        idleMainLooperUntil { laidOutComposeTexts(activity); find(activity.window.decorView, MBSearchTextField::class.java) != null }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, activity.step)

        // Typing a name searches for it (after the field's debounce) and lists the matches the bank gives (the mock's answer).
        holdMockCall("NewToBankApi/searchBusinessEntities")
        find(activity.window.decorView, MBSearchTextField::class.java)!!.onTextChanged!!.invoke("Wattlebird")
        assertEquals("Wattlebird", heldMockCallArguments("NewToBankApi/searchBusinessEntities").filterIsInstance<BosEntitySearchPayLoadDto>().single().search)
        idleMainLooperUntil { laidOutComposeTexts(activity); visibleTexts(activity).contains(name) }
        return activity
    }

    @Test
    fun aNewBusinessApplicationStartsAtTheIntroAndSearchesForTheBusiness() {
        val activity = searchForCitizen(IntentNavigator().openBosV2Application())

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains(found))
    }

    /**
     * Opens the saved application (as ResumeApplicationActivity loads it and opens the flow with it),
     * chooses the business found for it and lets its eligibility check run.
     */
    private fun checkCitizen(name: String = found): BosV2ApplicationActivity {
        val activity = searchForCitizen(IntentNavigator().openBosV2Application(savedApplication()), name)
        val search = activity.supportFragmentManager.findFragmentByTag("BUSINESS_ENTITY_NAME_SEARCH")!!.requireView()

        var row: View = find(search, TextView::class.java) { it.text.toString() == name }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleMainLooperUntil { laidOutComposeTexts(activity); search.findViewById<MqStickyButton>(R.id.stickyButton).primaryEnabled }
        val next = search.findViewById<MqStickyButton>(R.id.stickyButton)
        clickStickyButton(next)

        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("BUSINESS_ENTITY_ELIGIBILITY_CHECK")?.view != null }
        assertEquals(activity.supportFragmentManager.fragments.toString(), ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK, activity.step)
        idleMainLooperUntil(20_000) { laidOutComposeTexts(activity); activity.step != ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK }
        return activity
    }

    private fun savedApplication() = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        .ntbRepository().getApplication("bsa_private_company").blockingGet()

    @Test
    fun aChosenEligibleBusinessGoesThroughItsEligibilityCheckToTheNextStep() {
        val activity = checkCitizen()

        // The mock finds the business eligible (checkBusinessEligibility, getSkycId): the check saves
        // it and the flow moves on to the step the navigator names next. The saved application is
        // logged in, so that is the confirmation of its login id.
        assertEquals(visibleTexts(activity).toString(), ApplicationStep.MACID_CREATION_SUCCESS, activity.step)
        val title = activity.getString(StringKeys.resultTitle)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(title) }
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(title))
    }

    @Test
    fun theReviewShowsTheDetailsOfTheCheckedCompany() {
        val activity = checkCitizen()

        activity.getStepScreen(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM).subscribe()
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(found) }

        // The company's details as the check found them (checkBusinessEligibility's SKYC data).
        assertEquals(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM, activity.step)
        assertTrue(laidOutComposeTexts(activity).toString(),
            laidOutComposeTexts(activity).containsAll(listOf(found, "Australian Private Company", "12345678901", "123456789")))

        // The details are confirmed with the first choice and the bottom button, and the flow goes on to the business's activity.
        // The choices sit below the company's details (the list is scrolled down to them).
        nodes(activity.window.decorView).last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 3000f)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("Confirm details options 1") }
        confirmWithTheFirstChoice(activity, activity.getString(R.string.asic_details_description_found))
        assertEquals(ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS, activity.step)
    }

    /** Chooses the review's first choice and presses its bottom button [button], until the step changes. */
    private fun confirmWithTheFirstChoice(activity: BosV2ApplicationActivity, button: String) {
        val step = activity.step
        clickComposeText(activity, "Confirm details options 1")
        clickComposeText(activity, button)
        idleMainLooperUntil(30_000) { laidOutComposeTexts(activity); activity.step != step }
    }

    @Test
    fun theLoginIdsConfirmationLeadsToTheNameConfirmationWhoseChoiceGoesOnToTheCompanysIntro() {
        val activity = checkCitizen()
        val primary = activity.getString(R.string.primaryButtonText)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(primary) }
        clickComposeText(activity, primary)
        idleMainLooperUntil(30_000) { laidOutComposeTexts(activity).contains("Confirm details options 1") }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_PRIMARY_APPLICANT_NAME_CONFIRM, activity.step)
        assertTrue(laidOutComposeTexts(activity).contains("Jane Citizen"))

        // The bottom button (its text the step's description) goes on once the name is confirmed.
        confirmWithTheFirstChoice(activity, activity.getString(R.string.confirm_details_description))
        assertEquals(ApplicationStep.INTRO_STEP2, activity.step)
    }

    @Test
    fun aSoleTradersDetailsGoOnFromTheirFirstVisit() {
        answerMockCallWith("NewToBankApi/searchBusinessEntities" to "sole_trader.json",
            "NewToBankApi/getApplication" to "default_australian_private_company.json")
        val activity = checkCitizen("Citizen Plumbing")
        activity.getStepScreen(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM).subscribe()
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("Citizen Plumbing") }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM, activity.step)

        // A sole trader has nothing to choose: her details show without the choices, and the bottom button goes on.
        assertFalse(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains("Confirm details options 1"))
        val button = activity.getString(R.string.asic_details_description_found)
        val action = { nodes(activity.window.decorView).firstOrNull { texts(it).contains(button) &&
            it.config.getOrNull(SemanticsProperties.Disabled) == null }?.config?.getOrNull(SemanticsActions.OnClick) }
        idleMainLooperUntil { laidOutComposeTexts(activity); action() != null }
        assertNotNull(laidOutComposeTexts(activity).toString(), action())
        action()!!.action!!.invoke()
        runTasksUntil { activity.step != ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM }
        assertEquals(visibleTexts(activity).toString(), ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS, activity.step)
    }

    @Test
    fun theDirectorsHubOpensTheFlowOfADirectorStillToComplete() {
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.BUSINESS_DIRECTORS_HUB).subscribe()
        val start = activity.getString(R.string.startLabel)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(start) }
        assertEquals(ApplicationStep.BUSINESS_DIRECTORS_HUB, activity.step)
        // Jane, the applicant, is done; John has still to complete his part.
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).containsAll(listOf("Jane Citizen", "John Citizen")))

        clickComposeText(activity, start)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BosV2DirectorFlowActivity::class.java.name, intent.component?.className)
        assertEquals("bsa_private_company", intent.getStringExtra("application_id"))
        assertEquals(0, intent.getIntExtra("director_id", -1))

        // John's flow: he is sent an invite, as a new customer, to his mobile and email.
        val director = Robolectric.buildActivity(BosV2DirectorFlowActivity::class.java, intent).setup().get()
        val next = director.getString(selralor.R.string.common_button_label)
        chooseOption(director, "Send them an invite", next)
        assertEquals(ApplicationStep.ARE_THEY_MAC_CUSTOMER, director.step)
        chooseOption(director, "No, they are new to us", next)
        assertEquals(ApplicationStep.INVITE_NEW, director.step)
        idleMainLooperUntil { laidOutComposeTexts(director).contains("John") }
        enterText(director, "0412345678", 2)
        enterText(director, "john@example.com", 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickComposeText(director, next)
        // matchParty finds no customer: he is invited, and the dialog asks to go on.
        idleMainLooperUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        idleMainLooperUntil { nodes(dialog).any { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(next) } }
        nodes(dialog).first { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(next) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleMainLooperUntil { laidOutComposeTexts(director); director.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(director).resultCode)

        // Back on the hub, the flow goes on to the shareholders.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent())
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.BUSINESS_SHAREHOLDERS_HUB }
        assertEquals(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB, activity.step)
    }

    @Test
    fun aDirectorInvitedEarlierIsReadBackAsDoneOnTheDirectorsHub() {
        // The saved application holds John's invite (the request selector's answer for it).
        answerMockCallWith("NewToBankApi/getApplication" to "default_australian_private_company_invite_existing.json",
            "NewToBankApi/checkBusinessEligibility" to "default_private_company.json")
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.BUSINESS_DIRECTORS_HUB).subscribe()
        val done = activity.getString(R.string.completedCount, 2, 2)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(done) }

        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).containsAll(listOf(done, "John Citizen")))
        assertFalse(laidOutComposeTexts(activity).contains(activity.getString(R.string.startLabel)))
    }

    @Test
    fun theShareholdersHubOpensTheFlowOfAShareholderWhoIsNoDirector() {
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB).subscribe()
        val start = activity.getString(R.string.startLabel)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(start) }
        assertEquals(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB, activity.step)
        // Jane is a director as well and so done; Mary holds shares only.
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).containsAll(listOf("Jane Citizen", "Mary Citizen")))

        clickComposeText(activity, start)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BosV2ShareholderFlowActivity::class.java.name, intent.component?.className)
        assertEquals("bsa_private_company", intent.getStringExtra("application_id"))
        assertEquals(1, intent.getIntExtra("shareholder_id", -1))

        val shareholder = Robolectric.buildActivity(BosV2ShareholderFlowActivity::class.java, intent).setup().get()
        saveMarysDetails(shareholder)
        idleMainLooperUntil { laidOutComposeTexts(shareholder); shareholder.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(shareholder).resultCode)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent())
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP4 }
        assertEquals(ApplicationStep.INTRO_STEP4, activity.step)
    }

    @Test
    fun theLastStepSubmitsTheApplicationAndTheOnboardingRegistersTheOwnersPin() {
        val activity = open(IntentNavigator().openBosV2Application(savedApplication()))
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP1 }

        activity.getStepScreen(ApplicationStep.SUBMIT_APPLICATION).subscribe()
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.submitResponse != null }
        assertNotNull(activity.supportFragmentManager.fragments.toString(), activity.submitResponse)

        // The opened account's auth code is uplifted and the PIN step hands the new account, logged in with the
        // primary applicant's MAC, to the onboarding, where the owner sets their PIN.
        var next: Intent? = null
        idleMainLooperUntil(30_000) { next = shadowOf(activity).nextStartedActivity ?: next; next != null }
        assertEquals(ApplicationStep.CREATE_PIN, activity.step)
        assertEquals(OnBoardingActivityV2::class.java.name, next!!.component!!.className)
        assertEquals("11223344", (next!!.getSerializableExtra("ACCOUNT_DATA") as NewAccountDetails).accountNumber)
        // The onboarding finds the owner's MAC, which the submission stored as the default account with no profile
        // yet; the PIN, typed and confirmed, registers the device (its Android keystore, which Robolectric's JVM
        // lacks, is the launch test's) and the location step follows.
        Security.addProvider(AppStartTest.DeviceKeyStore())
        try {
            val onboarding = onboardingAtTheLocationStep(next!!)
            assertNotNull(visibleTexts(onboarding).toString(), onboarding.supportFragmentManager.findFragmentByTag("TAG_ACCEPT_LOCATION_PERMISSION"))
        } finally {
            Security.removeProvider("AndroidKeyStore")
            AppStartTest.DeviceKeyStore.keys.clear()
        }
    }

    @Test
    fun aBusinessQuestionSavesTheChosenOptionAndGoesOnToTheNextStep() {
        val activity = open(IntentNavigator().openBosV2Application(savedApplication()))
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP1 }
        activity.getStepScreen(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT).subscribe()
        val australiaOnly = "Only Australia"
        idleMainLooperUntil { laidOutComposeTexts(activity); visibleTexts(activity).contains(australiaOnly) }
        assertEquals(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT, activity.step)

        // A tap on the option's row chooses it; the step's Next saves it to the business customer.
        val options = activity.supportFragmentManager.findFragmentByTag("BUSINESS_OVERSEAS_TAX_RESIDENT")!!.requireView()
        var row: View = find(options, TextView::class.java) { it.text.toString() == australiaOnly }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        clickStickyButton(options.findViewById<MqStickyButton>(R.id.sticky_button))

        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step != ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_TAX_STATUS, activity.step)
    }

    /** Chooses [option] on the business question [step] and presses the step's Next, which saves it and goes on. */
    private fun choose(activity: BosV2ApplicationActivity, step: ApplicationStep, option: String) {
        idleMainLooperUntil { laidOutComposeTexts(activity); visibleTexts(activity).contains(option) }
        assertEquals(step, activity.step)
        pick(activity.supportFragmentManager.findFragmentByTag(step.name)!!.requireView(), option)
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step != step }
    }

    /** Chooses [option] on the options page [options] and presses its Next. */
    private fun pick(options: View, option: String) {
        var row: View = find(options, TextView::class.java) { it.text.toString() == option }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        clickStickyButton(options.findViewById<MqStickyButton>(R.id.sticky_button))
    }

    /** Runs the intro's button (it carries the step's title) once the intro's animation has run. */
    private fun passIntro(activity: BosV2ApplicationActivity, step: ApplicationStep, title: String) {
        assertEquals(step, activity.step)
        idleMainLooperUntil { laidOutComposeTexts(activity).any { it.endsWith(title) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        idleMainLooperUntil { laidOutComposeTexts(activity).any { it.endsWith(title) } }
        clickComposeText(activity, laidOutComposeTexts(activity).first { it.endsWith(title) })
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step != step }
    }

    @Test
    fun aBusinessThatProvidesItsTfnEntersItAndGoesOnToTheOverseasTaxQuestion() {
        val activity = open(IntentNavigator().openBosV2Application(savedApplication()))
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP1 }
        activity.getStepScreen(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN).subscribe()

        choose(activity, ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN, activity.getString(ValueTable.provide_tfn_yes))

        assertEquals(ApplicationStep.BUSINESS_ENTER_TFN, activity.step)
        val next = activity.getString(ValueTable.zalneVelButton)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(next) }
        enterText(activity, "123456782")
        // The entered number is checked a second after the last change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        clickComposeText(activity, next)
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step != ApplicationStep.BUSINESS_ENTER_TFN }
        assertEquals(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT, activity.step)
    }

    @Test
    fun aBusinessWithoutATfnChoosesItsExemption() {
        val activity = open(IntentNavigator().openBosV2Application(savedApplication()))
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP1 }
        activity.getStepScreen(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN).subscribe()

        choose(activity, ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN, activity.getString(ValueTable.provide_tfn_no))
        assertEquals(ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION, activity.step)
        choose(activity, ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION, activity.getString(app.ntb.view.getDisplayCodeResId("444444441")))

        assertEquals(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT, activity.step)
    }

    @Test
    fun theSubmissionsIntroLeadsToTheAccountToOpenWhoseNextSubmitsTheApplication() {
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.INTRO_STEP4).subscribe()
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP4 }

        passIntro(activity, ApplicationStep.INTRO_STEP4, "submit_application_intro")

        assertEquals(ApplicationStep.OPEN_ACCOUNT, activity.step)
        idleMainLooperUntil {
            laidOutComposeTexts(activity)
            activity.supportFragmentManager.findFragmentByTag("OPEN_ACCOUNT")?.view?.findViewById<MqStickyButton>(R.id.next_button)?.primaryEnabled == true
        }
        clickStickyButton(activity.supportFragmentManager.findFragmentByTag("OPEN_ACCOUNT")!!.requireView().findViewById<MqStickyButton>(R.id.next_button))
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.submitResponse != null }
        assertEquals(ApplicationStep.SUBMIT_APPLICATION, activity.step)
        assertNotNull(activity.submitResponse)
    }

    @Test
    fun aPrivateCompanysTaxStatusLeadsThroughTheAssociatesIntroToTheDirectorsHub() {
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.BUSINESS_ENTITY_TAX_STATUS).subscribe()

        choose(activity, ApplicationStep.BUSINESS_ENTITY_TAX_STATUS, "Private")
        passIntro(activity, ApplicationStep.INTRO_STEP3, "company_associates_intro")

        assertEquals(ApplicationStep.BUSINESS_DIRECTORS_HUB, activity.step)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("John Citizen") }
    }

    @Test
    fun aSoleTraderWhoseBusinessIsAtAnotherAddressLooksItUpAndGoesOn() {
        // The search finds sole traders (the request selector's answer for the search).
        answerMockCallWith("NewToBankApi/searchBusinessEntities" to "sole_trader.json",
            "NewToBankApi/getApplication" to "default_australian_private_company.json")
        val activity = checkCitizen("Citizen Plumbing")
        activity.getStepScreen(ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS).subscribe()

        choose(activity, ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS, "Another address")

        assertEquals(visibleTexts(activity).toString(), ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP, activity.step)
        // Tapping the address field opens the address search, whose first match is picked.
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.supportFragmentManager.findFragmentByTag("BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP")?.view?.isAttachedToWindow == true }
        val lookup = activity.supportFragmentManager.findFragmentByTag("BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP")!!.requireView()
        val next = lookup.findViewById<MqStickyButton>(R.id.stickyButton)
        // No address yet: Next can't be pressed.
        assertFalse(next.primaryEnabled)
        lookup.findViewById<View>(R.id.addressView).findViewById<View>(R.id.firstField).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(NtbSearchAddressActivity::class.java.name, search.component!!.className)
        holdMockCall("ChannelApi/getSuggestions")
        val searchActivity = Robolectric.buildActivity(NtbSearchAddressActivity::class.java, search).setup().get()
        searchActivity.findViewById<EditText>(R.id.searchBox).setText("48 Wattle")
        assertEquals(listOf("48 Wattle"), heldMockCallArguments("ChannelApi/getSuggestions"))
        val label = "1 George Street, Sydney NSW 2000"
        idleMainLooperUntil { find(searchActivity.window.decorView, TextView::class.java) { it.text.toString() == label } != null }
        var row: View = find(searchActivity.window.decorView, TextView::class.java) { it.text.toString() == label }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleMainLooperUntil { searchActivity.isFinishing }

        // The picked address saves with Next, and the flow goes on to the business's activity.
        shadowOf(activity).receiveResult(search, shadowOf(searchActivity).resultCode, shadowOf(searchActivity).resultIntent)
        idleMainLooperUntil { laidOutComposeTexts(activity); next.primaryEnabled }
        clickStickyButton(next)
        idleMainLooperUntil { laidOutComposeTexts(activity); activity.step != ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS, activity.step)
    }

    @Test
    fun aShareholderOfAPassiveBusinessWhoIsAlsoTaxedOverseasGivesHerCountriesAndTinAndIsDone() {
        // The saved application's business is a passive non-financial entity and Mary's CRS status
        // isn't valid (getPartyReadiness), so her saved details lead her flow on to the overseas tax question.
        answerMockCallWith("NewToBankApi/getApplication" to "passive_nfe.json", "NewToBankApi/getPartyReadiness" to "no_crs.json",
            "NewToBankApi/checkBusinessEligibility" to "default_private_company.json")
        val activity = checkCitizen()
        activity.getStepScreen(ApplicationStep.BUSINESS_SHAREHOLDERS_HUB).subscribe()
        val resume = activity.getString(R.string.resumeLabel)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(resume) }
        clickComposeText(activity, resume)
        // The app opens a saved application from its resume screen, which leaves a business (ntb_bsa) local
        // state; the shareholder's steps read her from the application only for such a state.
        activity.appComponent().ntbRepository().updateLocalState { it.copy(applicationType = "ntb_bsa") }.blockingGet()
        val started = shadowOf(activity).nextStartedActivity
        val shareholder = Robolectric.buildActivity(BosV2ShareholderFlowActivity::class.java, started).setup().get()
        saveMarysDetails(shareholder)

        // Her flow hosts the question's page (the application's options page) in place of her details form.
        val tax = "BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT"
        idleMainLooperUntil(30_000) { laidOutComposeTexts(shareholder); shareholder.supportFragmentManager.findFragmentByTag(tax)?.view != null }
        assertEquals(ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT, shareholder.step)
        assertTrue(shareholder.supportFragmentManager.findFragmentByTag(tax) is app.address.CommonOptionsListFragment)
        assertFalse(laidOutComposeTexts(shareholder).contains(shareholder.getString(android.R.string.ok)))

        // Her question's answers show, and its Next stays off until she chooses one.
        val overseas = "Australia and overseas"
        idleMainLooperUntil { laidOutComposeTexts(shareholder); visibleTexts(shareholder).containsAll(listOf("Only Australia", overseas)) }
        val options = shareholder.supportFragmentManager.findFragmentByTag(tax)!!.requireView()
        val next = options.findViewById<MqStickyButton>(R.id.sticky_button)
        assertFalse(next.primaryEnabled)
        clickRow(options, overseas)
        idleMainLooperUntil { laidOutComposeTexts(shareholder); next.primaryEnabled }

        // Her answer is kept for her flow (the local state's overseas answer), which goes on to her other countries;
        // with none chosen their Next stays off, and with Canada chosen it goes on to her TIN step.
        clickStickyButton(next)
        val countries = "BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES"
        var list: View? = null
        idleMainLooperUntil(30_000) {
            laidOutComposeTexts(shareholder)
            list = shareholder.supportFragmentManager.findFragmentByTag(countries)?.view?.also { v -> layOut(v) }
            list?.let { find(it, TextView::class.java) { text -> text.text.toString() == "Canada" } } != null
        }
        assertEquals(shareholder.supportFragmentManager.fragments.toString(), ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES, shareholder.step)
        val chosen = list!!.findViewById<MqStickyButton>(R.id.actionButton)
        assertFalse(chosen.primaryEnabled)
        clickRow(list!!, "Canada")
        idleMainLooperUntil { chosen.primaryEnabled }
        clickStickyButton(chosen)
        idleMainLooperUntil(30_000) { laidOutComposeTexts(shareholder); shareholder.step == ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN }
        assertEquals(ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN, shareholder.step)

        // Her TIN step lists Canada; with its TIN entered, Next saves her tax details with it and ends her flow, and the
        // application goes on from the shareholders' hub to the submission's intro.
        var tin: View? = null
        idleMainLooperUntil(30_000) {
            laidOutComposeTexts(shareholder)
            tin = shareholder.supportFragmentManager.findFragmentByTag("BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN")?.view?.also { v -> layOut(v) }
            tin?.let { find(it, TextView::class.java) { text -> text.text.toString() == "Canada" } } != null
        }
        rowOf(tin!!, "Canada").findViewById<View>(R.id.formCheckboxSecond).performClick()
        rowOf(tin!!, "Canada").findViewById<MBEditView>(R.id.inputFirst).editText.setText("246813579")
        layOut(tin!!)
        val done = find(tin!!, MqStickyButton::class.java)!!
        assertTrue(done.primaryEnabled)
        holdMockCall("NewToBankApi/updateApplication")
        clickStickyButton(done)
        val mary = heldMockCallArguments("NewToBankApi/updateApplication").filterIsInstance<NtbUpdateApplicationRequestDto>().single()
            .beneficialOwners!!.significantShareholders!!.single { it.firstName == "Mary" }
        assertEquals(listOf("246813579"), mary.tfnDetails!!.tinDetails!!.map { it.tin })
        idleMainLooperUntil(30_000) { laidOutComposeTexts(shareholder); shareholder.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(shareholder).resultCode)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent())
        idleMainLooperUntil(30_000) { laidOutComposeTexts(activity); activity.step == ApplicationStep.INTRO_STEP4 }
        assertEquals(ApplicationStep.INTRO_STEP4, activity.step)
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2280)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickRow(list: View, text: String) = rowOf(list, text).performClick()

    private fun rowOf(list: View, text: String): View {
        var row: View = find(list, TextView::class.java) { it.text.toString() == text }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Mary's details in her shareholder flow: date of birth, mobile and email, saved with OK. */
    private fun saveMarysDetails(shareholder: BosV2ShareholderFlowActivity) {
        idleMainLooperUntil { laidOutComposeTexts(shareholder).any { it.contains("Mary") } }
        enterText(shareholder, "01/01/1980", 0)
        enterText(shareholder, "0412345678", 1)
        enterText(shareholder, "mary@example.com", 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickComposeText(shareholder, shareholder.getString(android.R.string.ok))
    }

    private fun <T : View> find(view: View, type: Class<T>, where: (T) -> Boolean = { true }): T? =
        if (type.isInstance(view) && where(type.cast(view)!!)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type, where) } }
}

/** Chooses [option] on a director's options step and presses its [next] button. */
internal fun chooseOption(director: BosV2DirectorFlowActivity, option: String, next: String) {
    val step = director.step
    idleMainLooperUntil { laidOutComposeTexts(director).contains(option) }
    clickComposeText(director, option)
    idleMainLooperUntil { laidOutComposeTexts(director).contains(next) }
    clickComposeText(director, next)
    idleMainLooperUntil { laidOutComposeTexts(director); director.step != step }
}
