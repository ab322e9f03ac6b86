/*
 * Walks the application past its first step. Each test opens ExistingCustomerApplicationActivity
 * or OneClickTxnApplicationActivity with an IntentNavigator intent and chains private helpers that
 * wait for a step, answer it and wait for the next. Steps are found by their ApplicationStep name,
 * used as the fragment tag. step waits up to 30 s for that fragment to resume; rowTexts lays its
 * RecyclerView out by hand to read the rows; clickRow climbs from a matching text to the clickable
 * row; all searches a view tree by type. Server answers are swapped with answerMockCallWith,
 * holdMockCall and heldMockCallArguments, each called before the action that sends the request.
 */
package app.ntb.view2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.address.OverlayDialogFragment
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.resourceids3.IntKeysC
import app.resourceids3.ValueTable
import app.resources5.ErrorResources
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.clickComposeText
import au.com.valrevan.clickStickyButton
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.composeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.nodes
import au.com.valrevan.tapUntil
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.MBEditView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.ntb.model.NtbPartyDto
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

/** The new-to-bank application's later steps, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbJointAndSubmitStepsTest {

    /**
     * Builds, starts and resumes the activity in one call, so the flow's first requests are
     * already under way when it returns.
     */
    private fun openExistingCustomerApplication() =
        Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()

    @Test
    fun aFailedReadinessAnswer_showsTheApplicationErrorPage() {
        // The answer is swapped before the activity is built, so the readiness request made at
        // launch already gets the 500 file.
        answerMockCallWith("NewToBankApi/getUserReadiness" to "error_500_service_unavailable.json")
        val activity = openExistingCustomerApplication()
        val title = activity.getString(ErrorResources.errorTitle)
        idleMainLooperUntil { visibleTexts(activity).contains(title) }

        // The page must be a single ApplicationErrorFragment tagged with the NOT_FOUND step's
        // name; a second one or another tag fails the list comparison.
        assertEquals(listOf(ApplicationStep.NOT_FOUND.name), activity.supportFragmentManager.fragments.filterIsInstance<ApplicationErrorFragment>().map { it.tag })
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(title, activity.getString(ErrorResources.errorMessage))))
    }

    @Test
    fun theCreatedApplicationLoads_andTheFlowGoesOnToTheTfnStep() {
        val activity = openExistingCustomerApplication()
        val fm = activity.supportFragmentManager
        // With the default answers the flow reaches ENTER_TFN without any input, so only the wait
        // is needed.
        idleMainLooperUntil { fm.findFragmentByTag(ApplicationStep.ENTER_TFN.name)?.isResumed == true }

        // The failure message lists each fragment as tag:class plus the visible texts, to show
        // where the flow stopped instead.
        assertTrue(fm.fragments.map { "${it.tag}:${it.javaClass.simpleName}" }.toString() + visibleTexts(activity), fm.findFragmentByTag(ApplicationStep.ENTER_TFN.name) is TfnInputFragment)
    }

    @Test
    fun aJointAccountWithACustomerWhoSharesAnAccount_linksTheChosenHolderAndGoesOnToTheSubmission() {
        val activity = openExistingCustomerApplication()
        // "Yes" is given to both questions in this order; toJointAccountHolder then waits until
        // the holder list has at least two rows.
        toJointAccountHolder(activity, "ARE_THEY_MAC_CUSTOMER", "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT")

        clickRow(activity, "SELECT_JOINT_ACCOUNT_HOLDER", "Alex Citizen")
        // Next is fetched from the holder step's own view, since several steps may hold sticky
        // buttons.
        clickStickyButton(step(activity, "SELECT_JOINT_ACCOUNT_HOLDER").findViewById<MqStickyButton>(R.id.next_sticky_button))

        // The 30 s limit covers the requests made on the way to the submission step.
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name)?.isResumed == true }
        assertTrue(fragments(activity), activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name) is NtbPendingApplicationFragment)
    }

    @Test
    fun theOneClickJointAccount_listsTheHoldersAndKeepsNextOffUntilOneIsChosen() {
        // isExistingCustomer = false builds the one-click intent; its flow answers only the
        // shared-account question, against two at the existing-customer test above.
        val activity = Robolectric.buildActivity(OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false)).setup().get()
        toJointAccountHolder(activity, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT")

        val next = step(activity, "SELECT_JOINT_ACCOUNT_HOLDER").findViewById<MqStickyButton>(R.id.next_sticky_button)
        assertTrue(rowTexts(activity, "SELECT_JOINT_ACCOUNT_HOLDER").toString(), rowTexts(activity, "SELECT_JOINT_ACCOUNT_HOLDER").containsAll(listOf("Alex Citizen", "Sam Taylor")))
        // Next must be off while no holder is chosen and turn on straight after one row is
        // clicked, because clickRow idles the looper.
        assertFalse(next.primaryEnabled)
        clickRow(activity, "SELECT_JOINT_ACCOUNT_HOLDER", "Sam Taylor")
        assertTrue(next.primaryEnabled)
    }

    @Test
    fun aCustomerWithoutAJointAccountWithThem_isLookedUp_andTheFlowGoesOnToTheSubmission() {
        val activity = openExistingCustomerApplication()
        // toCustomerLookUp fills the look-up and returns its Next, already on.
        val next = toCustomerLookUp(activity)

        clickStickyButton(next)
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name)?.isResumed == true }
        assertTrue(fragments(activity), activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name) is NtbPendingApplicationFragment)
    }

    @Test
    fun aCustomerTheBankDoesNotFind_showsTheNotFoundErrorOnTheLookUp() {
        val activity = openExistingCustomerApplication()
        val next = toCustomerLookUp(activity)
        // The 404 is swapped in only after the look-up is filled and before Next, so earlier
        // updateApplication requests keep their default answers.
        answerMockCallWith("NewToBankApi/updateApplication" to "error_404_user_not_exists.json")

        clickStickyButton(next)
        val title = activity.getString(ValueTable.notExistErrorTitle)
        idleMainLooperUntil(30_000) { title in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), title in visibleTexts(activity))
        // After the error the flow must still sit on the resumed LOOK_CUSTOMER_UP step.
        assertTrue(fragments(activity), activity.supportFragmentManager.findFragmentByTag(ApplicationStep.LOOK_CUSTOMER_UP.name)?.isResumed == true)
    }

    @Test
    fun theOneClickJointAccountsHolder_goesOnThroughTheTermsToTheSubmission() {
        val activity = Robolectric.buildActivity(OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false)).setup().get()
        toJointAccountHolder(activity, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT")
        clickRow(activity, "SELECT_JOINT_ACCOUNT_HOLDER", "Sam Taylor")
        clickStickyButton(step(activity, "SELECT_JOINT_ACCOUNT_HOLDER").findViewById<MqStickyButton>(R.id.next_sticky_button))

        // The terms (INTRO_STEP4) go on through their top bar's tick.
        fun tick() = nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "top_bar_icon" }
        // The tick is found by its Compose test tag, and the wait ends as soon as such a node
        // exists.
        idleMainLooperUntil(30_000) { tick() != null }
        assertTrue(composeTexts(activity).toString(), activity.getString(IntKeysC.introQuestion) in composeTexts(activity))
        // The node's OnClick semantics action is invoked directly in place of a touch.
        tick()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name)?.isResumed == true }
        assertTrue(fragments(activity), activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name) is NtbPendingApplicationFragment)
    }

    @Test
    fun completingTogether_opensTheSecondApplicantsLogin_withItsLabels() {
        val activity = Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()
        val login = toSecondApplicantsLogin(activity)

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(activity.getString(R.string.mac_login_title), activity.getString(R.string.use_email_as_username))))
        assertEquals(activity.getString(R.string.next), login.findViewById<MqStickyButton>(R.id.mb_stickyButton).primaryLabel)
    }

    @Test
    fun theSecondApplicantsLogin_withAnEmailAndPassword_goesOnToHisPersonalDetails() {
        val activity = Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()
        val next = enterSecondApplicantsLogin(toSecondApplicantsLogin(activity))
        assertTrue(visibleTexts(activity).toString(), next.primaryEnabled)
        clickStickyButton(next)

        val details = ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS.name
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(details)?.isResumed == true }
        assertTrue(fragments(activity) + visibleTexts(activity), activity.supportFragmentManager.findFragmentByTag(details) is PersonalDetailsFragment)
    }

    @Test
    fun theSecondApplicantsOverseasTaxQuestion_asksItsQuestion_andHisAnswersGoOnThroughOpenAccountToTheSubmission() {
        // The controller is kept so the activity can be paused and resumed around the verify
        // result.
        val controller = Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup()
        val activity = controller.get()
        val login = toSecondApplicantsLogin(activity)
        // As the bank answers once he is to complete together: the application holds him as its complete-together
        // applicant; and the employment statuses for his employment question.
        answerMockCallWith("NewToBankApi/getApplication" to "complete_together.json", "NewToBankApi/getReferenceData" to "default_EMPLOYMENT_STATUS.json")
        // The login's Next is pressed only after the answers above are in place, so the requests
        // it triggers get them.
        clickStickyButton(enterSecondApplicantsLogin(login))

        // His personal details with a typed address; the device check answers verified.
        val form = step(activity, ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS.name)
        form.findViewById<DateEditorView>(R.id.dateEditor).apply { setYear("1990"); setMonth("05"); setDay("15") }
        form.findViewById<MBEditView>(R.id.firstEditField).editText.setText("Robin")
        form.findViewById<MBEditView>(R.id.thirdEditField).editText.setText("Lee")
        form.findViewById<EditText>(R.id.nameEditText).setText("0412 345 679")
        val residential = form.findViewById<View>(R.id.secondaryAddress)
        residential.findViewById<View>(R.id.titleText).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        residential.findViewById<MBEditView>(R.id.secondField).editText.setText("1 George Street")
        clickStickyButton(form.findViewById<MqStickyButton>(R.id.submitButton))
        var verify: Intent? = null
        // As in the other file, the popped intent is kept across loop rounds so a later null read
        // does not lose it.
        idleMainLooperUntil(30_000) { verify = shadowOf(activity).nextStartedActivity ?: verify; verify != null }
        // Pausing, delivering the result and resuming follows the platform order, where a result
        // reaches an activity before it resumes; the extra verify_result true answers the device
        // check as verified.
        controller.pause()
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, Intent().putExtra("verify_result", true))
        controller.resume()

        // A passport in place of the preselected licence, which registers him with the name he entered; then his TFN.
        val identity = step(activity, ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY.name)
        identity.findViewById<View>(R.id.verifyCheckboxFirst).performClick()
        identity.findViewById<View>(R.id.verifyCheckboxSecond).performClick()
        identity.findViewById<MBEditView>(R.id.fourthInput).editText.setText("PA1234568")
        // Holding registerParty keeps its request unanswered, so its arguments can be read after
        // the submit press.
        holdMockCall("NewToBankApi/registerParty")
        clickStickyButton(identity.findViewById<MqStickyButton>(R.id.submitButton))
        // Exactly one NtbPartyDto must be held, carrying the first name "Robin" typed on the
        // personal details step.
        assertEquals("Robin", heldMockCallArguments("NewToBankApi/registerParty").filterIsInstance<NtbPartyDto>().single().ntbPersonalInfoDto!!.name.firstName)
        enterTfn(step(activity, ApplicationStep.SECOND_APPLICANT_ENTER_TFN.name))

        val tax = ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT.name
        // The tax rows arrive later, so the wait reads them through rowTexts, which lays the list
        // out on each try.
        idleMainLooperUntil(30_000) { "Only Australia" in rowTexts(activity, tax) }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Where are you a resident for tax purposes?", "Only Australia", "Australia and overseas")))
        clickRow(activity, tax, "Only Australia")
        clickRow(activity, ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS.name, "Retired")
        clickRow(activity, ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND.name, "Salary or wages")
        clickRow(activity, ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE.name, "Savings")
        clickRow(activity, ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR.name, "Everyday spending")

        // step is called only to wait for OPEN_ACCOUNT to resume before its button is pressed by
        // label.
        step(activity, ApplicationStep.OPEN_ACCOUNT.name)
        clickStickyButton(activity, "Open account")
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name)?.isResumed == true }
        assertTrue(fragments(activity), activity.supportFragmentManager.findFragmentByTag(ApplicationStep.SUBMIT_APPLICATION.name) is NtbPendingApplicationFragment)
    }

    @Test
    fun theOneClicksHowToComplete_listsBothWays_andAnInviteGoesOnThroughItsTopBarArrow() {
        val activity = Robolectric.buildActivity(OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false)).setup().get()
        toJointQuestions(activity)
        // "No" to a joint account with a customer.
        val no = step(activity, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT").findViewById<View>(R.id.firstCard)
        // The "No" card is tapped every 10 s, for at most 30 s, until the how-to-complete title is
        // laid out, since an early tap may go unheard.
        tapUntil(30_000, 10_000, { no.performClick() }) { activity.getString(IntKeysC.howToCompleteTitle) in laidOutComposeTexts(activity) }
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).containsAll(listOf("Send them an invite", "Complete together now", activity.getString(ValueTable.howToCompleteFirstDescription))))

        clickComposeText(activity, "Send them an invite")
        // The back arrow is the first node whose content description contains "icon back"; first
        // throws if none is laid out.
        nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("icon back") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // After the arrow, the flow must leave the how-to-complete step and land on
        // ARE_THEY_MAC_CUSTOMER, the question before it.
        idleMainLooperUntil(30_000) { activity.step != ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT }
        assertEquals(laidOutComposeTexts(activity).toString(), ApplicationStep.ARE_THEY_MAC_CUSTOMER, activity.step)
    }

    /**
     * From the TFN step to the joint questions: a TFN, the three money questions, the card's address and a joint
     * account.
     */
    private fun toJointQuestions(activity: FragmentActivity) {
        enterTfn(step(activity, ApplicationStep.ENTER_TFN.name))
        clickRow(activity, "HOW_TO_FUND", "Salary or wages")
        clickRow(activity, "HOW_TO_ACCUMULATE", "Savings")
        clickRow(activity, "WHAT_TO_BE_USED_FOR", "Everyday spending")
        // The card's address row is matched by its start, so "1 Example Street" also picks a row
        // with more text after it.
        clickRow(activity, "SELECT_ADDRESS", "1 Example Street")

        val accountType = step(activity, ApplicationStep.ACCOUNT_TYPE.name)
        // first_checkbox is the choice this helper takes as a joint account, the condition for the
        // joint questions that follow.
        accountType.findViewById<View>(R.id.first_checkbox).performClick()
        clickStickyButton(accountType.findViewById<MqStickyButton>(R.id.submit_button))
    }

    /** Enters a valid TFN on the TFN step [tfn] and goes on. */
    private fun enterTfn(tfn: View) {
        // The step shows a progress indicator while loading; its fields are used only once it is
        // GONE.
        idleMainLooperUntil { tfn.findViewById<View>(R.id.progress_indicator)?.visibility == View.GONE }
        tfn.findViewById<View>(R.id.ntb_checkbox_second).performClick()
        // The TFN goes into the first EditText found inside edit_field_second, whatever wraps it.
        all(tfn.findViewById(R.id.edit_field_second), EditText::class.java).first().setText("123456782")
        // Next turns on only once the TFN is accepted, so pressing it earlier would not move on.
        idleMainLooperUntil { tfn.findViewById<MqStickyButton>(R.id.form_button).primaryEnabled }
        clickStickyButton(tfn.findViewById<MqStickyButton>(R.id.form_button))
    }

    /** Enters an email, username and password on the second applicant's login [login]; gives its Next, once it is on. */
    private fun enterSecondApplicantsLogin(login: View): MqStickyButton {
        // Each field is checked once typing pauses.
        for ((id, text) in listOf(R.id.et_input1 to "sam.lee@example.com", R.id.et_input4 to "samlee", R.id.et_input7 to "Harbour#2026")) {
            login.findViewById<MBEditView>(id).editText.setText(text)
            // The pause lets each field's check run after typing stops before the next field is
            // filled.
            idleMainLooperUntil(1_000) { false }
        }
        val next = login.findViewById<MqStickyButton>(R.id.mb_stickyButton)
        // Waits up to 30 s for Next to turn on; the caller asserts or presses it.
        idleMainLooperUntil(30_000) { next.primaryEnabled }
        return next
    }

    /**
     * Answers the joint question [question] with its card [card] ("Yes" the second, "No" the first) until the step
     * [next] shows: a tap that comes before the question is ready goes unheard (as on a slow machine), so it is
     * tapped again every 10 s.
     */
    private fun answer(activity: FragmentActivity, question: String, card: Int, next: String) {
        val answer = step(activity, question).findViewById<View>(card)
        // Tries at most three taps in 30 s at 10 s intervals; the wait ends as soon as the step
        // named by next resumes.
        tapUntil(30_000, 10_000, { answer.performClick() }) { activity.supportFragmentManager.findFragmentByTag(next)?.isResumed == true }
    }

    /** To the joint account holder step, with "Yes" on each joint question of [questions]; its holders have loaded. */
    private fun toJointAccountHolder(activity: FragmentActivity, vararg questions: String) {
        toJointQuestions(activity)
        // Traced with two questions: index 0 waits for the second question's step, index 1 falls
        // back through getOrElse to SELECT_JOINT_ACCOUNT_HOLDER, so each "Yes" waits for what
        // follows it.
        questions.forEachIndexed { index, question ->
            answer(activity, question, R.id.secondCard, questions.getOrElse(index + 1) { "SELECT_JOINT_ACCOUNT_HOLDER" })
        }
        // Two rows of text are taken as the holders having loaded.
        idleMainLooperUntil(30_000) { rowTexts(activity, "SELECT_JOINT_ACCOUNT_HOLDER").size >= 2 }
    }

    /**
     * To the look-up of a customer ("Yes" to a customer, "No" to a joint account with them), whose names, email and
     * mobile are entered; gives the look-up's Next, once it is on.
     */
    private fun toCustomerLookUp(activity: FragmentActivity): MqStickyButton {
        toJointQuestions(activity)
        // "Yes" (second card) says they are a customer; "No" (first card) to a shared joint
        // account leads to the look-up.
        answer(activity, "ARE_THEY_MAC_CUSTOMER", R.id.secondCard, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT")
        answer(activity, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT", R.id.firstCard, ApplicationStep.LOOK_CUSTOMER_UP.name)
        val lookUp = step(activity, ApplicationStep.LOOK_CUSTOMER_UP.name)
        lookUp.findViewById<MBEditView>(R.id.et_input1).editText.setText("Jamie")
        lookUp.findViewById<MBEditView>(R.id.et_input2).editText.setText("Lee")
        lookUp.findViewById<MBEditView>(R.id.et_input3).editText.setText("jamie.lee@example.com")
        // The mobile goes into note_editor as a plain EditText, unlike the three MBEditView fields
        // above.
        lookUp.findViewById<EditText>(R.id.note_editor).setText("0412345678")
        val next = lookUp.findViewById<MqStickyButton>(R.id.mb_stickyButton)
        idleMainLooperUntil(30_000) { next.primaryEnabled }
        assertTrue(visibleTexts(activity).toString(), next.primaryEnabled)
        return next
    }

    /**
     * From the joint questions, "No" to a customer and "Complete together now" on how to complete; its overlay's
     * button goes on to the second applicant's login, whose view this gives.
     */
    private fun toSecondApplicantsLogin(activity: FragmentActivity): View {
        toJointQuestions(activity)
        answer(activity, "ARE_THEY_MAC_CUSTOMER", R.id.firstCard, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT.name)
        val how = step(activity, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT.name)
        val next = how.findViewById<MqStickyButton>(R.id.sticky_button)
        // The primary card is tapped every 2 s until Next turns on, for at most 30 s.
        tapUntil(30_000, 2_000, { how.findViewById<View>(R.id.card_primary).performClick() }) { next.primaryEnabled }
        clickStickyButton(next)
        val login = ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN.name
        // Either a resumed overlay or the login fragment ends the wait, because the overlay may be
        // skipped.
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.fragments.any { it is OverlayDialogFragment && it.isResumed } || activity.supportFragmentManager.findFragmentByTag(login) != null }
        // When an overlay shows, its first sticky button is pressed to go on; with none, the flow
        // is already at the login.
        activity.supportFragmentManager.fragments.firstOrNull { it is OverlayDialogFragment }?.let { overlay ->
            clickStickyButton(all(overlay.requireView(), MqStickyButton::class.java).first())
        }
        val view = step(activity, login)
        // The login greets the second applicant with an overlay of its own, whose button hands the application to him.
        fun greeting() = activity.supportFragmentManager.fragments.filterIsInstance<OverlayDialogFragment>()
            .firstOrNull { it.isResumed && it.overlayDetails?.overlayType == ApplicationResourceProvider.OverlayType.OVERLAY_ON_FRAGMENT_LOADED }
        // Only an overlay of type OVERLAY_ON_FRAGMENT_LOADED that has resumed counts, so the
        // earlier overlay is not pressed twice.
        idleMainLooperUntil(30_000) { greeting() != null }
        greeting()?.let { clickStickyButton(all(it.requireView(), MqStickyButton::class.java).first()) }
        return view
    }

    /**
     * Lists each fragment as tag:class, used as failure messages to show which steps exist.
     */
    private fun fragments(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.map { "${it.tag}:${it.javaClass.simpleName}" }.toString()

    /** The view of the step [tag], once it has resumed. */
    private fun step(activity: FragmentActivity, tag: String): View {
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        // A step that never resumed or has no view fails with its tag and the present fragments.
        return activity.supportFragmentManager.findFragmentByTag(tag)?.view ?: throw AssertionError("no step $tag: ${fragments(activity)}")
    }

    /** The texts of the step's list, laid out as on a phone (the test's windows don't lay out a list that arrives later). */
    private fun rowTexts(activity: FragmentActivity, tag: String): List<String> {
        val list = all(step(activity, tag), RecyclerView::class.java).first()
        // The list is measured with EXACTLY specs of 1080 by 2400 and laid out at that size, so
        // its adapter binds rows that arrived after the window's last layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        // Every TextView in the list is read, so a row with a title and a subtitle gives two
        // entries.
        return all(list, TextView::class.java).map { it.text.toString() }
    }

    /** Clicks the row of the step's list whose text starts with [text], once it is listed. */
    private fun clickRow(activity: FragmentActivity, tag: String, text: String) {
        // Rows are matched by prefix, so "Only Australia" matches a row whose text goes on after
        // those words.
        idleMainLooperUntil(30_000) { rowTexts(activity, tag).any { it.startsWith(text) } }
        val list = all(step(activity, tag), RecyclerView::class.java).first()
        var row: View = all(list, TextView::class.java).firstOrNull { it.text.startsWith(text) }
            ?: throw AssertionError("no row \"$text\" on $tag: ${rowTexts(activity, tag)}")
        // The matched text is usually a child of the row, so the loop climbs parents until it
        // finds the view with a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Idling after the click lets the flow's response to the row run before the next step is
        // awaited.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first in child order; a view that matches is returned without searching its children,
     * so searching a RecyclerView for RecyclerView gives only that list.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> = if (type.isInstance(view)) listOf(type.cast(view)!!)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it), type) } }.orEmpty()
}
