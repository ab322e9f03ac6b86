package au.com.valrevan.calrovio.view.activity

import analytics2.Analytics
import analytics2.AnalyticsScreenView
import analytics2.CompositeAnalytics
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.analytics4.NoOpAnalytics
import app.core.CompositeFeatureFlagManager
import app.dashboard.feature.FeatureFlag
import app.tfn.viewmodel.CalroVioViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TFN update, opened with the intent the account screen builds (CalroVioActivity.createIntent
 * with the account's resource id), goes from the tax details through the accounts and the review to
 * the mock service's answer. The steps are taken through the view model's handlers that the
 * screens call, as the screens' navigation runs in a Compose effect; each step is seen in the
 * screen view the view model tracks for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class CalroVioActivityTest {

    @Test
    fun enteredTfnIsReviewedAndSubmitted() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The remote flags answer as an earlier test of the run left them; the app's own overrides
        // pin the flow without the BSA individual flag (the one that keeps the entered account).
        (component.featureFlags() as CompositeFeatureFlagManager).overrideFeatureFlagManager.apply {
            setOverridesEnabled(true)
            overrideFeature(FeatureFlag.TFN_UPDATE_BSA_INDIVIDUAL.flagName)
        }
        val screenViews = mutableListOf<String>()
        (component.analytics() as CompositeAnalytics).addLogger(object : Analytics by NoOpAnalytics() {
            override fun trackScreenView(screenView: AnalyticsScreenView) {
                screenViews += screenView.name
            }
        })
        val intent = CalroVioActivity.createIntent(app, "ACC-0001")
        val activity = Robolectric.buildActivity(CalroVioActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[CalroVioViewModel::class.java]
        idleMainLooperUntil { viewModel.getAccounts2().size == 2 }

        viewModel.onTfnEntered("123 456 782")
        assertTrue(viewModel.getScreenState().nextEnabled)
        viewModel.onTaxDetailsNextClicked()
        idleMainLooperUntil { "update_tfn_select_accounts_view" in screenViews }
        assertEquals(listOf("ACC-0001"), viewModel.getSelectedAccountList().map { it.resourceId })

        viewModel.onAccountsNextClicked()
        assertTrue(screenViews.toString(), "update_tfn_review_view" in screenViews)
        assertEquals("123456782", viewModel.getTfnDisplayText())

        viewModel.onConfirmClicked()
        idleMainLooperUntil { "update_tfn_success_view" in screenViews }
        assertTrue(screenViews.toString(), "update_tfn_success_view" in screenViews)
    }
}
