/*
 * Shows the detail of one alert, which is loaded by NotificationDetailViewModel for the "alert_id"
 * extra of the launching intent. Dependencies are injected through DashboardComponent before
 * super.onCreate. The Compose screen renders the view model's uiState and forwards button presses
 * back to the view model. The view model answers with NavigationEffect values on its actions flow,
 * and the activity turns each one into a snackbar, a new activity, a result, finish(), or the
 * upgrade dialog. Through UpgradeDialogListener, the dialog's dismiss callback also closes the
 * screen.
 */
package au.com.valrevan.alerts.view.activity

import analytics2.createScreenViewData
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alerts.detail.NotificationDetailScreen
import app.alerts2.NavigationEffect
import app.alerts2.NotificationDetailViewModel
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.dashboard.di.DashboardComponent
import app.dashboard.di.NotificationPresenterModule
import image.api.ImageLoader
import app.intents2.IntentNavigator
import app.logging.Logger
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2
import au.com.valrevan.view.BaseActivity
import intents.openLink
import javax.inject.Inject
import kotlinx.coroutines.launch
import alerts.notification.view.AppUpgradeDialogFragment
import alerts.notification.view.UpgradeDialogListener

class NotificationDetailActivity : BaseActivity(), UpgradeDialogListener {

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<*>

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var appHelper: IntentNavigator

    // The alert id from the launching intent is handed to the view model's saved state
    private val viewModel: NotificationDetailViewModel by viewModels {
        // This lambda runs lazily on the first access to viewModel, so viewModelFactory must
        // already be injected by then. If the intent has no "alert_id" extra, the bundle holds a
        // null value for that key.
        viewModelFactory.create(this, bundleOf("alert_id" to intent.getStringExtra("alert_id")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before handleNavigationEvents and setContent, because both read
        // viewModel, and creating it needs the injected factory.
        injectDependencies()
        super.onCreate(savedInstanceState)
        title = getString(ResourceIds.notification_detail_title)
        // This is launched once, but repeatOnLifecycle restarts collection every time the activity
        // reaches STARTED and cancels it at STOPPED. Effects are therefore handled only while the
        // activity is visible.
        handleNavigationEvents()
        setContent { renderContent(this) }
    }

    @Composable
    private fun renderScreen(activity: NotificationDetailActivity) {
        MeltaTecComposeContext(Screen.m_notification_bell_detail)

        ScreenView(
            activity.analytics,
            ScreenName.NOTIFICATIONS_DETAIL.label.createScreenViewData()
        )
        // The state is collected only while the lifecycle is at least STARTED, and each new
        // uiState value recomposes NotificationDetailScreen.
        val state by activity.viewModel.uiState.collectAsStateWithLifecycle()
        // The first positional argument is the close callback, which simply finishes the activity.
        // The positive and negative callbacks drop the String they receive.
        NotificationDetailScreen(
            { finishScreen(activity) },
            state,
            onErrorActionPressed = activity.viewModel::onErrorActionPressed,
            imageLoader = activity.imageLoader,
            onPositiveAction = { onPrimaryAction(activity, it) },
            onNegativeAction = { onSecondaryAction(activity, it) },
            onAlertLinkClicked = { activity.openLink(it) }
        )
    }

    /**
     * The String argument is ignored; only the view model is told about the negative press.
     */
    private fun onSecondaryAction(activity: NotificationDetailActivity, s: String) {
        activity.viewModel.onNegativeActionClicked()
    }

    private fun handleNavigationEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { action ->
                    when (action) {
                        is NavigationEffect.ShowSnackBar -> showSnackBar(
                            action.message,
                            action.type
                        )

                        is NavigationEffect.NavigateToProfile -> {
                            // The flag selects which profile screen opens. Both branches pass the
                            // account id and null as the third argument.
                            val intent = if (action.menuV2FeatureEnabled) {
                                MacProfileActivityV2.createIntent(
                                    this@NotificationDetailActivity,
                                    action.account.id,
                                    null
                                )
                            } else {
                                MacProfileActivity.createEditIntent(
                                    this@NotificationDetailActivity,
                                    action.account.id,
                                    null
                                )
                            }
                            launchIntent(intent)
                        }

                        is NavigationEffect.NavigateToDownloadAuthenticator -> {
                            openPlayStore(
                                action.packageName
                            )
                        }

                        // Back finishes the activity, while Dismiss opens the upgrade dialog and
                        // leaves the activity open until that dialog calls dismiss().
                        NavigationEffect.Back -> finish()
                        NavigationEffect.Dismiss -> showUpgradeDialog()
                        NavigationEffect.Retry -> {
                            // This only sets RESULT_OK for the caller and does not finish the
                            // activity.
                            setResult(RESULT_OK)
                        }

                        is NavigationEffect.StartActivity -> launchIntent(action.intent)
                        // Close opens the address-update error screen on top of this one, without
                        // finishing this activity.
                        NavigationEffect.Close -> {
                            val intent =
                                UpdateAddressAlertErrorActivity.createIntent(this@NotificationDetailActivity)
                            launchIntent(intent)
                        }
                    }
                }
            }
        }
    }

    private fun injectDependencies() {
        // The NotificationPresenterModule instance is created here, and showNotificationDetail
        // fills the @Inject fields of this activity.
        DashboardComponent.builder()
            .dependencies(getAppComponent())
            .moduleInstance(NotificationPresenterModule())
            .build()
            .showNotificationDetail(this)
    }

    private fun showUpgradeDialog() {
        // FragmentManager can throw when showing a dialog, for example after the state has been
        // saved. The exception is logged instead of crashing, and the activity then stays open
        // with no dialog.
        try {
            AppUpgradeDialogFragment.newInstance()
                .show(supportFragmentManager, "NotificationAppUpgradeDialog")
        } catch (e: Exception) {
            Logger.error(e, "Failed to show notification app upgrade dialog")
        }
    }

    /**
     * This is called by the upgrade dialog through UpgradeDialogListener and closes the detail
     * screen.
     */
    override fun dismiss() {
        finishScreen(this)
    }

    @Composable
    private fun renderContent(activity: NotificationDetailActivity) {
        Scaffold {
            renderScreen(activity)
        }
    }

    /**
     * The String argument is ignored; only the view model is told about the positive press.
     */
    private fun onPrimaryAction(activity: NotificationDetailActivity, s: String) {
        activity.viewModel.onPositiveActionClicked()
    }

    private fun finishScreen(activity: NotificationDetailActivity) {
        activity.finish()
    }
}
