/*
 * Shows the notification list in a Compose view backed by NotificationHubViewModel, and only under
 * a DashboardActivity host. Dependencies are injected in onCreate. After that, the lazily built
 * view model supplies list state, refresh and paging. Tapping an alert or settings is tracked and
 * launches another activity; an OK result from the alert detail refreshes the dashboard. An alert
 * id passed as an argument is opened once after the view is created, and while it is pending,
 * onResume skips the list refresh. Each view-model event asks the dashboard to show the upgrade
 * dialog.
 */
package alerts.notification.view

import analytics2.Analytics
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alerts.detail.NotificationHubScreen
import app.alerts2.NotificationHubViewModel
import app.dashboard.di.DashboardComponent
import app.dashboard.di.NotificationPresenterModule
import app.intents2.IntentNavigator
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject
import logging.Logger2
import app.core.FeatureFlags
import app.core.collectInLifecycle

class NotificationHubFragment : BaseFragment() {

    /**
     * Built on first access from viewModelFactory, so it must not be touched before onCreate has
     * run the injection.
     */
    private val viewModel: NotificationHubViewModel by viewModels { viewModelFactory.create(this) }

    @Inject
    lateinit var navigator: IntentNavigator

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<*>

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var analytics: Analytics

    private var dashboardActivity: DashboardActivity? = null

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        it.handleNativeActivityResult()
    }

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        // Any other host is logged and rejected with IllegalStateException, so attaching fails
        // early instead of at a later dashboard call.
        dashboardActivity = requireBaseActivity as? DashboardActivity
        if (dashboardActivity == null) {
            val error = "NotificationHubFragment: Expected DashboardActivity for requireBaseActivity"
            Logger2.d(error)
            throw IllegalStateException(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, including the factory the
        // view model needs, are set before anything else can use them.
        DashboardComponent.builder()
            .dependencies(requireActivity().getAppComponent())
            .moduleInstance(NotificationPresenterModule())
            .build()
            .showNotificationHub(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                NotificationHubContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_notification_bell)
        if (arguments?.getString(ARG_AUTO_OPEN_ALERT_ID) != null) {
            // Skip the refresh while an alert is waiting to be auto-opened
            return
        }
        // Each resume reloads the list, so returning from the detail or settings screen shows
        // current data.
        viewModel.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to the view lifecycle, so events arriving while there is no view are
        // not handled here.
        viewModel.events.collectInLifecycle(viewLifecycleOwner) {
            dashboardActivity?.showNotificationAppUpgradeDialog()
                ?: Logger2.d("Cannot show notification app upgrade - not attached to DashboardActivity")
        }

        // Posting defers the launch until the view is attached. For example, onResume sees the id
        // and skips the refresh, then the posted call removes the id and opens the alert.
        arguments?.getString(ARG_AUTO_OPEN_ALERT_ID)?.let { alertId ->
            view.post { autoOpenAlert(alertId) }
        }
    }

    @Composable
    private fun NotificationHubContent() {
        Scaffold {
            NotificationHubList()
        }
    }

    @Composable
    private fun NotificationHubList() {
        // State is collected with lifecycle awareness, so updates stop while the fragment is below
        // STARTED; onClose is wired to the settings action.
        NotificationHubScreen(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            onRefresh = viewModel::onRefresh,
            onItemClick = ::onAlertClicked,
            onClose = ::onSettingsClicked,
            onLoadMore = viewModel::loadMoreAlerts,
        )
    }

    private fun onAlertClicked(alertId: String) {
        analytics.trackScreenClick("Click notification", ScreenName.NOTIFICATIONS.label)
        openAlert(alertId)
    }

    private fun onSettingsClicked() {
        analytics.trackScreenClick("Notifications settings", ScreenName.NOTIFICATIONS.label)
        openNotificationSettings()
    }

    private fun openAlert(alertId: String) {
        // Launched for a result so handleNativeActivityResult can react when the detail screen
        // returns.
        activityLauncher.launchActivityWithResult(
            activity = requireBaseActivity,
            intent = navigator.openNotificationDetail(alertId),
            activityResultLauncher = resultLauncher,
        )
    }

    private fun autoOpenAlert(alertId: String) {
        // Clear the argument so the alert is opened only once
        arguments?.remove(ARG_AUTO_OPEN_ALERT_ID)
        // With the argument gone, the onResume after returning from the detail refreshes the list
        // as usual.
        openAlert(alertId)
    }

    private fun openNotificationSettings() {
        // Settings is started without a result, so returning from it triggers only the onResume
        // refresh.
        activityLauncher.launch(
            activity = requireBaseActivity,
            intent = navigator.openNotificationSettings()
        )
    }

    private fun ActivityResult.handleNativeActivityResult() {
        // Cancelled or other non-OK results leave the dashboard untouched.
        if (resultCode != Activity.RESULT_OK) return

        val activity = dashboardActivity
        if (activity != null) {
            activity.refreshContentState()
        } else {
            Logger2.d("Cannot reload dashboard - not attached to DashboardActivity")
        }
    }

    companion object {
        const val ARG_AUTO_OPEN_ALERT_ID = "auto_open_alert_id"

        /**
         * A null id produces an empty bundle, so no alert is auto-opened and onResume refreshes
         * normally.
         */
        fun newInstance(autoOpenAlertId: String?): NotificationHubFragment =
            NotificationHubFragment().apply {
                arguments = Bundle().apply {
                    autoOpenAlertId?.let { alertId ->
                        putString(ARG_AUTO_OPEN_ALERT_ID, alertId)
                    }
                }
            }
    }
}
