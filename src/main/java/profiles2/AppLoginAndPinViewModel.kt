/*
 * Backs a login-and-PIN settings screen by keeping its UI state and its latest error in Compose
 * MutableState objects, which the getters expose. The constructor builds the first state once from
 * the user service and the account repository. Later actions copy that state with changed fields.
 * Biometric changes take one of two paths, chosen by the OAuth V3 flag read at construction; if a
 * change fails, the biometric flag is restored from the user service and an error is recorded. A
 * PIN passed through setPin stays in memory and is used when no active MAC is stored.
 */
package profiles2

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.UserService2 as UserService
import app.core.ApiException2 as ApiException
import app.util3.ConsumableHolder
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.calterex.ui.screen.AppLoginAndPinUiState
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import app.account.MacUserAccountRepository
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

internal class AppLoginAndPinViewModel @Inject constructor(
    private val userRepository: UserService,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val deviceManagementRepository: DeviceManagementRepository,
    analytics: Analytics,
) : ViewModel() {
    /**
     * Read once, so this instance keeps the same path for its whole life.
     */
    private val oAuthV3Enabled = macUserAccountEnvironment.isOAuthV3Enabled
    /**
     * Null until init sets it, and every later update uses ?.copy, which would leave a null state
     * as null.
     */
    private val screenState: MutableState<AppLoginAndPinUiState?> = mutableStateOf(null)
    private val errorState: MutableState<ConsumableHolder<LoginError>?> = mutableStateOf(null)
    private var pin: String? = null

    private fun setScreenState(state: AppLoginAndPinUiState?) {
        screenState.value = state
    }

    private fun setErrorState(error: ConsumableHolder<LoginError>?) {
        errorState.value = error
    }

    fun getScreenState() = screenState.value

    fun getErrorState() = errorState.value

    init {
        // Shown only under OAuth V3 and when there is more than one account or the default account
        // has more than one channel profile. For example, one account with two profiles gives
        // true, while a missing default account gives false.
        val showQuickProfileSwitching = if (oAuthV3Enabled) {
            when {
                macUserAccountRepository.getAllMBankingMacUserAccounts().size > 1 -> true
                else -> {
                    macUserAccountRepository.getDefaultMacUserAccount()?.channelProfiles?.size?.let { it > 1 } ?: false
                }
            } 
        } else false

        with(userRepository) {
            setScreenState(
                AppLoginAndPinUiState(
                    canLoginWithBiometric = canLoginWithBiometric(),
                    shouldShowBiometricSetting = isBiometricSet(),
                    enableQuickProfileSwitching = macUserAccountRepository.isUnlocked(),
                    showQuickProfileSwitching = showQuickProfileSwitching,
                    isLoading = false
                )
            )
        }
        analytics.trackScreenWithSubName("App login pin")
    }

    fun disableLoginWithBiometric() {
        viewModelScope.launch {
            // The UI flag is cleared first, and then the stored biometric key is cleared on
            // viewModelScope.
            setScreenState(screenState.value?.copy(canLoginWithBiometric = false))
            userRepository.clearBiometricKey().await()
        }
    }

    /**
     * Elvis binds tighter than !=, so this is true when either the active MAC or the in-memory PIN
     * is non-null.
     */
    fun hasStoredPin() = macUserAccountRepository.getActiveMac() ?: pin != null

    // if enable is true then we are updating the biometric
    // if enable is false then we are disabling the biometric
    fun updateBiometricSetting(enable: Boolean) {
        // This runs in its own scope instead of viewModelScope, so clearing the ViewModel does not
        // cancel it. Immediate dispatch applies the first state change before returning when it is
        // called on the main thread.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                // The flag is set before the work finishes, and the catch block resets it from the
                // user service if any step throws.
                setScreenState(screenState.value?.copy(canLoginWithBiometric = enable))
                if (oAuthV3Enabled) {
                    setScreenState(screenState.value?.copy(isLoading = true))
                    if (enable) {
                        val userPin =
                            macUserAccountRepository.getActiveMac() ?: pin
                            ?: throw ApiException("Pin is null when register biometric key, this should never happen")
                        val keyId =
                            macUserAccountEnvironment.mac
                                ?: throw ApiException(
                                    "MAC is null when register biometric key, this should never happen"
                                )
                        // Any existing biometric key is removed before connectDevice registers the
                        // device with the MAC and the PIN.
                        deviceManagementRepository.removeKey(OAuthKeyStore.KeyType.BIOMETRIC).await()
                        val registrationError = deviceManagementRepository.connectDevice(
                            mac = keyId,
                            pin = userPin,
                        ).await().leftOrNull()
                        if (registrationError != null) {
                            throw ApiException("Failed to register biometric key", registrationError)
                        }
                        userRepository.clearBiometric().await()
                    } else {
                        userRepository.clearBiometricKey().await()
                        // Failures here are only logged, so disabling still completes without an
                        // error state.
                        try {
                            deviceManagementRepository.generateKeyPair()
                            deviceManagementRepository.removeKey(OAuthKeyStore.KeyType.BIOMETRIC).await()
                        } catch (e: Throwable) {
                            Logger.e(e)
                        }
                    }
                } else {
                    if (enable) userRepository.clearBiometric().await()
                    else userRepository.clearBiometricKey().await()
                }
            } catch (e: Throwable) {
                Logger.e(e)
                // The error value matches the direction that was requested.
                if (enable) setErrorState(ConsumableHolder(LoginError.ERROR_ENABLING_BIOMETRIC)) else setErrorState(
                    ConsumableHolder(LoginError.ERROR_DISABLING_BIOMETRIC)
                )

                setScreenState(screenState.value?.copy(canLoginWithBiometric = userRepository.canLoginWithBiometric()))
            } finally {
                // Runs on success and on failure. On the non-OAuth path, isLoading was never set,
                // so this just writes false again.
                setScreenState(screenState.value?.copy(isLoading = false))
            }
        }
    }

    fun updateQuickProfileSwitching(enabled: Boolean) {
        viewModelScope.launch {
            // The override is set before unlocking with the in-memory PIN, which is null if setPin
            // was never called.
            macUserAccountRepository.setInMemoryMacOverride(enabled)
            macUserAccountRepository.unlockWithPin(pin = pin)
            setScreenState(screenState.value?.copy(enableQuickProfileSwitching = enabled))
        }
    }

    enum class LoginError {
        ERROR_ENABLING_BIOMETRIC,
        ERROR_DISABLING_BIOMETRIC,
    }

    /**
     * Held only in memory and read by hasStoredPin, updateBiometricSetting and
     * updateQuickProfileSwitching.
     */
    fun setPin(pin: String) {
        this.pin = pin
    }
}
