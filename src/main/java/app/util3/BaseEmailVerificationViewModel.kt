/*
 * Validates an email as the user types and reports each result through the abstract
 * onEmailValidated. With the API flag off, onEmailChanged runs the format validator at once. With
 * it on, input goes into a state flow, where each value is checked locally straight away. Only a
 * value that passes and stays unchanged for 500 ms is sent to the server, and any earlier server
 * check is cancelled first.
 */
package app.util3

import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.nullIfBlank
import app.dashboard.feature.FeatureFlag
import au.com.valrevan.helper.validators.EmailLengthValidator
import au.com.valrevan.helper.validators.EmailWithFormatValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.logging.Logger2

abstract class BaseEmailVerificationViewModel(
    private val userRepository: UserService2,
    private val featureFlagManager: FeatureFlags,
) : RxViewModel() {

    companion object

    /**
     * Starts null so the flow's first value yields nothing; a StateFlow also drops a value equal
     * to the current one.
     */
    private val emailInput = MutableStateFlow<String?>(null)
    private val validator = EmailWithFormatValidator()
    private val sanitizer = EmailLengthValidator()

    init {
        viewModelScope.launch {
            emailInput
                .transformLatest { currentInput ->
                    currentInput?.let { email ->
                        emailJob?.cancel()

                        // Default to local validation first
                        val firstError = sanitizer.getFailedRules(email.trim()).firstErrorMessage()
                        // Reports the local length result immediately, before the debounce, so the
                        // UI reacts on every keystroke.
                        onEmailValidated(email, firstError)
                        emit(email to firstError)
                    }
                }
                .debounce(500L)
                .distinctUntilChanged()
                .collect(EmailResultCollector())
        }
    }

    private var emailJob: Job? = null
    private val isApiValidationEnabled: Boolean =
        featureFlagManager.isFeatureEnabled(FeatureFlag.API_EMAIL_VALIDATION.flagName)

    fun onEmailChanged(email: String) {
        if (isApiValidationEnabled) {
            // Debounced flow will handle it
            emailInput.value = email
            return
        }
        // Fallback only if the feature is OFF
        val firstError = email.nullIfBlank()?.trim()?.let(validator::getFailedRules)?.firstErrorMessage()
        onEmailValidated(email, firstError)
    }

    abstract fun onEmailValidated(email: String? = null, emailErrorMessage: String? = null)

    private suspend fun validateEmail(email: String) {
        try {
            val result = userRepository.validateEmail(ValidateEmailRequestDto(email = email)).await()
            if (result.valid == true) {
                // Called without an email, so the implementation receives null for it.
                onEmailValidated(
                    emailErrorMessage = null // no error
                )
            } else {
                onEmailValidated(
                    emailErrorMessage = result.message // API message
                )
            }
        } catch (e: Throwable) {
            // Coroutine cancellation exceptions extend IllegalStateException, so a check cancelled
            // by newer input ends here without reporting a stale result.
            if (e is IllegalStateException) return
            Logger2.e(e)
            // Fallback to local validation rules on complete API failure
            val firstError = validator.getFailedRules(email).firstErrorMessage()
            onEmailValidated(emailErrorMessage = firstError)
        }
    }

    private inner class EmailResultCollector : FlowCollector<Pair<String, String?>> {
        override suspend fun emit(value: Pair<String, String?>) {
            val (email, error) = value

            // Only emails that passed the local check reach the server; the job is stored so the
            // next input can cancel it.
            if (error != null && error.isNotBlank()) return
            emailJob = viewModelScope.launch {
                validateEmail(email)
            }
        }
    }
}
