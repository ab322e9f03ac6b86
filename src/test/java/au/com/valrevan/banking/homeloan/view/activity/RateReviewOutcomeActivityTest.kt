package au.com.valrevan.banking.homeloan.view.activity

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import homeloan.ui.RateReviewOutcomeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ratereview.RateReviewOutcomeViewModel

/**
 * The rate review outcome, opened with the intent that the app's navigator builds for a reprice id
 * (as the launch, the alerts list and a notification open it), loads the outcome of the mock
 * review and shows the discounted account with its rates apart from the account that kept its rate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RateReviewOutcomeActivityTest {

    @Test
    fun showsTheOutcomeOfTheReview() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Logged in, as the screens that open it are.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val intent = component.intentNavigator().openRateReviewOutcome("REPRICE-1")
        val activity = Robolectric.buildActivity(RateReviewOutcomeActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val viewModel = ViewModelProvider(activity)[RateReviewOutcomeViewModel::class.java]
        idleMainLooperUntil { viewModel.getOutcome() != RateReviewOutcomeState.Empty }
        val outcome = viewModel.getOutcome()
        assertTrue(outcome.toString(), outcome is RateReviewOutcomeState.Content)
        val accounts = (outcome as RateReviewOutcomeState.Content).data
        val discounted = accounts.accountsDiscounted.single()
        assertEquals("Everyday Access", discounted.name)
        assertEquals("6.19%", discounted.newRate)
        assertEquals("6.49%", discounted.oldRate)
        assertEquals("-0.30%", discounted.rateChange)
        assertEquals("01 Dec 2026", discounted.startDate)
        assertEquals(listOf("Online Saver"), accounts.accountsNotDiscounted.map { it.name })
        assertEquals(app.getString(au.com.valrevan.R.string.rate_review_outcome_heading), outcome.template.heading)
    }
}
