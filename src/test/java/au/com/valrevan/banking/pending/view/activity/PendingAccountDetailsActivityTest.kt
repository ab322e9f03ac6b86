/*
 * Drives the pending-application details screen under Robolectric from the same intent the
 * dashboard builds, then checks what the screen shows and what its view model holds. The helper
 * open launches the activity and fetches the view model from the activity's own store, so a test
 * reads the same state the screen renders. A null argument strips the application extra, so the
 * screen starts with nothing to show. One test starts from the signed-in dashboard instead,
 * polling the main looper until the mock's pending rows appear and a tap yields an intent.
 */
package au.com.valrevan.banking.pending.view.activity

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.inject.pending.PendingStatusType
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.composeTexts
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.visibleTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.tapUntil
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationApplicant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pending.viewmodel.PendingAccountViewModel
import pendingaccount.PendingAccountEvent
import pendingaccount.PendingErrorType

/**
 * A pending application as the dashboard opens it (IntentNavigator.openPendingAccountDetails): its
 * product and applicants, and its cancellation through the mock service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PendingAccountDetailsActivityTest {

    private val application = AccountApplication(
        id = "APP-0001",
        isPrimaryApplicant = true,
        primaryApplicantId = "P-1",
        macId = "12345678",
        status = "pending_approval",
        productId = "EVERYDAY",
        productName = "Everyday Access",
        createdDate = "2026-12-01",
        expiryDate = "2026-12-31",
        timeToLive = 30,
        primaryApplicant = ApplicationApplicant(firstName = "Alex", lastName = "Smith"),
        jointApplicants = listOf(ApplicationApplicant(firstName = "Sam", lastName = "Lee", pendingStatus = "pending_ev", emailAddress = "sam@mail.example")),
    )

    /**
     * The parameter shadows the field of the same name. The intent is always built from the field,
     * and a null argument changes it only by removing the extra, while the argument itself goes
     * into the factory's defaults bundle.
     */
    private fun open(application: AccountApplication?): Pair<PendingAccountDetailsActivity, PendingAccountViewModel> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = IntentNavigator().openPendingAccountDetails(this.application, false)
        if (application == null) intent.removeExtra("pending_application")
        // Throws NameNotFoundException if the manifest doesn't declare the class the intent names,
        // so an undeclared screen fails here rather than at launch.
        app.packageManager.getActivityInfo(ComponentName(app, intent.component!!.className), 0)
        val activity = Robolectric.buildActivity(PendingAccountDetailsActivity::class.java, intent).setup().get()
        // Runs work that setup left queued on the main looper before any state is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The activity's own view model: the same store and key as its viewModels delegate.
        val viewModel = ViewModelProvider(
            activity, activity.viewModelFactory.create(activity, bundleOf("pending_application" to application))
        )[PendingAccountViewModel::class.java]
        return activity to viewModel
    }

    @Test
    fun pendingApplicationIsShownAndCancelled() {
        val (activity, viewModel) = open(application)
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Everyday Access"))
        // Each raw status string maps to an enum value by role: the primary's "pending_approval"
        // becomes PRIMARY_PENDING_APPROVAL, and the joint applicant's "pending_ev" becomes
        // JOINT_PENDING_EV.
        assertEquals(PendingStatusType.PRIMARY_PENDING_APPROVAL, viewModel.state.primaryApplicant!!.status)
        assertEquals(listOf(PendingStatusType.JOINT_PENDING_EV), viewModel.state.jointApplicants.map { it.status })
        assertTrue(viewModel.state.showCancelButton)

        // Turning progress on is what opens the bottom sheet, and cancelling closes it at once,
        // checked before the looper runs again.
        viewModel.setProgressVisible(true)
        assertTrue(viewModel.state.showBottomSheet)
        viewModel.cancelApplication()
        assertFalse(viewModel.state.showBottomSheet)
        // The cancellation completes on the main looper, so this idles it until the screen
        // finishes or an event is posted; by then progress must be off.
        idleMainLooperUntil { activity.isFinishing || viewModel.state.event != null }
        assertFalse(viewModel.state.showProgressBar)
        // The screen hands the cancellation back to the dashboard once its effect has read the event.
        val event = viewModel.state.event
        if (event != null) assertEquals(PendingAccountEvent.CancelApplicationEvent(forceOffBoard = true), event)
        else assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("cancel_application", false))
    }

    /**
     * The h1200dp qualifier gives a 1200dp-tall screen, so more of the dashboard is laid out at
     * once.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun theLoggedInDashboardListsTheMocksTwoPendingApplications() {
        // Signed in (MAC 12345678): the dashboard's pending widget lists the applications of getAccountsByStatus.
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val listed = listOf("Pending accounts", "Waiting for Sam Lee to approve", "We're verifying your identity")
        // Polls with a 30_000 limit, because the list fills only after the signed-in dashboard's
        // calls to the mock return.
        idleMainLooperUntil(30_000) { visibleTexts(dashboard).containsAll(listed) }
        assertTrue(visibleTexts(dashboard).toString(), visibleTexts(dashboard).containsAll(listed))

        // The first one's tap opens its details, with its applicants and status.
        fun find(view: android.view.View): android.view.View? = if (view is android.widget.TextView && view.text.toString() == listed[1]) view
            else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Climbs from the TextView showing the joint applicant's status to the RecyclerView's
        // direct child, the row that takes the click. It is looked up afresh on each tap, since
        // the list may rebind its views between taps.
        fun row(): android.view.View {
            var row = find(dashboard.window.decorView)!!
            while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
            return row
        }
        // The row opens its details once the dashboard's user (the rows' MAC) has loaded: until then a tap, once a
        // second, opens nothing.
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the elvis keeps the first one
        // found instead of losing it to a later poll that returns null.
        tapUntil(30_000, 1_000, { row().performClick() }) { started = shadowOf(dashboard).nextStartedActivity ?: started; started != null }
        assertEquals(visibleTexts(dashboard).toString(), PendingAccountDetailsActivity::class.java.name, started?.component?.className)
        val details = Robolectric.buildActivity(PendingAccountDetailsActivity::class.java, started).setup().get()
        idleMainLooperUntil { composeTexts(details).any { "Sam Lee" in it } }
        // The status line seen on the dashboard must appear again on the details screen beside the
        // joint applicant's name.
        assertTrue(composeTexts(details).toString(), composeTexts(details).any { "Sam Lee" in it } && listed[1] in composeTexts(details))
    }

    @Test
    fun withoutAnApplicationTheScreenShowsTheGenericError() {
        // With the extra stripped, the view model has no application and reports GENERIC_ERROR
        // through a snackbar event.
        val (_, viewModel) = open(null)
        assertEquals(PendingAccountEvent.ShowSnackbar(PendingErrorType.GENERIC_ERROR), viewModel.state.event)
        // Nothing to cancel: no request is made.
        viewModel.cancelApplication()
        assertFalse(viewModel.state.showProgressBar)
    }

    @Test
    fun applicantsWithoutAMiddleNameShowFirstAndLastNameOnly() {
        val (_, viewModel) = open(application)
        // With no middle name, fullName is "Sam Lee": first and last name joined by one space.
        assertEquals(listOf("Sam Lee"), viewModel.state.jointApplicants.map { it.fullName })
    }
}
