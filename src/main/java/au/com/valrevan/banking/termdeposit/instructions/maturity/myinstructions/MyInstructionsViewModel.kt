/*
 * Loads the term deposit maturity instructions for the account passed in saved state and exposes
 * them as a Compose-observed UiState, plus one-shot ViewEvents for navigation.
 * fetchTermDepositAccount picks one of two load paths by feature flag. Both paths fetch the
 * maturity account, build instructions with TermDepositInstructionManager, map them, write the
 * account back into the shared MaturityInstructionsStore and publish a Loaded state with its
 * submit flag. attachStateHolder must run before any fetch or submit, because stateHolder is
 * lateinit and both read it. UI callbacks send analytics and set events, which the UI resets with
 * clearEvent.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreenClick
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.analytics7.AnalyticsEvents
import app.clock.TimeProvider
import app.core.FeatureFlagManager
import app.core.ModelWrapper
import app.instructions.MaturityInstructionData
import app.instructions.MaturityInstructionError
import app.instructions.MaturityInstructionMapper
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.termdeposit.maturity2.withNoneInstructionType
import app.termdeposit3.TdInstructionError
import app.termdeposit3.TermDepositInstructionManager
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.InterestBalance
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.termdeposit.instruction.model.RolloverUiModel
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import termdeposit.TermDepositFeatureFlags
import arrow.core.Either
import w3.error
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.parcelize.Parcelize
import logging.Logger
import termdeposit.ui.MyInstructionsBannerType

class MyInstructionsViewModel(
    savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val accountsRepository: AccountApi,
    private val termDepositRepository: TermDepositRepository,
    private val featureFlagManager: FeatureFlagManager,
    private val kronosRepository: TimeProvider,
) : ViewModel() {

    /**
     * Holds the pending one-shot event; null means none. Callbacks set it and clearEvent resets
     * it.
     */
    private val _event = mutableStateOf<ViewEvent?>(null)
    /**
     * Starts as Loading until a fetch publishes Loaded or Error.
     */
    private val _uiState = mutableStateOf<UiState>(UiState.Loading)
    /**
     * Reading this before attachStateHolder throws UninitializedPropertyAccessException.
     * getRelevantTdMaturityInstructions, both fetch paths and onSubmitClicked all read it.
     */
    private lateinit var stateHolder: MaturityInstructionsStore
    /**
     * Construction throws IllegalStateException if saved state has no Account under
     * "extra_account".
     */
    private val account: Account = checkNotNull(savedState.get<Account>("extra_account")) {
        "Account must not be null"
    }

    /**
     * Reads go through the snapshot state, so Compose readers recompose when setUiState changes
     * it.
     */
    val uiState: UiState
        get() = _uiState.value

    val event: ViewEvent?
        get() = _event.value

    fun attachStateHolder(holder: MaturityInstructionsStore) {
        // The first holder wins and later calls are ignored, so a repeated attach cannot replace
        // the store in use.
        if (::stateHolder.isInitialized) return

        stateHolder = holder
    }

    /**
     * Built lazily on first use from the flag manager and time provider.
     */
    private val calculator: TermDepositInstructionManager by lazy {
        TermDepositInstructionManager(featureFlagManager, kronosRepository)
    }

    /**
     * The same flag also changes the rules in isWithdrawalRelevant, so both must be read together.
     */
    fun fetchTermDepositAccount() {
        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            fetchTermDepositAccountV2()
        } else {
            fetchTermDepositAccountV1()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun fetchTermDepositAccountV1() {
        viewModelScope.launch {
            try {
                // coroutineScope makes an exception thrown by any async child cancel its siblings
                // and reach the catch below. The two runCatching blocks contain their own
                // failures, so only requestTerm can abort this way.
                coroutineScope {
                    setUiState(UiState.Loading)

                    // start all requests in parallel
                    val up = async {
                        // A refresh failure is only logged. up is awaited for completion alone and
                        // never stops the load.
                        runCatching { refreshInterestBalance() }
                            .onFailure {
                                Logger.d("updateInterestBalance error: $it")
                            }
                    }
                    // Yields null on failure, so the instructions are then built without interest
                    // earned.
                    val requestInterest = async {
                        runCatching { getInterestBalance() }
                            .onFailure { Logger.d("getInterestBalance error: $it") }
                            .getOrNull()
                    }
                    val requestTerm = async { getRelevantTdMaturityInstructions() }

                    // suspend until all complete
                    up.await()
                    val interestResult = requestInterest.await()
                    val accountResult = requestTerm.await()

                    // return@coroutineScope leaves only the scope, but nothing follows it in
                    // launch, so the Error state stays shown.
                    val accountModel = when (accountResult) {
                        is TDMaturityAccountResult.Error -> {
                            setUiState(UiState.Error(MaturityInstructionError.GENERIC_ERROR))
                            return@coroutineScope
                        }
                        is TDMaturityAccountResult.Success -> accountResult.data
                    }
                    // getOrNull collapses every Left, including a pending closure, into the
                    // generic error. V2 tells them apart.
                    val state = calculator.buildTdInstructions(
                        account,
                        accountModel,
                        interestResult?.interestEarned
                    )
                        .getOrNull()
                        ?.let { MaturityInstructionMapper.toMaturityInstructionData(it) }

                    if (state == null) {
                        setUiState(UiState.Error(MaturityInstructionError.GENERIC_ERROR))
                        return@coroutineScope
                    }

                    // The shared state is updated before Loaded is published. This also clears
                    // termDepositInvalidated, so the next fetch does not force a refresh.
                    stateHolder.updateSharedState { applyBannerState(state, it) }
                    setUiState(buildLoadedState(state))
                }
            } catch (t: Throwable) {
                Logger.e(t)
                // Cancellation is rethrown so that clearing viewModelScope is not shown to the
                // user as an error.
                if (t is CancellationException) {
                    throw t
                } else {
                    val error: UiState.Error = UiState.Error(MaturityInstructionError.GENERIC_ERROR)
                    setUiState(error)
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun fetchTermDepositAccountV2() {
        viewModelScope.launch {
            try {
                setUiState(UiState.Loading)

                // V2 skips the interest balance requests entirely and passes null interest earned
                // to the calculator.
                val requestTerm = getRelevantTdMaturityInstructions()

                val accountResult = requestTerm

                val accountModel = when (accountResult) {
                    is TDMaturityAccountResult.Error -> {
                        setUiState(UiState.Error(MaturityInstructionError.GENERIC_ERROR))
                        return@launch
                    }
                    is TDMaturityAccountResult.Success -> accountResult.data
                }
                when (val result = calculator.buildTdInstructions(account, accountModel, null)) {
                    is Either.Left -> {
                        // Only PENDING_ACCOUNT_CLOSURE keeps its own error. Every other
                        // TdInstructionError becomes GENERIC_ERROR.
                        val error: UiState.Error = when (result.error) {
                            TdInstructionError.PENDING_ACCOUNT_CLOSURE -> {
                                UiState.Error(MaturityInstructionError.PENDING_ACCOUNT_CLOSURE)
                            }
                            else -> {
                                UiState.Error(MaturityInstructionError.GENERIC_ERROR)
                            }
                        }
                        setUiState(error)
                    }
                    is Either.Right -> {
                        val state = MaturityInstructionMapper.toMaturityInstructionData(
                            result.value
                        )
                        stateHolder.updateSharedState { applyBannerState(state, it) }
                        setUiState(buildLoadedState(state))
                    }
                }
            } catch (t: Throwable) {
                Logger.e(t)
                if (t is CancellationException) {
                    throw t
                } else {
                    val error: UiState.Error = UiState.Error(MaturityInstructionError.GENERIC_ERROR)
                    setUiState(error)
                }
            }
        }
    }

    private suspend fun getInterestBalance(): InterestBalance? {
        // takeUntil ends the stream right after the first item whose interestEarned is non-null,
        // as tested by hasInterestEarned. The awaited item's data may still be null.
        val single = accountsRepository
            .getInterestBalance(account.resourceId)
            .takeUntil(::hasInterestEarned) // Automatically stop polling if interestEarned is not empty
        return single.awaitSingle().data
    }

    /**
     * A wrapper with null data counts as not yet earned, so polling goes on.
     */
    private fun hasInterestEarned(interestBalance: ModelWrapper<InterestBalance>): Boolean =
        interestBalance.data?.interestEarned != null

    /**
     * forceRefresh follows the store's invalidated flag, which applyBannerState sets back to false
     * after each successful load.
     */
    private suspend fun getRelevantTdMaturityInstructions(): TDMaturityAccountResult =
        termDepositRepository.getMaturityAccount(
            resourceId = account.resourceId,
            forceRefresh = stateHolder.state.termDepositInvalidated,
        )
            .await()

    private suspend fun refreshInterestBalance() {
        accountsRepository.refreshInterestBalance(account.resourceId).await()
    }

    /**
     * Without content this returns false. With the timeline flag on, the instruction's isRelevant
     * is not consulted.
     */
    private fun isWithdrawalRelevant(state: UiState.Loaded): Boolean {
        val content = state.content ?: return false

        return if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            content.instruction is WithdrawUiModel &&
                calculator.isMaturityDateValid(content.maturityDate)
        } else {
            content.instruction.isRelevant &&
                content.instruction is WithdrawUiModel &&
                calculator.isMaturityDateValid(content.maturityDate)
        }
    }

    /**
     * Example: banner IN_GRACE_PERIOD, unmatured content with a rollover instruction gives true.
     * The same content with a WithdrawUiModel and a valid maturity date gives false. Banner
     * RELEVANT_GRACE_PERIOD always gives false.
     */
    private fun isSubmittable(state: UiState.Loaded): Boolean =
        (state.bannerType == MyInstructionsBannerType.NONE ||
            state.bannerType == MyInstructionsBannerType.IN_GRACE_PERIOD) &&
            state.content != null &&
            state.content.maturityDate.isMatured().not() &&
            isWithdrawalRelevant(state).not()

    /**
     * The state is built first with canSubmit false because isSubmittable reads the Loaded fields.
     * The flag is then set through copy.
     */
    private fun buildLoadedState(content: MaturityInstructionData): UiState.Loaded {
        val loadedState = UiState.Loaded(
            content = content,
            bannerType = content.maturityStatus,
        )
        return loadedState.copy(canSubmit = isSubmittable(loadedState))
    }

    /**
     * Copies the loaded account into the shared state and clears termDepositInvalidated. No banner
     * field is touched here.
     */
    private fun applyBannerState(
        content: MaturityInstructionData,
        state: UpdateMaturityInstructionsSharedUiState
    ): UpdateMaturityInstructionsSharedUiState {
        return state.copy(
            account = content.account,
            termDepositInvalidated = false
        )
    }

    private fun setEvent(value: ViewEvent?) {
        _event.value = value
    }

    private fun setUiState(state: UiState) {
        _uiState.value = state
    }

    /**
     * In the Error state, Back is tracked as a click on the error screen. In any other state it is
     * sent with that state's analytics label, which is null for Loading. A BackEvent follows in
     * every case.
     */
    fun onBackClicked() {
        when (val currentState = uiState) {
            is UiState.Error -> analytics.trackScreenClick(
                eventItem = "Back",
                screenName = ScreenName.MY_MATURITY_INSTRUCTIONS_ERROR.label,
            )
            else -> AnalyticsEvents.run {
                analytics.sendMyMaturityInstructions(
                    eventItem = "Back",
                    additionalInfo = currentState.analyticsLabel,
                )
            }
        }
        setEvent(ViewEvent.BackEvent)
    }

    fun onDismissed() {
        setEvent(ViewEvent.DismissedEvent)
    }

    fun clearEvent() {
        setEvent(null)
    }

    /**
     * Tracks the given item on the error screen, then emits ErrorEvent.
     */
    fun onErrorShown(eventItem: String) {
        analytics.trackScreenClick(
            eventItem = eventItem,
            screenName = ScreenName.MY_MATURITY_INSTRUCTIONS_ERROR.label,
        )
        setEvent(ViewEvent.ErrorEvent)
    }

    /**
     * The instruction type in the shared state is reset through withNoneInstructionType before
     * SubmittedEvent is emitted. canSubmit is not checked here.
     */
    fun onSubmitClicked(eventItem: String) {
        AnalyticsEvents.run {
            analytics.sendMyMaturityInstructions(
                eventItem = eventItem,
                additionalInfo = uiState.analyticsLabel
            )
        }
        stateHolder.updateSharedState { it.withNoneInstructionType() }
        setEvent(ViewEvent.SubmittedEvent)
    }

    /**
     * The reload goes back through the flag choice and shows Loading again.
     */
    fun onRetryClicked(eventItem: String) {
        analytics.trackScreenClick(
            eventItem = eventItem,
            screenName = ScreenName.MY_MATURITY_INSTRUCTIONS_ERROR.label,
        )
        fetchTermDepositAccount()
    }

    /**
     * Sends analytics only. Navigation to the rates is triggered separately by onRatesRequested.
     */
    fun onViewCurrentRatesClicked() {
        AnalyticsEvents.run {
            analytics.sendMyMaturityInstructions(
                eventItem = "View current interest rates",
                additionalInfo = uiState.analyticsLabel,
            )
        }
    }

    fun onRatesRequested() {
        setEvent(ViewEvent.RatesRequestedEvent)
    }

    /**
     * An event stays in place until clearEvent runs, so the UI must clear it after handling or it
     * will see the same event again.
     */
    sealed interface ViewEvent {
        object DismissedEvent : ViewEvent
        object BackEvent : ViewEvent
        object ErrorEvent : ViewEvent
        object SubmittedEvent : ViewEvent
        object RatesRequestedEvent : ViewEvent
    }

    sealed class UiState : Parcelable {

        @Parcelize
        object Loading : UiState()

        @Parcelize
        data class Loaded(
            val content: MaturityInstructionData? = null,
            val bannerType: MyInstructionsBannerType = MyInstructionsBannerType.NONE,
            val canSubmit: Boolean = false,
        ) : UiState() {

            /**
             * Is true only when content exists and is unmatured.
             */
            private fun hasContent(): Boolean = content != null && content.isUnmatured()

            /**
             * RELEVANT_GRACE_PERIOD wins over everything else. Matured content with a rollover
             * gives "Rollover instruction,Term matured", and unmatured rollover gives "Rollover
             * instruction". With null content, isMatured is false, so only the banner can produce
             * a label.
             */
            override val analyticsLabel: String?
                get() {
                    val isMatured = content != null && !hasContent()
                    val isRollover = content?.instruction is RolloverUiModel
                    return when {
                        bannerType == MyInstructionsBannerType.RELEVANT_GRACE_PERIOD -> {
                            "Changes to term details"
                        }
                        isMatured && isRollover -> "Rollover instruction,Term matured"
                        isMatured -> "Term matured"
                        isRollover -> "Rollover instruction"
                        else -> null
                    }
                }
        }

        @Parcelize
        data class Error(val error: MaturityInstructionError) : UiState()
        /**
         * Is null by default, which is what Loading and Error report. Only Loaded overrides it.
         */
        open val analyticsLabel: String?
            get() = null
    }
}
