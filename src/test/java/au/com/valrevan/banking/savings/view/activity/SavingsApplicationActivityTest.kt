package au.com.valrevan.banking.savings.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.intents2.IntentNavigator
import android.widget.TextView
import app.resourceids3.ValueTable
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickStickyButton
import au.com.valrevan.clickComposeText
import au.com.valrevan.enterText
import au.com.valrevan.nodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import app.ntb.view2.OpenAccountFragment
import content.LibContentValueTable
import savings.application.ui.LoadStepFragment
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.navigator.model.NewAccountDetails
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import androidx.lifecycle.ViewModelProvider
import app.factories.SavingsApplicationPresenter
import app.ntb.flow.ApplicationStep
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
import savings.application.ui.ApplicationReviewFragment
import savings.application.ui.ApplicationStatusFragment
import savings.application.ui.ApplicationSubmitFragment
import savings.application.ui.SavingsApplicationErrorFragment
import strings.StringKeys

/**
 * A customer applies for a savings account: the application opens, as the offers screen opens it
 * (IntentNavigator.openSavingsApplication), at its first step, the TFN step; a TFN entered there
 * leads on to the account's review, and the reviewed application is submitted. A customer whose tax
 * residency (CRS) record isn't valid is asked for the overseas countries and their TINs on the way;
 * a submission that the service refuses shows the savings account's ineligible error. A customer who
 * holds a joint account may open the savings account with its other holder, and one without an
 * occupation on record gives their employment first. A submission that the service declines stops the
 * application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SavingsApplicationActivityTest {

    private fun open() = Robolectric.buildActivity(SavingsApplicationActivity::class.java,
        IntentNavigator().openSavingsApplication(isOfferFromNtb = false)).setup().get()

    @Test
    fun aNewSavingsApplicationStartsAtTheTfnStep() {
        val activity = open()
        val fm = activity.supportFragmentManager

        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true }

        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("ENTER_TFN") is ApplicationSubmitFragment)
        // The step's header: its title and description, beside the progress tracker.
        val header = listOf(activity.getString(ValueTable.tfnTitle), activity.getString(ValueTable.tfnDescription))
        idleMainLooperUntil { header.all { h -> visibleTexts(activity).any { it.startsWith(h) } } }
        assertTrue(visibleTexts(activity).toString(), header.all { h -> visibleTexts(activity).any { it.startsWith(h) } })
    }

    @Test
    fun anInvalidTfnIsRefusedAndNextStaysOff() {
        val activity = open()
        val fm = activity.supportFragmentManager
        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.view?.findViewById<View>(R.id.progress_indicator)?.visibility == View.GONE }
        val tfnStep = fm.findFragmentByTag("ENTER_TFN")!!.requireView()
        tfnStep.findViewById<View>(R.id.ntb_checkbox_second).performClick()
        find<EditText>(tfnStep.findViewById(R.id.edit_field_second))!!.setText("123456789")

        idleMainLooperUntil { "TFN entered is invalid" in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), "TFN entered is invalid" in visibleTexts(activity))
        assertFalse(tfnStep.findViewById<MqStickyButton>(R.id.form_button).primaryEnabled)
    }

    @Test
    fun theReviewsBackArrowReturnsToTheTfnStep() {
        val activity = open()
        val fm = activity.supportFragmentManager
        toReview(activity).requireView().findViewById<View>(R.id.row_image).performClick()

        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true && fm.findFragmentByTag("OPEN_ACCOUNT") == null }
        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("ENTER_TFN")!!.isResumed)
    }

    @Test
    fun aTfnEnteredLeadsToTheAccountReview() {
        val activity = open()
        toReview(activity)
        assertTrue(activity.supportFragmentManager.fragments.toString(),
            activity.supportFragmentManager.findFragmentByTag("OPEN_ACCOUNT") is ApplicationReviewFragment)
        // The account's terms: the step's disclaimer, with its links.
        val terms = activity.getString(R.string.savings_disclaimer_header)
        idleMainLooperUntil { terms in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), terms in visibleTexts(activity))
        // Its button opens the account; the step has no header, so the tracker's title and subtitle go.
        val review = activity.supportFragmentManager.findFragmentByTag("OPEN_ACCOUNT")!!.requireView()
        assertEquals(activity.getString(R.string.offer_confirm_account_creation_button), find<MqStickyButton>(review)!!.primaryLabel)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.progress_text, R.id.subtitle).map { review.findViewById<View>(it).visibility })
    }

    @Test
    fun theReviewedApplicationIsSubmittedAndTheOpenedAccountShown() {
        val activity = open()
        val review = toReview(activity).requireView()

        clickStickyButton(find<MqStickyButton>(review)!!)

        // The submit step (SavingsSubmitApplicationFragment) sends the application; the mock opens
        // the account at once, and the flow's success step hands the new account to the offers screen.
        var started: Intent? = null
        idleMainLooperUntil { started = shadowOf(activity).nextStartedActivity ?: started; started != null }
        val account = started!!.getSerializableExtra("ACCOUNT_DATA") as NewAccountDetails
        assertEquals(listOf("ACC-0003", "182-512", "11223344", "CH-0003"),
            listOf(account.resourceId, account.bsb, account.accountNumber, account.channelId))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInvitationToAJointSavingsAccountIsLoadedAndItsOfferLeadsToTheTaxDetails() {
        // As an alert's "Review" opens a savings invitation (NotificationDetailViewModel); the mock
        // holds that application under this id.
        val activity = Robolectric.buildActivity(SavingsApplicationActivity::class.java,
            IntentNavigator().openSavingsApplication("_savings_invitation")).setup().get()
        val fm = activity.supportFragmentManager

        // The load step (LoadStepFragment) loads the application and the savings offer, then the offer shows.
        idleMainLooperUntil { fm.findFragmentByTag("PRODUCT_OFFER")?.view?.let { "Savings Account" in visibleTexts(activity) } == true }
        assertTrue(fm.fragments.toString() + visibleTexts(activity), fm.findFragmentByTag("PRODUCT_OFFER") is OpenAccountFragment)

        clickStickyButton(fm.findFragmentByTag("PRODUCT_OFFER")!!.requireView().findViewById<MqStickyButton>(app.ntb.R.id.next_button))
        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true }
        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("ENTER_TFN") is ApplicationSubmitFragment)
    }

    @Test
    fun anInvitationWhoseApplicationNamesNoInviteeStopsAtTheLoadStepsErrorWhoseCloseGoesToTheDashboard() {
        // The mock's plain application (id "string") has no invited applicant, which the load rejects.
        val activity = Robolectric.buildActivity(SavingsApplicationActivity::class.java,
            IntentNavigator().openSavingsApplication("string")).setup().get()
        val fm = activity.supportFragmentManager
        val title = activity.getString(LibContentValueTable.error_title)

        idleMainLooperUntil { title in visibleTexts(activity) }

        assertTrue(fm.fragments.toString() + visibleTexts(activity), fm.findFragmentByTag("LOAD_APPLICATION") is LoadStepFragment)
        assertTrue(visibleTexts(activity).toString(), title in visibleTexts(activity))
        val bar = fm.findFragmentByTag("LOAD_APPLICATION")!!.requireView().findViewById<MqStickyButton>(R.id.sticky_button)
        assertEquals(listOf(activity.getString(LibContentValueTable.retry), activity.getString(LibContentValueTable.close)),
            listOf(bar.primaryLabel, bar.secondaryLabel))

        (MqStickyButton::class.java.getDeclaredField("secondaryClickListener").apply { isAccessible = true }
            .get(bar) as View.OnClickListener).onClick(bar)
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started?.component.toString(), started?.component?.className.orEmpty().endsWith("DashboardActivity"))
    }

    @Test
    fun aReadinessWithoutAValidCrsRecordAsksForTheOverseasTaxResidencyBeforeTheReview() {
        // The mock's other readiness answer: the customer's tax residency (CRS) record isn't valid.
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_crs.json")
        val activity = open()
        val tinStep = toTinStep(activity)

        find<EditText>(tinStep)!!.setText("ZZ123456")
        clickStickyButton(tinStep.findViewById<MqStickyButton>(R.id.sticky_button))

        val fm = activity.supportFragmentManager
        idleMainLooperUntil { fm.findFragmentByTag("OPEN_ACCOUNT")?.isResumed == true }
        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("OPEN_ACCOUNT") is ApplicationReviewFragment)
    }

    @Test
    fun anotherCountryAddedOnTheTinStepGoesIntoTheApplicationWithItsTin() {
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_crs.json")
        val activity = open()
        toTinStep(activity)
        val tinStep = activity.supportFragmentManager.findFragmentByTag("OVERSEAS_TAX_RESIDENT_TIN")!!

        // "Add another country" opens the countries' search (ApplicationStatusFragment) over the TIN step.
        clickRowShowing(activity, activity.getString(R.string.add_another_country))
        val countries = { tinStep.childFragmentManager.findFragmentByTag("add_country") as? ApplicationStatusFragment }
        idleMainLooperUntil { countries()?.view?.let { v -> find<MqStickyButton>(v)!!.primaryEnabled && all<TextView>(v).any { it.text.toString() == "China" } } == true }
        assertEquals(ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES, countries()!!.step)
        clickRowShowing(activity, "China", countries()!!.requireView())
        clickStickyButton(find<MqStickyButton>(countries()!!.requireView())!!)

        val tins = { all<EditText>(tinStep.requireView()).filter { it.isShown } }
        idleMainLooperUntil { countries() == null && tins().size == 2 }
        tins().forEachIndexed { i, field -> field.setText("ZZ12345$i") }
        clickStickyButton(tinStep.requireView().findViewById<MqStickyButton>(R.id.sticky_button))

        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("OPEN_ACCOUNT")?.isResumed == true }
        val taxDetails = ViewModelProvider(activity, activity.savingsViewModelFactory)[SavingsApplicationPresenter::class.java]
            .belriViaInfo?.belriViaDetails
        assertEquals(listOf("CA" to "ZZ123450", "CN" to "ZZ123451"), taxDetails?.map { it.countryCode to it.tin })
    }

    @Test
    fun theCountriesStepKeepsNextOffUntilACountryIsChosen() {
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_crs.json")
        val activity = open()
        val fm = activity.supportFragmentManager
        enterTfn(activity)
        idleMainLooperUntil { "Australia and overseas" in visibleTexts(activity) }
        clickRowShowing(activity, "Australia and overseas")

        idleMainLooperUntil { fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_COUNTRIES")?.isResumed == true && "Canada" in visibleTexts(activity) }
        val next = find<MqStickyButton>(fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_COUNTRIES")!!.requireView())!!
        assertFalse(next.primaryEnabled)
        clickRowShowing(activity, "Canada")
        assertTrue(next.primaryEnabled)
    }

    @Test
    fun anEmptyTinIsRefused() {
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_crs.json")
        val activity = open()
        val tinStep = toTinStep(activity)

        clickStickyButton(tinStep.findViewById<MqStickyButton>(R.id.sticky_button))

        val error = activity.getString(ValueTable.tinErrorInvalid)
        idleMainLooperUntil { error in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), error in visibleTexts(activity))
        assertTrue(activity.supportFragmentManager.fragments.toString(),
            activity.supportFragmentManager.findFragmentByTag("OVERSEAS_TAX_RESIDENT_TIN")!!.isResumed)
    }

    @Test
    fun aSubmissionRefusedForTheApplicantShowsTheSavingsIneligibleError() {
        answerMockCallWith("NewToBankApi/submitApplication" to "error_400_ineligible_primary_applicant.json")
        val activity = open()
        val review = toReview(activity).requireView()

        clickStickyButton(find<MqStickyButton>(review)!!)

        val title = activity.getString(StringKeys.savingsIneligibleTitle)
        idleMainLooperUntil { title in laidOutComposeTexts(activity) }
        assertTrue(composeTextsOrFragments(activity), title in laidOutComposeTexts(activity))
        // "Go to accounts" leaves the application.
        clickComposeText(activity, activity.getString(StringKeys.goToAccounts))
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeclinedSubmissionStopsTheApplicationAndItsCloseEndsIt() {
        answerMockCallWith("NewToBankApi/submitApplication" to "error_application_declined.json")
        val activity = open()
        clickStickyButton(find<MqStickyButton>(toReview(activity).requireView())!!)

        val title = activity.getString(R.string.header_retry_application_submission)
        idleMainLooperUntil { title in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), title in visibleTexts(activity))
        val close = activity.supportFragmentManager.findFragmentByTag("SUBMIT_APPLICATION")!!.requireView().findViewById<MqStickyButton>(R.id.sticky_button)
        assertEquals(activity.getString(R.string.common_close), close.primaryLabel)
        clickStickyButton(close)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCustomerWhoHoldsAJointAccountOpensAJointSavingsAccountThatAwaitsTheOtherHoldersApproval() {
        // The request selector's joint answers: the customer's Everyday Access is held with someone
        // else, and the joint application waits for the other holder's approval.
        answerMockCallWith("ChannelApi/getAccountsAndFacilities" to "joint_account.json",
            "NewToBankApi/submitApplication" to "pending_approval.json")
        // Signed in, as the offers screen that opens the application is: the customer's accounts are read.
        ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent().sessionManager()
            .refreshTokens("refresh", "access", "login")
        val activity = open()
        val fm = activity.supportFragmentManager
        enterTfn(activity)

        idleMainLooperUntil { fm.findFragmentByTag("ACCOUNT_TYPE")?.isResumed == true && activity.getString(R.string.ntb_join_joint_account) in visibleTexts(activity) }
        clickRowShowing(activity, activity.getString(R.string.ntb_join_joint_account))
        clickStickyButton(fm.findFragmentByTag("ACCOUNT_TYPE")!!.requireView().findViewById<MqStickyButton>(R.id.submit_button))

        // The holders the customer shares accounts with; Next stays off until one is chosen.
        idleMainLooperUntil { fm.findFragmentByTag("SELECT_JOINT_ACCOUNT_HOLDER")?.isResumed == true && "Sam Taylor" in visibleTexts(activity) }
        val next = find<MqStickyButton>(fm.findFragmentByTag("SELECT_JOINT_ACCOUNT_HOLDER")!!.requireView())!!
        assertFalse(next.primaryEnabled)
        clickRowShowing(activity, "Sam Taylor")
        assertTrue(next.primaryEnabled)
        clickStickyButton(next)

        // The submit step sends the application with Sam as its joint applicant and shows it pending.
        val expiry = "31 Dec 2026"
        idleMainLooperUntil { fm.findFragmentByTag("SUBMIT_APPLICATION")?.isResumed == true && expiry in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString() + fm.fragments, expiry in visibleTexts(activity))
        assertTrue(activity.getString(R.string.ntb_application_miscellaneous_primary) in visibleTexts(activity))
        assertEquals("MAC-0003", ViewModelProvider(activity, activity.savingsViewModelFactory)[SavingsApplicationPresenter::class.java].accountName)

        // The status's button closes the application.
        clickStickyButton(all<MqStickyButton>(fm.findFragmentByTag("SUBMIT_APPLICATION")!!.requireView()).single { it.isShown })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCustomerWithoutAnOccupationOnRecordGivesTheirEmploymentAndOccupationBeforeTheReview() {
        // As a tester picks each list of the reference data in turn with the request selector.
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_occupation.json",
            "NewToBankApi/getReferenceData" to "default_EMPLOYMENT_STATUS.json")
        val activity = open()
        val fm = activity.supportFragmentManager
        enterTfn(activity)

        idleMainLooperUntil { fm.findFragmentByTag("EMPLOYMENT_STATUS")?.isResumed == true && "Employed" in visibleTexts(activity) }
        answerMockCallWith("NewToBankApi/getUserReadiness" to "no_occupation.json",
            "NewToBankApi/getReferenceData" to "default_OCCUPATION.json")
        clickRowShowing(activity, "Employed")

        // The occupations of an employed customer are found by searching.
        idleMainLooperUntil { fm.findFragmentByTag("WORK_TYPE")?.isResumed == true && nodes(activity.window.decorView, merged = false).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        enterText(activity, "Acc")
        idleMainLooperUntil { "Accountant" in visibleTexts(activity) }
        // The step's exit fade copies its view, Compose search field included, into a bitmap, which
        // the sandbox's graphics can't draw.
        fm.findFragmentByTag("WORK_TYPE")!!.exitTransition = null
        clickRowShowing(activity, "Accountant")

        idleMainLooperUntil { fm.findFragmentByTag("OPEN_ACCOUNT")?.isResumed == true }
        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("OPEN_ACCOUNT") is ApplicationReviewFragment)
        val employment = ViewModelProvider(activity, activity.savingsViewModelFactory)[SavingsApplicationPresenter::class.java].employmentDetails
        // The occupation is kept as its integrated value, which the step's selection lookup matches.
        assertEquals("Employed" to "2211", employment?.employmentStatus to employment?.occupation)
    }

    private fun composeTextsOrFragments(activity: SavingsApplicationActivity) =
        laidOutComposeTexts(activity).toString() + visibleTexts(activity) + activity.supportFragmentManager.fragments

    /**
     * From the TFN step, as a customer who is also a tax resident of Canada: the overseas tax
     * question, the countries' list, and on to the TIN step, whose view this returns.
     */
    private fun toTinStep(activity: SavingsApplicationActivity): View {
        val fm = activity.supportFragmentManager
        enterTfn(activity)

        idleMainLooperUntil { "Australia and overseas" in visibleTexts(activity) }
        assertTrue(fm.fragments.toString() + visibleTexts(activity), "Australia and overseas" in visibleTexts(activity))
        clickRowShowing(activity, "Australia and overseas")

        idleMainLooperUntil { fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_COUNTRIES")?.isResumed == true && "Canada" in visibleTexts(activity) }
        assertTrue(fm.fragments.toString() + visibleTexts(activity), fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_COUNTRIES") is ApplicationStatusFragment)
        clickRowShowing(activity, "Canada")
        clickStickyButton(find<MqStickyButton>(fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_COUNTRIES")!!.requireView())!!)

        idleMainLooperUntil { fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_TIN")?.isResumed == true && "Canada" in visibleTexts(activity) }
        assertTrue(fm.fragments.toString() + visibleTexts(activity), fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_TIN") is SavingsApplicationErrorFragment)
        return fm.findFragmentByTag("OVERSEAS_TAX_RESIDENT_TIN")!!.requireView()
    }

    /** Clicks the list row that shows [text]. */
    private fun clickRowShowing(activity: SavingsApplicationActivity, text: String, root: View = activity.window.decorView) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        var row = find(root) ?: throw AssertionError("nothing shows \"$text\": ${visibleTexts(activity)}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun toReview(activity: SavingsApplicationActivity): Fragment {
        val fm = activity.supportFragmentManager
        enterTfn(activity)

        idleMainLooperUntil { fm.findFragmentByTag("OPEN_ACCOUNT")?.isResumed == true }
        return fm.findFragmentByTag("OPEN_ACCOUNT")!!
    }

    /** On the TFN step: "Enter my TFN", the ATO's sample number, and Next. */
    private fun enterTfn(activity: SavingsApplicationActivity) {
        val fm = activity.supportFragmentManager
        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.view?.findViewById<View>(R.id.progress_indicator)?.visibility == View.GONE }
        val tfnStep = fm.findFragmentByTag("ENTER_TFN")!!.requireView()

        tfnStep.findViewById<View>(R.id.ntb_checkbox_second).performClick()
        find<EditText>(tfnStep.findViewById(R.id.edit_field_second))!!.setText("123456782")
        idleMainLooperUntil { tfnStep.findViewById<MqStickyButton>(R.id.form_button).primaryEnabled }
        val next = tfnStep.findViewById<MqStickyButton>(R.id.form_button)
        clickStickyButton(next)
    }

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    private inline fun <reified T : View> all(view: View): List<T> = all(view, T::class.java)

    private fun <T : View> all(view: View, type: Class<T>): List<T> = if (type.isInstance(view)) listOf(type.cast(view))
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it), type) } }.orEmpty()

    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}
