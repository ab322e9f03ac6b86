/*
 * Shows a pending account application in Compose and lets the user go back or cancel the
 * application, then reports the outcome to the calling activity. onCreate injects the view model
 * factory before setting content. The view model is then created lazily from that factory, using
 * the application read from the intent. Each composition reads the view model state, shows the
 * cancel confirmation sheet while the state asks for it, and passes clicks to companion helpers
 * that log analytics and call the view model. A LaunchedEffect handles each new state event in one
 * of three ways: it shows a snackbar, goes to the launch screen, or finishes with a result.
 */
package au.com.valrevan.banking.pending.view.activity

import analytics2.trackScreenClick
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.di.pending.PendingAccountComponent
import app.di.pending.PendingAccountDetailsInjector
import app.inject.pending.PendingDetailsComposables
import androidx.compose.material3.Text
import app.ui.theme.Scaffold
import app.ui.widget.BottomSheetWithStickyButton
import app.compat.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.view.BaseActivity
import commonresources.R as CommonR
import javax.inject.Inject
import pending.viewmodel.PendingAccountViewModel
import pendingaccount.PendingAccountEvent
import pendingaccount.PendingAccountState
import pendingaccount.PendingErrorType
import pendingaccount.PendingAccountScreen
import pendingresources.R

class PendingAccountDetailsActivity : BaseActivity() {

    /**
     * Set by inject in initComponent, and reading it before then throws, so nothing may touch the
     * view model earlier.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    private lateinit var pendingAccountComponent: PendingAccountDetailsInjector

    /**
     * Read from the intent on first use; null when the pending_application extra is missing or
     * holds another type.
     */
    private val accountApplication by lazy { getPendingApplication(this) }
    private val isOffboard by lazy { readOffboardExtra(this) }

    /**
     * The factory producer runs only on first access, which is the first composition, after
     * injection in onCreate.
     */
    private val viewModel: PendingAccountViewModel by viewModels(
        factoryProducer = { createViewModelFactoryProvider(this) },
    )

    companion object {
        @Composable
        private fun showScreenContent(activity: PendingAccountDetailsActivity) {
            Scaffold {
                showCancelApplicationContent(activity)
            }
        }

        @Composable
        private fun showCancelApplicationContent(activity: PendingAccountDetailsActivity) {
            // Read again on every recomposition, so the title, icon, sheet and event handling all
            // follow the latest state.
            val uiState = activity.viewModel.state
            val context = LocalContext.current
            val scaffoldState = rememberScaffoldState()
            // A primary applicant gets the personal details label and the identify icon, and
            // anyone else gets the salutation label and the back icon.
            val title = stringResource(
                if (uiState.isPrimaryApplicant)
                    R.string.label_personal_details
                else
                    R.string.label_salutation
            )
            val iconId = if (uiState.isPrimaryApplicant) CommonR.drawable.ic_identify else CommonR.drawable.ic_back_24
            PendingAccountScreen(
                uiState = uiState,
                statusTitle = title,
                statusIcon = iconId,
                scaffoldState = scaffoldState,
                onCancel = {
                    onCancelApplicationClick(activity, uiState)
                },
                onBack = { onBackClick(activity, uiState) },
                analytics = activity.analytics,
                screenName = uiState.screenName,
            )
            // The sheet stays composed only while this flag is true.
            if (uiState.showBottomSheet) {
                activity.showCancelApplicationBottomSheet(uiState)
            }
            // Keyed on the event, so the block restarts for each new event and a running one is
            // cancelled when the event changes; a null event does nothing.
            LaunchedEffect(key1 = uiState.event) {
                val event = uiState.event ?: return@LaunchedEffect
                if (event is PendingAccountEvent.ShowSnackbar) {
                    // A message supplies its messageId string, and with no message the generic
                    // error text is shown.
                    val snackBarMessage = event.message?.let { context.getString(it.messageId) }
                        ?: context.getString(CommonR.string.generic_error_messagge)
                    // showSnackbar suspends until the snackbar is dismissed, so finishing and
                    // clearing run only after that.
                    scaffoldState.snackbarHostState.showSnackbar(
                        message = snackBarMessage, actionLabel = "ERROR"
                    )
                    // a generic error closes the screen
                    if (event.message == PendingErrorType.GENERIC_ERROR) activity.finish()
                    activity.viewModel.clearError()
                } else if (activity.isOffboard && event is PendingAccountEvent.CancelApplicationEvent && event.forceOffBoard) {
                    activity.viewModel.goBack()
                    activity.navigateToLaunchScreen()
                    activity.viewModel.clearError()
                } else {
                    // Every other event finishes with RESULT_OK, and cancel_application is true
                    // only for a cancel event. For example, a cancel event without forceOffBoard
                    // gives true, and any other event type gives false.
                    val returnIntent = Intent()
                    val bundle = Bundle()
                    bundle.putBoolean(
                        "cancel_application",
                        event is PendingAccountEvent.CancelApplicationEvent
                    )
                    returnIntent.putExtras(bundle)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                    activity.viewModel.clearError()
                }
            }
        }

        // Android 13 and later use the typed getSerializableExtra overload. Older versions use the
        // untyped one with a safe cast, so a value of the wrong type also gives null.
        private fun getPendingApplication(activity: PendingAccountDetailsActivity): AccountApplication? {
            return if (isAtLeastAndroid13) {
                activity.intent.getSerializableExtra(
                    "pending_application",
                    AccountApplication::class.java
                )
            } else {
                activity.intent.getSerializableExtra("pending_application") as? AccountApplication
            }
        }

        private fun readOffboardExtra(activity: PendingAccountDetailsActivity): Boolean {
            return activity.intent.getBooleanExtra("pending_application_offboard", false)
        }

        // Passes the factory this activity and a bundle that carries the application under the
        // same key it had in the intent.
        private fun createViewModelFactoryProvider(activity: PendingAccountDetailsActivity): ViewModelProvider.Factory {
            return activity.viewModelFactory.create(
                activity, bundleOf(
                    "pending_application" to activity.accountApplication
                )
            )
        }

        // Both keep paths log the same item name and hide progress, so dismissing the sheet and
        // pressing its primary button have the same effect.
        private fun onKeepApplicationClick(
            activity: PendingAccountDetailsActivity, uiState: PendingAccountState
        ) {
            val eventItemName = "No dont cancel application"
            activity.trackEvent(eventItemName, uiState)
            activity.viewModel.setProgressVisible(false)
        }

        private fun onKeepApplicationDismiss(
            activity: PendingAccountDetailsActivity, uiState: PendingAccountState
        ) {
            val eventItemName = "No dont cancel application"
            activity.trackEvent(eventItemName, uiState)
            activity.viewModel.setProgressVisible(false)
        }

        // Unlike the keep paths, this one leaves progress as it is.
        private fun onConfirmCancelClick(
            activity: PendingAccountDetailsActivity, uiState: PendingAccountState
        ) {
            val eventItemName = "Yes cancel application"
            activity.trackEvent(eventItemName, uiState)
            activity.viewModel.cancelApplication()
        }

        // Logs Cancel and turns progress on, and the keep paths turn it off again.
        private fun onCancelApplicationClick(
            activity: PendingAccountDetailsActivity, uiState: PendingAccountState
        ) {
            activity.trackEvent(
                "Cancel", uiState
            )
            activity.viewModel.setProgressVisible(true)
        }

        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        private fun onBackClick(activity: PendingAccountDetailsActivity, uiState: PendingAccountState) {
            activity.trackEvent("Back", uiState)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and setContent, so viewModelFactory is already set
        // when composition first reads the view model.
        initComponent()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContent { showScreenContent(this) }
    }

    private fun initComponent() {
        pendingAccountComponent =
            PendingAccountComponent.builder().component(this.getAppComponent()).build()
        pendingAccountComponent.inject(this)
    }

    @Composable
    private fun showCancelApplicationBottomSheet(uiState: PendingAccountState) {
        // The question is the sheet's content; keeping the application is its primary button and
        // cancelling it the secondary one.
        BottomSheetWithStickyButton(
            title = stringResource(R.string.lbl_cancel_application),
            primaryText = stringResource(R.string.generic_close),
            secondaryText = stringResource(R.string.lbl_cancel_application),
            onDismiss = {
                onKeepApplicationClick(this@PendingAccountDetailsActivity, uiState)
            },
            onPrimaryClick = {
                onKeepApplicationDismiss(this@PendingAccountDetailsActivity, uiState)
            },
            onSecondaryClick = {
                onConfirmCancelClick(this@PendingAccountDetailsActivity, uiState)
            },
            content = {
                Text(stringResource(R.string.lbl_cancel_application_confirmation))
                PendingDetailsComposables.detailsLambda()
            }
        )
    }

    /**
     * Logs nothing when the state has no screen name.
     */
    private fun trackEvent(
        eventItemName: String,
        uiState: PendingAccountState,
    ) {
        uiState.screenName?.let { screenName ->
            analytics.trackScreenClick(
                eventItem = eventItemName,
                screenName = screenName,
                additionalParams = uiState.analyticsParams,
            )
        }
    }
}
