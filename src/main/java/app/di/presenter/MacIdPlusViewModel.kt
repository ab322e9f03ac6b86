/*
 * Backs a biometrics and authenticator settings screen with three pieces of Compose state: the
 * screen state, a one-shot MFA challenge event and dialog visibility. Each is read through a
 * public getter and written only through a private update helper. Creation starts
 * loadRelatedUserDetails, which fetches user details and the device list in parallel and merges
 * both into the screen state. A deregistration tap turns the repository reply into either an error
 * on the screen state or a challenge event carrying the activity id and mac. showProgressBar acts
 * as a busy flag shared by both flows.
 */
package app.di.presenter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import app.authenticator.AuthenticatorAppProvider
import app.util3.RxViewModel
import com.valrevan.service.api.exception.ErrorRetryableThrowable
import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponse
import app.device.id.DeviceId
import app.di.securitysettings.ErrorScreenConfig
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import arrow.core.Either
import w3.isFailure
import w3.isSuccess
import w3.EitherFactory
import rxext.awaitOutcome
import app.biometrics.deregister.BiometricsRepository
import app.auth.UserService2

class MacIdPlusViewModel @Inject constructor(
    private val userRepository: UserService2,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val deviceId: DeviceId,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val threeFaRepository: BiometricsRepository
) : RxViewModel() {

    /**
     * Only markForReload sets this flag, and reloadIfNeeded does nothing while it is false.
     */
    private var shouldReload: Boolean = false

    private val uiState: MutableState<MacIdPlusUiState> = mutableStateOf(MacIdPlusUiState())

    /**
     * Holds a one-shot challenge event that stays set until clearEvent replaces it with null, so
     * the screen should clear it after acting on it.
     */
    private val event: MutableState<MfaChallengeEvent?> = mutableStateOf(null)

    private val dialogVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Loading starts as soon as the view model is created, so the first state the screen sees
     * already has showProgressBar set.
     */
    init {
        loadRelatedUserDetails()
    }

    /**
     * Maps the reply in two steps: first a thrown error becomes an error screen config, then a
     * success without a usable activity id also becomes ERROR_RETRY. For example, activityId ""
     * gives Left(ERROR_RETRY), while "abc" gives Right("abc").
     */
    private suspend fun requestDeregister(): Either<ErrorScreenConfig, String> {
        val mapped: Either<ErrorScreenConfig, DeregisterBiometricsResponse> =
            when (val outcome = threeFaRepository.deregisterBiometrics().awaitOutcome()) {
                is Either.Left -> {
                    val e = outcome.value
                    Logger2.d("[3FA Deregister] requestDeregister failure: ${e.message}")
                    // Retryable errors let the user try again, anything else exits the flow
                    Either.Left(if (e is ErrorRetryableThrowable) ErrorScreenConfig.ERROR_RETRY else ErrorScreenConfig.ERROR_EXIT)
                }
                is Either.Right -> Either.Right(outcome.value)
            }
        return when (mapped) {
            is Either.Right -> {
                val activityId = mapped.value.activityId
                // isNullOrEmpty treats a missing id and an empty id the same way.
                if (!activityId.isNullOrEmpty()) {
                    EitherFactory.success(activityId)
                } else {
                    Logger2.d("[3FA Deregister] requestDeregister error: activityId is null or empty: $activityId")
                    EitherFactory.failure(ErrorScreenConfig.ERROR_RETRY)
                }
            }
            is Either.Left -> mapped
        }
    }

    private fun updateDialogVisible(show: Boolean) {
        dialogVisible.value = show
    }

    private fun updateEvent(mfaChallengeEvent: MfaChallengeEvent?) {
        event.value = mfaChallengeEvent
    }

    private fun updateUiState(macIdPlusUiState: MacIdPlusUiState) {
        uiState.value = macIdPlusUiState
    }

    fun setDialogVisible(show: Boolean) {
        updateDialogVisible(show)
    }

    fun isDialogVisible(): Boolean {
        return dialogVisible.value
    }

    fun getEvent(): MfaChallengeEvent? {
        return event.value
    }

    fun getUiState(): MacIdPlusUiState {
        return uiState.value
    }

    /**
     * Inside coroutineScope, a failure in either async request cancels the other and is rethrown
     * into the catch block below.
     */
    fun loadRelatedUserDetails() {
        viewModelScope.launch {
            // Resetting errorType to NONE means a retry clears any error left on screen by an
            // earlier attempt.
            updateUiState(getUiState().copy(showProgressBar = true, errorType = ErrorScreenConfig.NONE))
            try {
                coroutineScope {
                    // Both requests start before either is awaited, so they run concurrently.
                    val detailAsync = async {
                        userRepository.getUserDetailsByMac(biometricsUserDetailsQuery().toGraphQLQueryDto()).await()
                    }
                    val devicesAsync = async {
                        deviceManagementRepository.getDevices(true, true).await()
                    }
                    val detail = detailAsync.await()
                    val devices = devicesAsync.await()
                    // The authenticator counts as activated when an authenticator app is listed
                    val authenticatorStatus: Boolean = devices.isNotEmpty()
                    // This device counts as registered only when it is listed and the authenticator is set up
                    val currentDevice = devices.firstOrNull { deviceId.get().equals(it.deviceId) }
                    val isDeviceRegistered = currentDevice != null && authenticatorSetupRepository.isAuthenticatorAppInstalled()
                    // Each related user is shown by alias, then by mac, then as an empty string.
                    // For example, alias null with mac "X" shows "X".
                    updateUiState(
                        getUiState().copy(
                            isThreeFaRegistered = detail.isRegistered,
                            isAuthInstalled = isDeviceRegistered,
                            isAuthActivated = authenticatorStatus,
                            packageName = authenticatorSetupRepository.getAuthenticatorAppPackage(true),
                            macIdCard = MacIdentity(mac = detail.mac, alias = detail.alias),
                            relatedUsers = detail.relatedUsers.map { it.alias ?: it.mac ?: "" }
                        )
                    )
                }
            } catch (e: Throwable) {
                Logger2.e(e)
                // Only errorType changes here, so fields from an earlier successful load stay on
                // the screen state.
                updateUiState(getUiState().copy(errorType = ErrorScreenConfig.ERROR_RETRY))
            } finally {
                // Runs on success and on failure, so showProgressBar is always cleared and the loading
                // state cannot get stuck.
                updateUiState(getUiState().copy(showProgressBar = false))
            }
        }
    }

    fun clearEvent() {
        updateEvent(null)
    }

    fun onDeregistrationClicked() {
        viewModelScope.launch {
            // The guard also blocks while the initial details load is still running, because that
            // load sets the same flag.
            if (getUiState().showProgressBar) {
                return@launch
            }
            updateUiState(getUiState().copy(showProgressBar = true))
            val result = requestDeregister()
            // Exactly one of these two branches runs, and both reset showProgressBar.
            if (result.isFailure) {
                // The Left holds the ErrorScreenConfig chosen in requestDeregister, and the screen
                // shows it through errorType.
                val error = (result as Either.Left).value
                updateUiState(getUiState().copy(showProgressBar = false, errorType = error))
            }
            if (result.isSuccess) {
                val activityId = (result as Either.Right).value
                // The mac falls back to an empty string when user details have not loaded.
                updateEvent(MfaChallengeEvent.TriggerDeregistrationMfaChallengeEvent(activityId, getUiState().macIdCard?.mac ?: ""))
                updateUiState(getUiState().copy(showProgressBar = false))
            }
        }
    }

    /**
     * A reload happens only after markForReload has been called.
     */
    fun reloadIfNeeded() {
        if (shouldReload) {
            loadRelatedUserDetails()
        }
    }

    fun markForReload() {
        shouldReload = true
    }

    /**
     * Only showDownload changes, and every other field of the screen state is copied over
     * unchanged.
     */
    fun setShowDetails(show: Boolean) {
        updateUiState(getUiState().copy(showDownload = show))
    }
}
