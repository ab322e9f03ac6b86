/*
 * Hosts the closed-accounts Compose screens and links them to two CDR sharing activities. Dagger
 * injection runs first in onCreate, so the view model factories are set before the nav host first
 * touches the lazily created view models. The nav host calls back into the activity to open the
 * disclosure update screen. Its OK result carries disclosure data, which is handed to the details
 * view model. The secondary sharing screen is launched with no result handling, and onResume
 * records the screen context and sends analytics.
 */
package au.com.valrevan.closedaccounts.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.banking.securitysettings.cdr.secondary.view.CdrManageSecondarySharingActivity
import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity
import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel
import au.com.valrevan.view.BaseActivity
import closedaccounts.ClosedAccountUIState
import closedaccounts.ClosedAccountsNavHost
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import component.DaggerClosedAccountsComponent
import app.util3.ViewModelFactory2 as ViewModelFactory
import app.util3.getAppComponent as coreComponent
import app.analytics5.Screen
import monitoring.ScreenContextTracker as SessionMonitor
import app.analytics4.ScreenName
import analytics2.AnalyticsScreenView
import analytics2.trackScreenOnly as trackScreenName
import app.closedaccounts.ClosedAccountsViewModel
import javax.inject.Inject

class ClosedAccountsActivity : BaseActivity() {

    @Inject
    lateinit var closedAccountsViewModelFactory: ViewModelFactory<ClosedAccountsViewModel>

    @Inject
    lateinit var closedAccountDetailsViewModelFactory: ViewModelFactory<ClosedAccountDetailsViewModel>

    /**
     * viewModels is lazy and reads the injected factory only on first access, so that access must
     * come after setUpNavigation.
     */
    private val closedAccountsViewModel: ClosedAccountsViewModel by viewModels(factoryProducer = { closedAccountsViewModelFactory })
    private val closedAccountDetailsViewModel: ClosedAccountDetailsViewModel by viewModels(factoryProducer = {
        closedAccountDetailsViewModelFactory
    })

    /**
     * Registered when the activity is built, as the result API requires before the activity
     * starts. Results other than OK, a missing extra or an extra of another type are all dropped
     * silently.
     */
    private val disclosureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val cdrData = result.data
                ?.getSerializableExtra("EXTRA_KEY_ACCOUNT_CDR_DISCLOSURE_DATA") as? AccountCdrDisclosureData
            cdrData?.let { closedAccountDetailsViewModel.applyDisclosureData(it) }
        }
    }

    private fun openDisclosureUpdate(cdrDisclosureData: AccountCdrDisclosureData) {
        // If either resourceId or disclosureOption is null, the method returns and nothing is
        // launched.
        val resourceId = cdrDisclosureData.resourceId ?: return
        val disclosureOption = cdrDisclosureData.disclosureOption ?: return
        val i = CdrSharingDisclosureUpdateActivity.buildDisclosureIntent(
            this,
            disclosureOption,
            resourceId,
            cdrDisclosureData.changeRequest?.status
        )
        activityLauncher.launch(this, i, disclosureLauncher)
    }

    private fun openSecondarySharing(account: ClosedAccountUIState) {
        // A closed account without a resourceId opens nothing.
        val resourceId = account.resourceId ?: return
        activityLauncher.launch(
            this,
            CdrManageSecondarySharingActivity.createIntent(
                this,
                resourceId,
                account.accountName,
                account.accountNumber
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit factories; reading a view model before this would throw
        // UninitializedPropertyAccessException.
        setUpNavigation()
        // Draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // onClickBack pops the nav back stack and finishes the activity only when there is
            // nothing left to pop.
            ClosedAccountsNavHost(
                analytics = analytics,
                navController = navController,
                onClickBack = { if (!navController.popBackStack()) finish() },
                openCdrDisclosureActivity = { openDisclosureUpdate(it) },
                openCDRSecondaryUsersActivity = { openSecondarySharing(it) },
                closedAccountsViewModel = closedAccountsViewModel,
                closedAccountDetailsViewModel = closedAccountDetailsViewModel
            )
        }
    }

    private fun setUpNavigation() {
        DaggerClosedAccountsComponent.builder().dependencies(coreComponent()).build().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from either CDR activity sets the context and logs
        // the screen again.
        SessionMonitor.setContext(Screen.m_accts_closed)
        analytics.trackScreenView(AnalyticsScreenView("closed_accounts_view"))
        analytics.trackScreenName(ScreenName.ACCOUNTS_CLOSED.label)
    }
}
