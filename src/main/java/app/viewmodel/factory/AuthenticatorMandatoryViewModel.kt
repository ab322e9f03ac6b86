/*
 * Drives the mandatory authenticator screen through two pieces of Compose state, a view state and
 * a nullable dialog state, which the UI reads with getViewState and getDialogState.
 * checkAuthenticatorStatus asks AuthenticatorMandatoryHelper for a status on viewModelScope and
 * routes it through handleStatus, while showInitialStatus derives one at once from whether the app
 * is installed. Activate and download both fetch an auth code with the user's token: activate
 * hands the code to the dialog, while download stores it and then requests the Play Store. The
 * UI's dismiss, hidden and clear callbacks just overwrite the dialog state.
 */
package app.viewmodel.factory

import app.auth.AuthCodeFetcher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authenticator.AuthenticatorAppProvider
import app.auth.UserService2
import app.core.ApiException2
import app.data.EncryptedRepository
import app.factory2.AuthenticatorMandatoryHelper
import app.factory2.AuthenticatorMandatoryResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.logging.Logger2

class AuthenticatorMandatoryViewModel(
    private val savedState: SavedStateHandle,
    private val userRepository: UserService2,
    private val encryptedRepository: EncryptedRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val authenticatorMandatoryHelper: AuthenticatorMandatoryHelper
) : ViewModel() {

    companion object {}

    /**
     * Dialog requests for the UI; OpenAuthenticatorApp and OpenPlayStore carry the value needed to
     * launch, the objects carry none.
     */
    sealed class DialogState {
        data class OpenAuthenticatorApp(val authCode: String) : DialogState()
        data class OpenPlayStore(val packageName: String) : DialogState()
        object ShowError : DialogState()
        object Dismissed : DialogState()
        object Hidden : DialogState()
        object NoAction : DialogState()
    }

    private val viewState: MutableState<ViewState> =
        mutableStateOf(ViewState.Loading)

    /**
     * Null means no dialog request is pending; clearDialog puts it back to null.
     */
    private val dialogState: MutableState<DialogState?> = mutableStateOf(null)

    // ---------------------------------------------------------------------
    // Status handling
    // ---------------------------------------------------------------------

    fun checkAuthenticatorStatus() {
        viewModelScope.launch {
            // Loading is set first so the screen shows progress while the helper call suspends.
            setViewState(ViewState.Loading)
            val status =
                authenticatorMandatoryHelper.checkAuthenticatorStatus()
            handleStatus(status)
        }
    }

    fun showInitialStatus() {
        // An installed app maps to ACTIVATION_REQUIRED and a missing one to DOWNLOAD_REQUIRED; the
        // check does not suspend, so no Loading step is set.
        val status = if (authenticatorSetupRepository.isAuthenticatorAppInstalled()) {
            AuthenticatorMandatoryResult.ACTIVATION_REQUIRED
        } else {
            AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED
        }
        setViewState(ViewState.Content(status))
    }

    fun handleStatus(
        status: AuthenticatorMandatoryResult
    ) {
        // NO_ACTION leaves the view state untouched and only posts a dialog state, so the screen
        // keeps what it last showed, for example Loading.
        if (status == AuthenticatorMandatoryResult.NO_ACTION) {
            postDialogState(DialogState.NoAction)
            return
        }

        setViewState(ViewState.Content(status))
    }

    // ---------------------------------------------------------------------
    // Activate flow
    // ---------------------------------------------------------------------

    fun onClickActivate() {
        viewModelScope.launch {
            try {
                val token = userRepository.getAuthToken()

                val response = AuthCodeFetcher.fetch(
                    source = token
                )

                // A null response, data or authCode throws ApiException2 inside the try, so it
                // ends in ShowError like any other failure.
                postDialogState(
                    DialogState.OpenAuthenticatorApp(
                        authCode = response?.data?.authCode
                            ?: throw ApiException2("Cannot fetch AuthCode")
                    )
                )
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cleared viewModelScope stops the coroutine instead
                // of posting ShowError.
                if (e is CancellationException) throw e

                Logger2.e(e)
                postDialogState(DialogState.ShowError)
            }
        }
    }

    fun onDismissDialog() {
        postDialogState(DialogState.Dismissed)
    }

    fun onClickDownload() {
        viewModelScope.launch {
            try {
                val token = userRepository.getAuthToken()

                val response = AuthCodeFetcher.fetch(token)

                encryptedRepository.putString(
                    "register_auth_code",
                    response?.data?.authCode
                        ?: throw ApiException2("Cannot fetch AuthCode")
                )
            } catch (e: Throwable) {
                // Failures are only logged; the Play Store dialog below is posted whether or not
                // the code was stored.
                if (e is CancellationException) throw e
                Logger2.e(e)
            }

            // Åpne Play Store / Google Play
            val packageName = authenticatorSetupRepository.getAuthenticatorAppPackage(true)
            postDialogState(DialogState.OpenPlayStore(packageName))
        }
    }

    // ---------------------------------------------------------------------
    // State helpers
    // ---------------------------------------------------------------------

    fun onDialogHidden() {
        postDialogState(DialogState.Hidden)
    }

    fun clearDialog() {
        postDialogState(null)
    }

    private fun postDialogState(state: DialogState?) {
        dialogState.value = state
    }

    private fun setViewState(state: ViewState) {
        viewState.value = state
    }

    /**
     * The getters read the state's value, so a composable that calls them recomposes when it
     * changes.
     */
    fun getViewState(): ViewState {
        return viewState.value
    }

    fun getDialogState(): DialogState? {
        return dialogState.value
    }
}
