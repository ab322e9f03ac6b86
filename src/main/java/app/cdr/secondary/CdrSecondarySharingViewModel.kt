/*
 * Loads an account's secondary users from CdrRepository into Compose-observable screen state. Each
 * getSecondaryUsers call cancels the previous fetch, shows a progress list, then replaces it with
 * the mapped users or a full-screen error. The optional changePermissionSucceeded value is copied
 * into both list states, so a permission result stays visible across the reload.
 */
package app.cdr.secondary

import Dw.c
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.cdr.CdrRepository
import app.util3.RxViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class CdrSecondarySharingViewModel @Inject constructor(
    private val cdrRepository: CdrRepository
): RxViewModel() {

    private var fetchJob : Job? = null

    val uiState: CdrSecondarySharingState get() = _uiState.value
    private val _uiState: MutableState<CdrSecondarySharingState> = mutableStateOf(
        CdrSecondarySharingState.ListSecondaryUsers()
    )

    fun getSecondaryUsers(accountResourceId: String, changePermissionSucceeded : Boolean? = null) {

        // Cancelling first means only the latest call can publish a state.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // Published before the request, so the progress bar shows while the request runs.
            _uiState.value = CdrSecondarySharingState.ListSecondaryUsers(
                showProgressBar = true,
                changePermissionSucceeded = changePermissionSucceeded
            )

            _uiState.value = try {
                // A null result becomes an empty list rather than an error.
                val cdrSecondaryUsers = cdrRepository.getSecondaryUsers(resourceId = accountResourceId).c().orEmpty()

                CdrSecondarySharingState.ListSecondaryUsers(
                    showProgressBar = false,
                    secondaryUsers = cdrSecondaryUsers.map {
                        SecondaryUser(
                            macId = it.macId,
                            name = it.name,
                            isEnabled = it.active,
                        )
                    },
                    changePermissionSucceeded = changePermissionSucceeded
                )
            } catch (e: CancellationException) {
                // Rethrown so that a fetch cancelled by a newer call does not become an error
                // screen.
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                CdrSecondarySharingState.FullScreenError("")
            }
        }
    }
}
