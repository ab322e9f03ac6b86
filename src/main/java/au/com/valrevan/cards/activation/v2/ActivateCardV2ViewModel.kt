/*
 * Drives a card activation screen: the user enters a CVV, the card is activated through the
 * repository, and an MFA challenge may come back that must be completed before the same request is
 * sent again with the challenge's activity id. All UI state changes go through
 * applyStateTransform, which reads the last state from SavedStateHandle, transforms it and writes
 * it back, so the state survives process recreation. One-off results such as navigation to
 * success, an MFA challenge or a wrong CVV are published as a single nullable event that the
 * screen must clear after handling. onIntentData must run before activation or tracking, because
 * card and account are read from the saved intent data.
 */
package au.com.valrevan.cards.activation.v2

import accountutil.toProductComboType
import app.activatecard.ActivateCardV2IntentData
import analyticsevents.Analytics
import analyticsevents.createScreenViewData
import analyticsevents.trackScreenClickWithProduct
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.cards.activation.v2.model.ActivateCardImageType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.ActivateCardV2Request
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import behaviour.BehaviourContext
import tracking.BehaviourTracker
import app.cvv.ActivateCardError
import cardrepository.ActivatedCardRepository
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import app.dashboard.feature.FeatureFlag
import featuremanager.FeatureFlagContract
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import app.mfa.MfaChallengeError
import onboarding.OnboardingAction
import rsa.TokenRepository
import app.analytics4.ScreenName

class ActivateCardV2ViewModel(
    private val savedState: SavedStateHandle,
    private val cardRepository: ActivatedCardRepository,
    private val rsaRepository: TokenRepository,
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlagContract,
) : ViewModel() {
    /**
     * Starts from the state restored from the saved handle, or a default state when none was
     * saved.
     */
    private val _uiState = mutableStateOf(loadUiState())

    /**
     * Holds one event at a time, so a new event replaces an unhandled one until
     * clearActivationEvent resets it to null.
     */
    private val _activationEvent = mutableStateOf<ActivateCardEvent?>(null)

    val activationEvent: ActivateCardEvent?
        get() = _activationEvent.value

    /**
     * Reads the same key that saveActivityId writes under KEY_ACTIVITY_ID.
     */
    private val activityId: String?
        get() = savedState.get<String>("activityId")

    val uiState: ActivateCardUiState
        get() = _uiState.value

    /**
     * Throws IllegalArgumentException if read before onIntentData has saved the data, so card,
     * account and productAnalyticsName all depend on that call.
     */
    private val intentData: ActivateCardV2IntentData
        get() = requireNotNull(
            savedState.get<ActivateCardV2IntentData>(KEY_INTENT_DATA)
        )

    private val account: Account
        get() = intentData.account

    private val card: Card
        get() = intentData.card

    private val productAnalyticsName: String
        get() = account.toProductComboType().analyticsName

    /**
     * Saves the data first, so later reads of card and account see it.
     */
    fun onIntentData(data: ActivateCardV2IntentData) {
        saveIntentData(data)
        applyStateTransform { it.withCardImageType(data) }
    }

    private fun ActivateCardUiState.withCardImageType(intent: ActivateCardV2IntentData) =
        copy(cardImageType = ActivateCardImageType.of(intent.card))

    /**
     * A first attempt always clears the stored activity id and sends none, so an id from an
     * earlier MFA round is not reused.
     */
    fun onActivateClicked() {
        if (uiState.isNotSubmittable) return
        applyStateTransform { it.withLoadingState() }
        trackActivateCardClick()
        saveActivityId(null)
        activateCardInternal(null)
    }

    /**
     * The typed value goes to updateCvv through withActivityId.
     */
    fun onInputChanged(value: String) {
        applyStateTransform { it.withActivityId(value) }
    }

    fun onErrorDismissed() {
        applyStateTransform { it.withNoError() }
    }

    /**
     * Pending does nothing, Success resends with the stored activity id, Fail shows a generic
     * error, and any other value, including null, sets the page to Success with the CVV input
     * idle.
     */
    fun onMfaResult(mfaResult: MfaRequestResult?) {
        when (mfaResult) {
            is MfaRequestResult.Pending -> Unit

            is MfaRequestResult.Success -> {
                activateCardInternal(activityId)
            }

            is MfaRequestResult.Fail -> {
                applyStateTransform {
                    it.withMfaResult(CardActivationState.ApiError.genericError())
                }
            }

            else -> {
                applyStateTransform {
                    it.withMfaResult(CardActivationState.Success)
                }
            }
        }
    }

    private fun ActivateCardUiState.withMfaResult(pageStatus: CardActivationState) =
        copy(
            pageStatus = pageStatus,
            cvvState = CvvInputState.Idle
        )

    private fun activateCardInternal(activityId: String?) {
        viewModelScope.launch {
            runCatching {
                // Sends the CVV from the current UI state, the card's resourceId and the optional
                // activity id with an RSA token, then awaits the Rx result inside the coroutine.
                val response = cardRepository.activateCardV2(
                    ActivateCardV2Request(
                        uiState.cvv,
                        card.resourceId,
                        activityId
                    ),
                    rsaRepository.getToken()
                ).await()
                // On success the page stays Loading while the success event is posted; any other
                // response becomes a generic API error.
                val pageStatus = if (response.isActivationSuccessful()) {
                    handleCarActivationSuccess()
                    CardActivationState.Loading
                } else {
                    CardActivationState.ApiError.genericError()
                }
                applyStateTransform { it.withActivationState(pageStatus) }
            }
                .onFailure {
                    // Any thrown error, including one from the success handling, is logged and
                    // mapped to a page state.
                    Logger.e(it)
                    handleActivationError(it)
                }
        }
    }

    fun onWrongCvvEntered() {
        analytics.trackScreenView(
            ScreenName.CARD_ACTIVATE_CVV_ERROR.label.createScreenViewData(
                customData = mapOf("product" to productAnalyticsName)
            ).build()
        )
        BehaviourTracker.setContext(BehaviourContext.m_card_activate_wrong_cvv)
    }

    fun clearActivationEvent() {
        postActivationEvent(null)
    }

    /**
     * Maps errors to a page state and, where needed, an event: MfaChallengeError saves its
     * activity id for the retry in onMfaResult and keeps Loading, an INVALID_CVV business error
     * posts WrongCvv with page state Success, other business errors carry their mapped error, and
     * everything else is generic.
     */
    private fun handleActivationError(it: Throwable) {
        val pageStatus = when (it) {
            is MfaChallengeError -> {
                saveActivityId(it.activityId)
                postActivationEvent(
                    ActivateCardEvent.MfaChallenge(
                        it.activityId,
                        it.mfaAction,
                        account.toProductComboType()
                    )
                )
                CardActivationState.Loading
            }

            is BusinessMacServiceThrowable -> {
                when (val error = ActivateCardError.fromThrowable(it)) {
                    ActivateCardError.INVALID_CVV -> {
                        postActivationEvent(ActivateCardEvent.WrongCvv)
                        CardActivationState.Success
                    }

                    else -> CardActivationState.ApiError(error)
                }
            }

            else -> CardActivationState.ApiError.genericError()
        }
        // All branches also return the CVV input to Idle.
        applyStateTransform { it.withActivationResult(pageStatus) }
    }

    private fun ActivateCardUiState.withActivationResult(pageStatus: CardActivationState) =
        copy(
            pageStatus = pageStatus,
            cvvState = CvvInputState.Idle
        )

    /**
     * Card status is updated before the event is built, so the event carries the card read after
     * that update.
     */
    private suspend fun handleCarActivationSuccess() {
        updateCardStatus()
        val showAndroidPayDialog = isAndroidPayDialogEnabled()
        postActivationEvent(
            ActivateCardEvent.OpenActivateSuccess(
                card,
                showAndroidPayDialog
            )
        )
    }

    private fun isAndroidPayDialogEnabled(): Boolean = featureFlagManager.isFeatureEnabled(
        FeatureFlag.ANDROID_PAY_PUSH_PROVISIONING_CREDIT_VISA_ACTIVATED.flagName
    )

    /**
     * Marks the card active locally and persists it in both the card and the account inside the
     * saved intent data.
     */
    private suspend fun updateCardStatus() {
        // A card without an id skips the whole update, including the saved copy.
        val cardId = card.id ?: return
        cardRepository.activateCard(cardId)
        // A failure of this call is logged and recovered, so it does not stop the local update
        // below.
        runCatching { cardRepository.deactivateCard(cardId).await() }
            .recover { Logger.e(it) }
        val updatedCard = card.copy(activationStatus = "active")
        val updatedAccount = account.copy(card = updatedCard)
        val intentData = intentData.copy(account = updatedAccount, card = updatedCard)
        saveIntentData(intentData)
    }

    private fun ActivateCardUiState.withLoadingState() =
        copy(
            pageStatus = CardActivationState.Loading,
            cvvState = CvvInputState.Disabled
        )

    private fun ActivateCardUiState.withActivityId(cvv: String) =
        updateCvv(cvv)


    private fun ActivateCardUiState.withActivationState(pageStatus: CardActivationState) =
        copy(
            pageStatus = pageStatus,
            cvvState = CvvInputState.Idle
        )

    private fun ActivateCardUiState.withNoError() =
        copy(pageStatus = CardActivationState.Empty)

    /**
     * Falls back to a default state when nothing has been saved yet.
     */
    private fun loadUiState() = savedState.get<ActivateCardUiState>(KEY_UI_STATE)
        ?: ActivateCardUiState()

    private fun saveActivityId(activityId: String?) {
        savedState[KEY_ACTIVITY_ID] = activityId
    }


    private fun trackActivateCardClick() {
        analytics.trackScreenClickWithProduct(
            action = OnboardingAction.ACTIVATE.label,
            screenDestinationName = ScreenName.CARD_ACTIVATE.label,
            productType = productAnalyticsName
        )
    }


    private fun saveIntentData(intentData: ActivateCardV2IntentData) {
        savedState[KEY_INTENT_DATA] = intentData
    }


    private fun postActivationEvent(event: ActivateCardEvent?) {
        _activationEvent.value = event
    }


    /**
     * Writes to the saved handle and then the observable state, keeping both the same.
     */
    private fun saveUiState(updatedState: ActivateCardUiState) {
        savedState[KEY_UI_STATE] = updatedState
        setUiState(updatedState)
    }

    private fun setUiState(state: ActivateCardUiState) {
        _uiState.value = state
    }

    /**
     * The transform receives the state read from the saved handle, not the in-memory copy, so the
     * handle is the source each change builds on.
     */
    private fun applyStateTransform(transform: (state: ActivateCardUiState) -> ActivateCardUiState) {
        saveUiState(transform.invoke(loadUiState()))
    }

    /**
     * Events the screen handles once and then clears through clearActivationEvent.
     */
    sealed class ActivateCardEvent {

        data class OpenActivateSuccess(
            val card: Card,
            val showAndroidPayDialog: Boolean
        ) : ActivateCardEvent()

        data class MfaChallenge(
            val activityId: String,
            val mfaAction: String,
            val productComboType: ProductComboType
        ) : ActivateCardEvent()

        object WrongCvv : ActivateCardEvent()
    }

    companion object {
        /**
         * The activityId getter reads this same key by its literal value.
         */
        private const val KEY_ACTIVITY_ID = "activityId"
        private const val KEY_INTENT_DATA = "intentData"
        private const val KEY_UI_STATE = "uiState"

    }
}
