/*
 * Runs the screen that edits a user's home or work phone number, keeping screen state and one-shot
 * outcome events in Compose state. loadDefaults sets the title and a default country, then fetches
 * the country extension list in the background. Until that list arrives, countrySelectItems is
 * empty and lookups fall back to the default country. savePhoneNumber checks the input against the
 * selected region and launches the update, which ends in a Success, MfaChallenge or Error event.
 * After an MFA challenge, onMfaResult settles the outcome, and the UI calls clearEvent once it has
 * handled an event.
 */
package app.updatecontact

import Dw.b
import Dw.c
import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mfa.MfaChallengeError
import app.phone.PhoneValidator
import app.phone.PhoneValidatorImpl
import phonenumber.R as PhoneNumberR
import profile.phone.UpdatePhoneNumberUiState
import timber.log.Timber
import app.token.TokenProvider

class UpdatePhoneNumberViewModel(
    private val isHomePhone: Boolean,
    private val profileId: String,
    private val token: String,
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val rsaRepository: TokenProvider,
    private val errorHandler: DefaultErrorHandler
) : ViewModel() {
    /**
     * Every update copies the current value, so concurrent writers can overwrite each other's
     * fields; reads through state are observed by Compose.
     */
    private val _state = mutableStateOf(UpdatePhoneNumberUiState())
    val state: UpdatePhoneNumberUiState
        get() = _state.value
    /**
     * Holds one outcome for the UI, which stays set until clearEvent replaces it with null.
     */
    private val _event = mutableStateOf(null as UiState?)
    val event: UiState?
        get() = _event.value

    private val phoneNumberEncryptor: PhoneValidator = PhoneValidatorImpl()
    @Volatile
    private var extensions: CountryPhoneExtensionList? = null
    private fun setState(value: UpdatePhoneNumberUiState) { _state.value = value }
    private fun postEvent(event: UiState?) { _event.value = event }
    /**
     * Never returns null: with no list or no match it returns defaultCountry, and the match
     * ignores case, so "au" finds code "AU".
     */
    private fun findExtensionByCode(code: String): CountryPhoneExtension {
        val matchedExtension = extensions?.find { it.code.equals(code, ignoreCase = true) }
        return matchedExtension ?: UpdatePhoneNumberUiState.defaultCountry
    }

    /**
     * Two tokens reach the update: the constructor's token as the fourth argument and a freshly
     * fetched one as the fifth.
     */
    private fun updatePhoneNumber(encryptedPhoneNumber: String) {
        viewModelScope.launch {
            try {
                val token = rsaRepository.getToken()

                userRepository.updatePhoneNumber(
                    isHomePhone,
                    encryptedPhoneNumber,
                    profileId,
                    this@UpdatePhoneNumberViewModel.token,
                    token
                ).b()

                postEvent(UiState.Success(if (isHomePhone) "home" else "work"))
            } catch (error: Throwable) {
                Timber.e(error)
                val errorEvent = when (error) {
                    is MfaChallengeError -> {
                        UiState.MfaChallenge(error.activityId, error.mfaAction)
                    }
                    else -> {
                        UiState.Error(errorHandler.getErrorMessage(error))
                    }
                }
                postEvent(errorEvent)
            } finally {
                // Runs on success, challenge and error alike, so the spinner shown by
                // savePhoneNumber is always cleared.
                setState(state.copy(showProgressBar = false))
            }
        }
    }

    // Each item is identified by the hash code of its country code
    val countrySelectItems: List<SelectItem>
        get() = extensions?.map { extension ->
            val id = extension.code.hashCode().toLong()
            val label = "${extension.flagEmoji}  ${extension.displayName}  (${extension.dialCode})"
            // An item is marked selected when its hash id equals the hash of the current
            // regionCode; a null regionCode hashes to 0.
            SelectItem(id, label, id == state.regionCode.hashCode().toLong())
        } ?: emptyList()

    /**
     * Cancel, Pending and SessionTimeout only hide the spinner and post no event.
     */
    fun onMfaResult(mfaResult: MfaRequestResult) {
        setState(state.copy(showProgressBar = false))
        when (mfaResult) {
            MfaRequestResult.Success -> postEvent(UiState.Success(if (isHomePhone) "home" else "work"))

            is MfaRequestResult.Fail -> postEvent(
                UiState.Error(errorHandler.getErrorMessage(mfaResult.throwable))
            )

            MfaRequestResult.Cancel,
            MfaRequestResult.Pending,
            MfaRequestResult.SessionTimeout -> {
            }
        }
    }

    fun loadDefaults() {
        val screenTitle = if (isHomePhone) PhoneNumberR.string.screen_title_home
        else PhoneNumberR.string.screen_title_work
        val defaultCountry = UpdatePhoneNumberUiState.defaultCountry
        setState(
            state.copy(
                titleId = screenTitle,
                flagEmoji = defaultCountry.flagEmoji,
                regionCode = defaultCountry.code
            )
        )
        // A failed fetch is only logged, which leaves the picker empty and the default country in
        // use.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                extensions = userRepository.getCountryPhoneExtensions().c()
            } catch (error: Throwable) {
                Timber.e(error)
            }
        }
    }

    /**
     * The spinner turns on before validation; null or empty input turns it off again and sets an
     * error message id.
     */
    fun savePhoneNumber(phoneNumber: String?) {
        setState(state.copy(showProgressBar = true))
        val extension = state.regionCode?.let { findExtensionByCode(it) }
        if (phoneNumber.isNullOrEmpty()) {
            setState(state.copy(errorMsgId = PhoneNumberR.string.enter_home_or_work_phone_number, showProgressBar = false))
            return
        }

        // Since findExtensionByCode falls back to the default country, extension is null only when
        // regionCode is null.
        if (extension != null) {
            try {
                // Invalid input makes this throw, and the catch below maps it to the not-valid
                // message; the click is tracked only after the update is launched.
                val encryptedPhoneNumber = phoneNumberEncryptor.validatePhoneNumber(
                    phoneNumber,
                    extension.code
                )
                updatePhoneNumber(encryptedPhoneNumber)
                analytics.trackScreenClick("Save", "Profile update phone number")
            } catch (exception: Exception) {
                Timber.e(exception)
                setState(state.copy(errorMsgId = PhoneNumberR.string.phone_number_is_not_valid, showProgressBar = false))
            }
        }
    }

    fun onCountrySelected(selectItem: SelectItem) {
        val id = selectItem.id
        // Uses the same hash id as countrySelectItems; an id with no match leaves the state
        // unchanged.
        extensions?.find { it.code.hashCode().toLong() == id }?.apply {
            setState(
                state.copy(
                    flagEmoji = flagEmoji,
                    dialCode = dialCode,
                    regionCode = code
                )
            )
        }
    }

    fun clearErrorMessage() {
        setState(state.copy(errorMsgId = null))
    }

    fun clearEvent() {
        postEvent(null)
    }

    companion object {
        fun createFactory(
            updatePhoneNumberFactory: UpdatePhoneNumberFactory,
            isHomePhone: Boolean,
            profileId: String,
            token: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored, and the injected factory's view model is cast to
                    // whatever T is requested.
                    return updatePhoneNumberFactory.create(isHomePhone, profileId, token) as T
                }
            }
        }
    }

    sealed class UiState {
        data class Success(val msg: String) : UiState()
        data class Error(val errorMsg: String) : UiState()
        data class MfaChallenge(
            val activityId: String,
            val mfaAction: String
        ) : UiState()
    }

    interface UpdatePhoneNumberFactory {
        fun create(
            isHomePhone: Boolean,
            profileId: String,
            token: String
        ): UpdatePhoneNumberViewModel
    }
}
