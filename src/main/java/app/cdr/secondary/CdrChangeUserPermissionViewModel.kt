/*
 * Toggles a secondary user's permission through CdrRepository and exposes the outcome as
 * Compose-observable state. changeSecondaryUserPermission runs the request in viewModelScope and
 * publishes true or false, with false on any error. resetUiState sets the flag back to null, so
 * the screen can act on a result once.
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

class CdrChangeUserPermissionViewModel @Inject constructor(
    private val cdrRepository: CdrRepository
): RxViewModel() {

    private var changeJob : Job? = null

    val uiState: CdrChangeUserPermissionUiState get() = _uiState.value
    private val _uiState: MutableState<CdrChangeUserPermissionUiState> = mutableStateOf(
        CdrChangeUserPermissionUiState()
    )

    fun changeSecondaryUserPermission(
        accountResourceId: String,
        secondaryUser: SecondaryUser,
    ) {

        // Cancelling the earlier job stops an older request that finishes late from overwriting
        // the result of a newer one.
        changeJob?.cancel()
        changeJob = viewModelScope.launch {
            // The state is only published after the request has succeeded or failed.
            _uiState.value = try {
                // Sends the opposite of the current flag, so an enabled user (true) is sent enable
                // = false.
                val enable = !secondaryUser.isEnabled
                val macId = secondaryUser.macId
                val cdrResponse = cdrRepository.changeSecondaryUserPermission(accountResourceId, enable, macId).c()
                CdrChangeUserPermissionUiState(
                    changePermissionSucceeded = cdrResponse
                )
            } catch (e: CancellationException) {
                // Rethrown so that a request replaced by a newer one is not logged or reported as
                // a failure.
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                CdrChangeUserPermissionUiState(
                    changePermissionSucceeded = false
                )
            }
        }
    }

    fun resetUiState() {
        _uiState.value = CdrChangeUserPermissionUiState()
    }
}
