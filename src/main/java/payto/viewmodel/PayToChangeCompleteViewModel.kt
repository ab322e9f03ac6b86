/*
 * Polls the mandate repository for the agreement whose id is in saved state, then turns the result
 * into an AgreementTransitionResult for a Compose screen. Polling runs until the mandate stops
 * being pending or a time window closes, while the account list loads alongside it to fill in the
 * debtor account details. The header and body texts depend on the PollingAction read from saved
 * state and on whether the mandate is still pending. Two Compose state fields hold the screen
 * result and a one-shot overlay. The click handlers set the overlay and clearOverlay resets it.
 */
package payto.viewmodel

import accounts2.AccountApi
import agreement.ui.AgreementTransitionResult
import agreement.ui.SuccessAgreement
import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payto.PaymentMandateRepository
import app.util3.ResourceProvider
import app.util3.debtorAccountDisplay
import app.util3.describeEndDate
import app.util3.describePartyPair
import app.util3.describeSchedule
import app.util3.formatAmountRange
import app.util3.formatDateTime
import app.util3.formatDeadline
import app.util3.savedStateOrDefault
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.isPending
import idling.IdlingResourceHolder
import idling.instance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import payto.PayToStrings
import repository.capitalizeFirst
import app.clock.TimeProvider

/**
 * Properties are initialised in declaration order before the init block runs, so agreementId,
 * pollingAction and pollingEndTime are already set when loadAgreement starts.
 */
class PayToChangeCompleteViewModel(
    private val state: SavedStateHandle,
    private val payToRepository: PaymentMandateRepository,
    private val accountRepository: AccountApi,
    private val kronosRepository: TimeProvider,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Chooses the header and body texts. It is parsed with valueOf from the saved "pollingAction"
     * string, so each saved value must exactly match a constant name here.
     */
    enum class PollingAction {
        CREATED_AUTHED,
        CREATED_DECLINED,
        ACTIVE_AUTHED,
        ACTIVE_DECLINED,
        SUSPENDED_AUTHED,
        SUSPENDED_DECLINED,
        PAUSED,
        RESUMED,
        CANCELLED,
        AMEND_FROM,
    }

    companion object

    /**
     * A null value means no overlay is showing. The UI is expected to call clearOverlay after
     * handling a value.
     */
    private var overlayState: Overlay? by mutableStateOf(value = null)
    /**
     * Starts as Submitting, so the screen shows progress until loadAgreement publishes a result.
     */
    private var currentUiState: AgreementTransitionResult by mutableStateOf(AgreementTransitionResult.Submitting)

    /**
     * A missing id throws IllegalStateException while the view model is being built, so no load is
     * ever started.
     */
    private val agreementId: String =
        state["agreementId"] ?: error("Missing agreementId")

    /**
     * A missing key throws IllegalStateException, and an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    private val pollingAction: PollingAction =
        PollingAction.valueOf(state["pollingAction"] ?: error("Missing pollingAction"))

    /**
     * The default is ten seconds after the current time when the view model is constructed. This
     * is a val, so onRefresh reuses the same deadline rather than opening a new window.
     */
    private val pollingEndTime = state.savedStateOrDefault(
        key = "polling_end_time",
        initial = kronosRepository.getNowInstant().plusSeconds(10L)
    )

    init {
        loadAgreement()
    }

    /**
     * The idling resource is acquired before the call and released in finally, so acquire and
     * release stay balanced even when the fetch throws. Every failure is logged and turned into
     * null, so the polling loop treats an error the same as "not yet available".
     */
    private suspend fun fetchMandateOrNull(): PaymentMandate? {
        return try {
            IdlingResourceHolder.instance.acquire()
            payToRepository.getPaymentMandate(agreementId, true).await()
        } catch (e: Throwable) {
            Logger.warning(e)
            null
        } finally {
            IdlingResourceHolder.instance.release()
        }
    }

    private fun loadAgreement() {
        viewModelScope.launch(dispatcher) {
            try {
                // Shown while the polling window is still open
                if (kronosRepository.getNowInstant() < pollingEndTime) {
                    setUiState(AgreementTransitionResult.Cancelled)
                }

                // This starts now so the account request overlaps with polling. runCatching holds
                // any failure until getOrThrow below, which then rethrows it into the outer catch.
                val deferredAccounts = async { runCatching { accountRepository.getAllAccounts().await().accountList } }

                val mandateBeforeChange = state.get<PaymentMandate>("mandateBeforeChange")

                // The loop re-fetches once a second while the result is null or still pending and
                // the deadline has not passed. With a ten-second window, that gives roughly ten
                // retries. A failed re-fetch keeps the last non-null mandate rather than
                // discarding it.
                var paymentMandate = fetchMandateOrNull()
                while ((paymentMandate == null || paymentMandate.state.isPending()) && kronosRepository.getNowInstant() < pollingEndTime) {
                    delay(1000)
                    val newMandate = fetchMandateOrNull()
                    if (newMandate != null) { paymentMandate = newMandate }
                }

                // This returns only when both the fresh fetch and the saved pre-change mandate are
                // missing. Past this point, at least one of them is non-null, and the !! below
                // relies on that.
                if (paymentMandate == null && mandateBeforeChange == null) {
                    Logger.info("Pay To polling error")
                    setUiState(AgreementTransitionResult.Idle)
                    return@launch
                }

                // A non-null error code takes priority over any mandate state. If retryable is
                // missing, it counts as not retryable.
                if (paymentMandate?.transitionError?.code != null) {
                    Logger.info("Pay To transition error")
                    setUiState(
                        AgreementTransitionResult.TransitionError(
                            retryable = paymentMandate.transitionError?.retryable ?: false
                        )
                    )
                    return@launch
                }

                // When no fresh mandate arrived, the view falls back to mandateBeforeChange, and
                // the result is reported as still pending.
                val pending = paymentMandate?.state?.isPending() ?: true
                val mandate = paymentMandate ?: mandateBeforeChange!!

                val partyDisplay = with(stringProvider) {
                    describePartyPair(
                        initiatingParty = mandate.initiatingPartyName,
                        ultimateCreditor = mandate.ultimateCreditor
                    )
                }

                // The payee name used in the body strings prefers ultimateCreditor, then
                // initiatingPartyName, then an empty string.
                val payeeName = mandate.ultimateCreditor ?: mandate.initiatingPartyName ?: ""

                // An account-load failure surfaces here even if polling succeeded, so it sends the
                // whole screen to Idle through the catch block.
                val accounts = deferredAccounts.await().getOrThrow()
                val debtorAccount = with(stringProvider) { debtorAccountDisplay(mandate, accounts) }

                // The pending and settled branches map the three AUTHED actions to one title and
                // the three DECLINED actions to another. Each remaining action gets its own title.
                val headerResId = when {
                    pending -> when (pollingAction) {
                        PollingAction.CREATED_AUTHED, PollingAction.ACTIVE_AUTHED, PollingAction.SUSPENDED_AUTHED -> PayToStrings.pendingAuthorisedTitle
                        PollingAction.CREATED_DECLINED, PollingAction.ACTIVE_DECLINED, PollingAction.SUSPENDED_DECLINED -> PayToStrings.pendingDeclinedTitle
                        PollingAction.PAUSED -> PayToStrings.pendingPausedTitle
                        PollingAction.RESUMED -> PayToStrings.pendingResumedTitle
                        PollingAction.CANCELLED -> PayToStrings.pendingCancelledTitle
                        PollingAction.AMEND_FROM -> PayToStrings.pendingAmendedTitle
                    }
                    else -> when (pollingAction) {
                        PollingAction.CREATED_AUTHED, PollingAction.ACTIVE_AUTHED, PollingAction.SUSPENDED_AUTHED -> PayToStrings.authorisedTitle
                        PollingAction.CREATED_DECLINED, PollingAction.ACTIVE_DECLINED, PollingAction.SUSPENDED_DECLINED -> PayToStrings.declinedTitle
                        PollingAction.PAUSED -> PayToStrings.pausedTitle
                        PollingAction.RESUMED -> PayToStrings.resumedTitle
                        PollingAction.CANCELLED -> PayToStrings.cancelledTitle
                        PollingAction.AMEND_FROM -> PayToStrings.amendedTitle
                    }
                }
                val headerText = stringProvider.getResourceString(headerResId)

                // CREATED actions use their own body strings, while ACTIVE and SUSPENDED share
                // one. Once the mandate is no longer pending, PAUSED, CANCELLED and AMEND_FROM
                // have no body, so bodyText is null.
                val bodyText = when {
                    pending -> when (pollingAction) {
                        PollingAction.CREATED_AUTHED -> stringProvider.getResourceString(
                            PayToStrings.pendingCreatedAuthorisedBody,
                            payeeName
                        )
                        PollingAction.ACTIVE_AUTHED, PollingAction.SUSPENDED_AUTHED -> stringProvider.getResourceString(
                            PayToStrings.pendingAuthorisedBody,
                            payeeName
                        )
                        PollingAction.CREATED_DECLINED -> stringProvider.getResourceString(
                            PayToStrings.pendingCreatedDeclinedBody,
                            payeeName
                        )
                        PollingAction.ACTIVE_DECLINED, PollingAction.SUSPENDED_DECLINED -> stringProvider.getResourceString(
                            PayToStrings.pendingDeclinedBody,
                            payeeName
                        )
                        PollingAction.PAUSED -> stringProvider.getResourceString(PayToStrings.pendingPausedBody)
                        PollingAction.RESUMED -> stringProvider.getResourceString(PayToStrings.pendingResumedBody)
                        PollingAction.CANCELLED -> stringProvider.getResourceString(PayToStrings.pendingCancelledBody)
                        PollingAction.AMEND_FROM -> stringProvider.getResourceString(PayToStrings.pendingAmendedBody)
                    }
                    else -> when (pollingAction) {
                        PollingAction.CREATED_AUTHED -> stringProvider.getResourceString(
                            PayToStrings.createdAuthorisedBody,
                            payeeName
                        )

                        PollingAction.ACTIVE_AUTHED, PollingAction.SUSPENDED_AUTHED -> stringProvider.getResourceString(
                            PayToStrings.authorisedBody,
                            payeeName
                        )
                        PollingAction.CREATED_DECLINED -> stringProvider.getResourceString(
                            PayToStrings.createdDeclinedBody,
                            payeeName
                        )
                        PollingAction.ACTIVE_DECLINED, PollingAction.SUSPENDED_DECLINED -> stringProvider.getResourceString(
                            PayToStrings.declinedBody,
                            payeeName
                        )
                        PollingAction.RESUMED -> stringProvider.getResourceString(PayToStrings.resumedBody)
                        else -> null
                    }
                }

                // A mandate with no ultimate creditor is shown as initiated by the payee itself.
                val initiatorIsPayee = mandate.ultimateCreditor == null

                // Anything other than true counts as no automatic extension. This value drives
                // both the end-date text and the beyond-end-date flag.
                val autoRenewal = mandate.automaticExtensionIndicator == true

                with(stringProvider) {
                    setUiState(
                        AgreementTransitionResult.Success(
                            successAgreement = SuccessAgreement(
                                headerText = headerText,
                                bodyText = bodyText,
                                awaitingApproval = pending,
                                partyDisplay = partyDisplay,
                                initiatorIsPayee = initiatorIsPayee,

                                description = mandate.description,
                                debtorDisplay = mandate.debtorName,
                                debtorAccountName = debtorAccount?.debtorAccountName,
                                debtorAccountDisplay = debtorAccount?.debtorAccountId,
                                debtorAliasDisplay = debtorAccount?.payIdAlias,
                                amountDisplay = formatAmountRange(
                                    amount = mandate.amount,
                                    maxAmount = mandate.maxAmount
                                ).capitalizeFirst(),
                                frequencyDisplay = describeSchedule(
                                    frequency = mandate.frequency,
                                    pointInTime = mandate.atPointInTime,
                                    paymentsPerPeriod = mandate.paymentsPerPeriod,
                                ),
                                cashAvailabilityDisplay = formatDeadline(
                                    paymentNotExecutedBefore = mandate.paymentNotExecutedBefore,
                                    currentTime = kronosRepository.getNowInstant(),
                                ),
                                startDateDisplay = mandate.startDate?.formatDateTime(),
                                endDateDisplay = describeEndDate(
                                    autoRenewal = autoRenewal,
                                    endDate = mandate.endDate,
                                ),
                                beyondEndDateInterpretationDisplay = autoRenewal,
                            )
                        )
                    )
                }
            } catch (e: Throwable) {
                // Any other failure in the load, including the account rethrow, is logged and ends
                // in Idle, the same state used when no mandate could be found.
                Logger.error(e)
                setUiState(AgreementTransitionResult.Idle)
            }
        }
    }

    /**
     * Both setters write Compose state, so any composable reading uiState or overlay recomposes on
     * change.
     */
    private fun setUiState(uiState: AgreementTransitionResult) {
        currentUiState = uiState
    }

    private fun setOverlay(overlay: Overlay?) {
        overlayState = overlay
    }

    /**
     * These read-only views expose the state, while writes stay inside this class.
     */
    val uiState: AgreementTransitionResult get() = currentUiState
    val overlay: Overlay? get() = overlayState

    fun onDismissClicked() {
        setOverlay(Overlay.Dismissed)
    }

    /**
     * This asks the repository to sync and shows the Retry overlay, but it does not call
     * loadAgreement itself.
     */
    fun onRetryClicked() {
        payToRepository.syncPaymentMandates()
        setOverlay(Overlay.Retry)
    }

    fun onConfirmClicked() {
        setOverlay(Overlay.Confirmed)
    }

    /**
     * The state is reset to Submitting before relaunching, so the previous result is hidden during
     * the new load. Because pollingEndTime has usually already passed, a refresh normally fetches
     * once without polling.
     */
    fun onRefresh() {
        setUiState(AgreementTransitionResult.Submitting)
        loadAgreement()
    }

    /**
     * This does the same as onRetryClicked: it syncs mandates and then shows the Retry overlay.
     */
    fun onRetry() {
        payToRepository.syncPaymentMandates()
        setOverlay(Overlay.Retry)
    }

    fun clearOverlay() {
        setOverlay(null)
    }

    /**
     * These are singleton overlay events that the click handlers emit. Together with null they
     * form the four possible overlay values.
     */
    sealed class Overlay {
        object Dismissed : Overlay()
        object Retry : Overlay()
        object Confirmed : Overlay()
    }
}
