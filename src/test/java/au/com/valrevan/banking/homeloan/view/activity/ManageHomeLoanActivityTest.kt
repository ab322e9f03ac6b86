package au.com.valrevan.banking.homeloan.view.activity

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.core.CompositeFeatureFlagManager
import android.os.Looper
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mfa.model.VrrMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import homeloan.ui.HomeLoanUiState
import homeloan.ui.RateReviewAuthenticateUiState
import homeloan.ui.RateReviewSuccessUiState
import homeloan.ui.RateReviewUiState
import homeloan.ui.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import ratereview.ManageHomeLoanViewModel
import ratereview.ManageHomeLoanViewModel.ManageHomeLoanAction
import ratereview.RateReviewAccountsViewModel
import ratereview.RateReviewAuthenticateViewModel
import ratereview.RateReviewIntroductionViewModel
import ratereview.RateReviewSuccessViewModel

/**
 * The manage home loan screen, opened with the intent the app's navigator builds for a home loan,
 * shows the mock home loan and walks its rate review: introduction, the facility's two accounts,
 * authentication (the mock submit, straight or through the MFA challenge that the service asks
 * for) and success. Each step's view model is made by the screen's component factories with the
 * arguments its route carries; each step's event, read as it is set (before the screen's collector
 * could take it), is the one the screen navigates on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ManageHomeLoanActivityTest {

    @Test
    fun rateReviewGoesFromTheHomeLoanToItsSuccess() {
        val (activity, manage, authenticate) = walkToAuthentication()
        authenticate.onClickSubmit()
        idleMainLooperUntil { authenticate.navigationEvent is RateReviewAuthenticateViewModel.NavigationEvent.Success }
        val submitted = authenticate.navigationEvent as RateReviewAuthenticateViewModel.NavigationEvent.Success
        manage.onRateReviewSubmitted(submitted.vrrSubmit)

        assertEquals(listOf("Home Loan", "Home Loan Split"), successAccounts(activity, manage))
    }

    /**
     * The service asks to verify the submission (mock submitVrr's challenge_required answer): the MFA challenge opens
     * with the intent the screen's collector builds, its push challenge is approved (mock getMfaActivityStatus), and the
     * challenge hands back the submission that its details carry (mock getMfaVrrSubmitDetails), which the success shows.
     */
    @Test
    fun aReviewTheServiceAsksToVerifyGoesThroughTheChallengeToItsSuccess() {
        answerMockCallWith("ChannelApi/submitVrr" to "challenge_required.json")
        val (activity, manage, authenticate) = walkToAuthentication()
        authenticate.onClickSubmit()
        idleMainLooperUntil { authenticate.navigationEvent is RateReviewAuthenticateViewModel.NavigationEvent.Failure }
        val verify = authenticate.navigationEvent as RateReviewAuthenticateViewModel.NavigationEvent.Failure
        assertEquals("VARIABLE_RATE_REVIEW", verify.action)

        val intent = ValrevanMfaChallengeActivity.createIntent(context = activity, activityId = verify.activityId, action = verify.action)
        val challenge = Robolectric.buildActivity(ValrevanMfaChallengeActivity::class.java, intent).setup().get()
        // Its card slides away before it closes.
        idleMainLooperUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); challenge.isFinishing }
        val result = shadowOf(challenge).resultIntent.extras!!.getParcelable<VrrMfaRequestResult>("extras_result")
        assertTrue(result.toString(), result is VrrMfaRequestResult.Success)
        // As the screen's launcher hands the challenge's result on.
        authenticate.onMfaResult(result!!)
        val submitted = authenticate.navigationEvent as RateReviewAuthenticateViewModel.NavigationEvent.Success
        manage.onRateReviewSubmitted(submitted.vrrSubmit)

        assertEquals(listOf("Home Loan", "Home Loan Split"), successAccounts(activity, manage))
    }

    /** Opens the home loan and walks its rate review to the authentication step, which shows its content. */
    private fun walkToAuthentication(): Triple<ManageHomeLoanActivity, ManageHomeLoanViewModel, RateReviewAuthenticateViewModel> {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The flags at their defaults (the app's own overrides), whatever an earlier test left in the remote ones.
        (component.featureFlags() as CompositeFeatureFlagManager).overrideFeatureFlagManager.setOverridesEnabled(true)
        val intent = component.intentNavigator().openManageHomeLoan("HL-0001")
        val activity = Robolectric.buildActivity(ManageHomeLoanActivity::class.java, intent).setup().get()

        val manage = activity.homeLoanViewModel
        idleMainLooperUntil { manage.loadState is HomeLoanUiState.Content }
        val homeLoan = (manage.loadState as HomeLoanUiState.Content).homeLoan
        assertEquals("Home Loan", homeLoan.accountName)
        assertTrue(homeLoan.isReviewRateEnabled)
        manage.onReviewRateClicked()
        val openFacility = manage.navigationAction as ManageHomeLoanAction.OpenFacility
        assertEquals("FAC-0001", openFacility.facilityResourceId)

        val facility = bundleOf("facilityId" to openFacility.facilityResourceId)
        val introduction: RateReviewIntroductionViewModel = activity.stepViewModel(facility)
        idleMainLooperUntil { introduction.uiState is UiState.Content }
        introduction.onNextClicked()
        assertEquals(RateReviewIntroductionViewModel.NavigationEvent.CheckAuthenticatorBeforeNext(true), introduction.navigationEvent)

        val accounts: RateReviewAccountsViewModel = activity.stepViewModel(facility)
        idleMainLooperUntil { accounts.uiState is RateReviewUiState.Content }
        val considered = (accounts.uiState as RateReviewUiState.Content).data.accountsConsidered
        assertEquals(listOf("Home Loan", "Home Loan Split"), considered.map { it.name })
        accounts.onSubmitClicked()
        assertEquals(RateReviewAccountsViewModel.RateReviewAction.SubmitAction, accounts.pendingAction)

        val authenticate: RateReviewAuthenticateViewModel = activity.stepViewModel(facility)
        idleMainLooperUntil { authenticate.loadState == RateReviewAuthenticateUiState.Content }
        return Triple(activity, manage, authenticate)
    }

    /** The names of the accounts that the review's success step shows for the submission the screen holds. */
    private fun successAccounts(activity: ManageHomeLoanActivity, manage: ManageHomeLoanViewModel): List<String?> {
        val success: RateReviewSuccessViewModel = activity.stepViewModel(bundleOf("vrrSubmitResponse" to manage.vrrSubmit))
        idleMainLooperUntil { success.uiState is RateReviewSuccessUiState.Content }
        return (success.uiState as RateReviewSuccessUiState.Content).accounts.map { it.name }
    }

    private inline fun <reified VM : ViewModel> ManageHomeLoanActivity.stepViewModel(args: android.os.Bundle): VM =
        ViewModelProvider(this, viewModelFactories.getValue(VM::class.java).create(this, args))[VM::class.java]
}
