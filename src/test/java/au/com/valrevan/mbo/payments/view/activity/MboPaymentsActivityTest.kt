/*
 * Drives the business payments screen under Robolectric on the mock environment. A helper saves a
 * business profile, rebuilds the app component so that it sees that profile, and gives the session
 * its tokens; each test then builds the activity from the app's own payments intent. The
 * end-to-end test walks the Compose screens by their visible texts and types into the amount field
 * through a search of the semantics tree. The BSB tests instead take the screen's add payee view
 * model factory and call the view model's BSB handlers directly. Every wait goes through
 * idleMainLooperUntil, because the screens load their data from the mock after the activity is set
 * up.
 */
package au.com.valrevan.mbo.payments.view.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mbo.repository.payee.model.MboBsbValidation
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The business payments screen, opened as the business dashboard opens it (the app's
 * ActivityIntentFactory.buildPaymentsIntent), on the mock environment for a logged-in business
 * customer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1200dp")
class MboPaymentsActivityTest {

    /**
     * Order matters here: first the profile is saved, then the component is reset, and only then
     * are the tokens given, so that the tokens reach the component that was built after the
     * profile existed.
     */
    private fun loggedInBusinessCustomer(): MBankingApplication {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.BB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.BB, fullName = "Pat Business"))
        )
        // The profile is added through one component. Resetting means that the next
        // createAppComponent call builds a component after the profile is saved, and every later
        // lookup in the test goes through that component.
        app.resetAppComponent()
        // Leaves the session logged in, as the PIN login leaves it.
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        return app
    }

    /** Types [text] into the Compose text field tagged [tag] (its SetText action). */
    private fun typeInto(activity: android.app.Activity, tag: String, text: String): Boolean {
        // Walks the view tree depth-first from the given view and gathers every view that is a
        // Compose root, so content hosted in nested ComposeViews is searched as well.
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        // Returns the node itself if it carries a SetText action, otherwise the first such
        // descendant in depth-first order; the tagged node may only wrap the editable field.
        fun settable(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull(::settable)
        // A node whose tag matches but that has no settable node below it yields null, and the
        // search then moves on to that node's siblings.
        fun tagged(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) settable(node) else node.children.firstNotNullOfOrNull(::tagged)
        // Searches the unmerged tree so that the field's own SetText node is reached. It returns
        // false while no field is composed yet, which makes the idleMainLooperUntil condition that
        // calls it try again.
        val field = roots(activity.window.decorView).firstNotNullOfOrNull { tagged(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: return false
        // Calling the SetText action updates the field's state the way typed input would.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Idling lets the state change and its recomposition run before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    @Test
    fun aPaymentIsMadeFromAnAccountToAPayeeAndSubmittedForApproval() {
        val app = loggedInBusinessCustomer()
        // The payments intent is built with isExternalPayment = true, the same intent that
        // addPayeeViewModel uses.
        val intent = app.createAppComponent().activityIntentFactory().buildPaymentsIntent(isExternalPayment = true)
        val activity = Robolectric.buildActivity(MboPaymentsActivity::class.java, intent).setup().get()

        // Paying from: the customer's accounts.
        idleMainLooperUntil { "Operating account" in laidOutComposeTexts(activity) }
        // The payee list only appears after a source account is picked.
        clickComposeText(activity, "Operating account")

        // Paying to: the saved payees.
        idleMainLooperUntil { "Acme Supplies" in laidOutComposeTexts(activity) }
        clickComposeText(activity, "Acme Supplies")

        // The payment details: an amount, then Next creates the payment.
        idleMainLooperUntil { laidOutComposeTexts(activity).isNotEmpty() && typeInto(activity, "TEST_TAG_AMOUNT_INPUT", "25") }
        // The amount was typed in the condition above, which retries until the field exists. Next
        // is awaited separately because it may be composed later.
        idleMainLooperUntil { "Next" in laidOutComposeTexts(activity) }
        clickComposeText(activity, "Next")

        // The review submits the payment for approval, and the confirmation shows it sent.
        idleMainLooperUntil { "Submit for approval" in laidOutComposeTexts(activity) }
        // The payment that Next created is submitted for approval.
        clickComposeText(activity, "Submit for approval")
        // The submitted payment's confirmation step (the task confirmation screen) follows.
        idleMainLooperUntil { "Task details" in laidOutComposeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), "Task details" in laidOutComposeTexts(activity))
        // Its details: the created payment's task (by the id the details step kept), loaded from the task service.
        idleMainLooperUntil { laidOutComposeTexts(activity).containsAll(listOf("\$1,500.00", "Pending Approval")) }
        // The amount and the status come from the task that was loaded from the mock, so they are
        // not the 25 typed above.
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("\$1,500.00", "Pending Approval")))
    }

    /** The add payee view model as the screen's component makes it. */
    private fun addPayeeViewModel() = loggedInBusinessCustomer().let { app ->
        val intent = app.createAppComponent().activityIntentFactory().buildPaymentsIntent(isExternalPayment = true)
        // A whole activity is built only to reach its injected addPayeeViewModelFactory. The empty
        // SavedStateHandle gives the view model no restored input.
        Robolectric.buildActivity(MboPaymentsActivity::class.java, intent).setup().get()
            .addPayeeViewModelFactory.create(SavedStateHandle())
    }

    @Test
    fun aBsbOfTheWrongLengthIsRejectedAndThePayeeCannotBeUsed() {
        val viewModel = addPayeeViewModel()
        viewModel.onBsbChanged("0620")
        // "0620" has four digits. The change and the focus loss are sent in the order the field
        // would send them.
        viewModel.onBsbFocusLost("0620")
        idleMainLooperUntil { viewModel.uiState.bsbError != null }

        assertEquals("Enter a valid 6 digit BSB", viewModel.uiState.bsbError)
        // With the BSB rejected, the Use button stays disabled.
        assertFalse(viewModel.uiState.isUseButtonEnabled)
    }

    @Test
    fun aSixDigitBsbIsCheckedWithTheBankAndNamesItsInstitution() {
        val viewModel = addPayeeViewModel()
        // A six-digit BSB with no focus loss call; the check with the bank starts from the change
        // alone.
        viewModel.onBsbChanged("083170")
        // The wait needs both the fiCode and the end of validation, so the assertions never run
        // while a check is still in progress.
        idleMainLooperUntil { viewModel.uiState.fiCode != null && !viewModel.uiState.isValidatingBsb }

        // The bank's check of the BSB entered (the mock's saved answer), which the app keeps under that BSB, names the institution.
        val checked = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent().dataCache()
            .get(MboBsbValidation::class.java, "validateBsbForMbo_083170")
        // The cache key joins the call's name and the BSB. The cached answer and the view model's
        // state carry the same fiCode.
        assertEquals("CBA", checked?.fiCode)
        assertEquals("CBA", viewModel.uiState.fiCode)
        assertNull(viewModel.uiState.bsbError)
    }
}
