/*
 * Hosts the authenticator-mandatory Compose screen: UI clicks go to the view model, and the
 * activity reacts to the view model's dialog state. Each non-null dialog state triggers one side
 * effect. NoAction and Dismissed finish the activity with OK or CANCELED. The other states open
 * the Play Store, pass an auth code to the subclass, open the feedback link or show an error
 * toast, and then the state is cleared. On every resume the screen starts from a status passed in
 * the intent, or else asks the view model to check the status.
 */
package au.com.valrevan.authenticatormandatory.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModelLazy
import app.factory2.AuthenticatorMandatoryResult
import app.resources4.StringIds
import app.ui.theme.AppTheme
import app.util3.SavedStateFactory
import app.viewmodel.factory.AuthenticatorMandatoryViewModel
import app.viewmodel.factory.AuthenticatorMandatoryViewModel.DialogState
import app.logging.Logger2
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import authenticator.mandatory.ui.AuthenticatorMandatoryUi
import intents.openLink
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull

internal abstract class AuthenticatorMandatoryBaseActivity : BaseActivity() {

  companion object {
    private const val AUTHENTICATOR_MANDATORY_INTENT_EXTRAS_STATUS_KEY =
        "authenticator_mandatory_initial_status"
  }

  @Inject
  lateinit var viewModelFactory: SavedStateFactory.Factory<*>

  /**
   * Created on first access through the injected factory, so viewModelFactory must already be set
   * by then; the instance lives in this activity's viewModelStore.
   */
  private val viewModel: AuthenticatorMandatoryViewModel by
      ViewModelLazy(
          viewModelClass = AuthenticatorMandatoryViewModel::class,
          storeProducer = { viewModelStore },
          factoryProducer = { viewModelFactory.create(this) },
          extrasProducer = { defaultViewModelCreationExtras })

  /**
   * Subclasses decide what to do with the auth code from an OpenAuthenticatorApp state; the base
   * clears the dialog right after the call.
   */
  abstract fun onAuthCodeReceived(authCode: String)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      AppTheme {
        // Handles each one-off event from the view model and clears it afterwards.
        LaunchedEffect(Unit) {
          // snapshotFlow emits again whenever the Compose state read by getDialogState changes,
          // and filterNotNull drops null states, so calling clearDialog after each handled state
          // lets the next one through.
          snapshotFlow { viewModel.getDialogState() }
              .filterNotNull()
              .collect { state ->
                when (state) {
                  is DialogState.NoAction -> {
                    // NoAction and Dismissed end the activity, so they are not cleared.
                    setResult(RESULT_OK)
                    finish()
                  }
                  is DialogState.Dismissed -> {
                    setResult(RESULT_CANCELED)
                    finish()
                  }
                  is DialogState.OpenPlayStore -> {
                    openPlayStore(state.packageName)
                    viewModel.clearDialog()
                  }
                  is DialogState.OpenAuthenticatorApp -> {
                    onAuthCodeReceived(state.authCode)
                    viewModel.clearDialog()
                  }
                  is DialogState.Hidden -> {
                    this@AuthenticatorMandatoryBaseActivity.openLink(
                        getString(StringIds.stringsUrlFeedback))
                    viewModel.clearDialog()
                  }
                  is DialogState.ShowError -> {
                    showToast(
                        getString(StringIds.stringSystemErrorAnErrorHasOccurred),
                        ToastHelper.ToastType.ERROR)
                    viewModel.clearDialog()
                  }
                }
              }
        }

        AuthenticatorMandatoryUi(
            uiState = viewModel.getViewState(),
            onClickDownload = viewModel::onClickDownload,
            onClickActivate = viewModel::onClickActivate,
            onClickHelpCenter = viewModel::onDialogHidden,
            onClickClose = viewModel::onDismissDialog)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, not only at creation, so the status is evaluated again each time the
    // activity returns to the foreground.
    applyInitialStatus()
  }

  /** Handles initial authenticator mandatory status. */
  private fun applyInitialStatus() {
    val initialStatus = intent.getStringExtra(AUTHENTICATOR_MANDATORY_INTENT_EXTRAS_STATUS_KEY)
    val status =
        try {
          // A missing extra gives null without throwing. A string that names no
          // AuthenticatorMandatoryResult constant makes valueOf throw, which is logged and also
          // treated as null.
          initialStatus?.let { AuthenticatorMandatoryResult.valueOf(it) }
        } catch (e: IllegalArgumentException) {
          Logger2.error(e, "Unable to retrieve authenticator mandatory initial status")
          null
        }

    if (status != null) {
      viewModel.handleStatus(status)
      // Removing the extra makes the passed status apply only once; later resumes fall through to
      // checkAuthenticatorStatus.
      intent.removeExtra(AUTHENTICATOR_MANDATORY_INTENT_EXTRAS_STATUS_KEY)
    } else {
      // With no usable status in the intent, the view model works out the status itself.
      viewModel.checkAuthenticatorStatus()
    }
  }
}
