/*
 * Shows a screen telling the user an authenticator app is needed for an MFA step, and turns each
 * outcome the user picks into a call on the hosting activity. The fragment demands an mfaAction
 * argument, asks the view model for its initial status, then renders AuthenticatorMandatoryUi
 * through a ComposeView, wiring the UI's buttons straight to view model methods. A coroutine
 * watches the view model's dialog state, and each non-null value leads to one of these: an
 * analytics event, opening the Play Store or a link, an error snackbar, or a listener callback.
 * The dialog is then cleared.
 */
package mfa.fragment

import analytics.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.resources4.StringIds
import app.ui.theme.Scaffold
import app.viewmodel.factory.AuthenticatorMandatoryViewModel
import app.viewmodel.factory.AuthenticatorMandatoryViewModel.DialogState
import authenticator.mandatory.ui.AuthenticatorMandatoryUi
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.ToastHelper
import intents.openLink
import kotlinx.coroutines.flow.filterNotNull
import app.util3.SavedStateFactory
import javax.inject.Inject

abstract class MfaChallengeNoAuthenticatorErrorFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory : SavedStateFactory.Factory<*>

    interface MfaChallengeNoAuthenticatorErrorListener {
        fun onAuthCodeReceived(authCode: String)
        fun onDismiss()
    }

    /**
     * Called first in onAttachToContext, before super. Anything it sets up, such as the injected
     * viewModelFactory, is therefore ready before onCreateView first touches viewModel; an unset
     * lateinit factory would throw there.
     */
    abstract fun setUp()

    /**
     * Created lazily on first access, which happens in onCreateView, using the factory built from
     * viewModelFactory.
     */
    private val viewModel: AuthenticatorMandatoryViewModel by viewModels {
        createViewModelFactory()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory.create(this)

    private var listener: MfaChallengeNoAuthenticatorErrorListener? = null


    private fun trackEvent(eventItem : String){
        val event =  AnalyticsEvent.Interaction.create(eventItem, "")
        requireBaseActivity.analytics.trackEvent(event)
    }

    override fun onAttachToContext(context: Context) {
        setUp()
        super.onAttachToContext(context)
        // The hosting activity must implement the listener, so attaching to any other activity
        // fails at once instead of later when a dialog action arrives.
        listener = activity as? MfaChallengeNoAuthenticatorErrorListener
            ?: throw ClassCastException("${requireActivity().javaClass.simpleName} must implement MfaChallengeNoAuthenticatorErrorListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the presence of the argument is checked here; a bundle from createArguments
        // satisfies it.
        if(arguments?.getString("mfaAction") == null )
            throw IllegalStateException("Missing mfaAction")

        viewModel.showInitialStatus()

        return ComposeView(requireContext()).apply {
            setContent {
                ScreenContent()
            }
        }
    }


    @Composable
    private fun ScreenContent() = Scaffold {
        ErrorContent()
    }


    @Composable
    private fun ErrorContent() {

        // Unit as the key makes the collector start once while this composable stays in
        // composition. snapshotFlow re-reads getDialogState whenever the snapshot state it reads
        // changes, and nulls are skipped.
        LaunchedEffect(Unit) {
            snapshotFlow { viewModel.getDialogState() }.filterNotNull().collect { action ->
                when (action) {
                    is DialogState.NoAction -> listener?.onDismiss()
                    is DialogState.OpenPlayStore -> {
                        trackEvent("Download Authenticator")
                        requireBaseActivity.openPlayStore(action.packageName)
                        listener?.onDismiss()
                    }
                    is DialogState.OpenAuthenticatorApp -> {
                        listener?.onAuthCodeReceived(action.authCode)
                        listener?.onDismiss()
                    }
                    is DialogState.Hidden -> {
                        trackEvent("Learn more Authenticator")
                        // If the fragment is no longer attached, activity is null and no link is
                        // opened.
                        activity?.let { it.openLink(getString(StringIds.learnMoreAuthenticatorUrl)) }
                    }
                    is DialogState.Dismissed -> listener?.onDismiss()
                    DialogState.ShowError -> {
                        showSnackBar(
                            message = getString(StringIds.genericErrorMessage),
                            type = ToastHelper.ToastType.ERROR
                        )
                    }
                }
                // Runs after every branch, including ShowError, so each emitted dialog state is
                // handled once and then cleared.
                viewModel.clearDialog()
            }
        }

        AuthenticatorMandatoryUi(
            viewModel.getViewState(),
            viewModel::onClickDownload,
            viewModel::onClickActivate,
            viewModel::onDialogHidden,
            viewModel::onDismissDialog,
            false
        )
    }

    companion object {
        /**
         * Builds the bundle that onCreateView requires; omitting mfaAction makes view creation
         * throw.
         */
        fun createArguments(
            mfaAction: String
        ) = Bundle().apply {
            putString("mfaAction", mfaAction)
        }
    }

}
