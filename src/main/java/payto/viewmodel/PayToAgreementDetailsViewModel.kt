/*
 * Drives one PayTo agreement's details screen. On creation it loads the mandate and the accounts,
 * turns them into AgreementUiData and publishes the result through Compose state: Idle while
 * loading and Error on any failure. Every user change goes through change(), which marks the
 * content as updating, runs the repository call via performAgreementChange and then emits
 * StateChanged for the result screen. Pause and cancel first show a confirm dialog held inside the
 * Content state. When a call throws MfaChallengeError, the action waits in changeAwaitingMfa and
 * an ActivityFailure event asks the screen to run the challenge, whose result must come back
 * through onMfaResult.
 */
package payto.viewmodel

import Dw.b
import accounts2.AccountApi
import agreement.ui.AgreementUiData
import agreement.ui.AgreementUiState
import agreement.ui.ConfirmChangeDialogUiState
import analytics2.Analytics
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.factory2.AuthenticatorMandatoryHelper
import app.mfa.MfaChallengeError
import app.payto.PaymentMandateRepository
import app.payto.ui.PillStatus
import app.token.TokenProvider
import app.util3.debtorAccountDisplay
import app.util3.describePartyPair
import app.util3.describeSchedule
import app.util3.formatAmountRange
import app.util3.toStatus
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.PayToMfaRequestResult
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.isPending
import kotlinx.coroutines.launch
import timber.log.Timber
import util.StringProvider
import org.threeten.bp.Instant

/**
 * One PayTo agreement's details, written from its callers (PresenterFactory, the details screen,
 * AgreementDetailsEffectCollector and the load/perform-change extensions): loads the mandate and
 * accounts, and pauses, resumes, cancels, authorises or declines the agreement.
 */
class PayToAgreementDetailsViewModel(
    private val savedState: SavedStateHandle,
    internal val payToRepository: PaymentMandateRepository,
    internal val accountRepository: AccountApi,
    private val deviceRepository: DeviceManagementRepository,
    private val timeProvider: TimeProvider,
    private val userService: UserService2,
    private val authenticatorAppProvider: AuthenticatorAppProvider,
    private val authenticatorMandatoryHelper: AuthenticatorMandatoryHelper,
    private val tokenProvider: TokenProvider,
    private val analytics: Analytics,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * The one-off outcomes the screen reacts to. Only one is held at a time, so a new event
     * replaces an unread one until the screen calls clearUiEvent.
     */
    sealed class PayToEvent {
        object DismissDialog : PayToEvent()
        object ShowError : PayToEvent()
        object ShowDialog : PayToEvent()
        /**
         * Carries the challenge's action and activity id so the screen can start the MFA flow for
         * that change.
         */
        class ActivityFailure(val action: String, val activityId: String) : PayToEvent()
        /**
         * Carries the action taken and the mandate as it was loaded before the change.
         */
        class StateChanged(
            val pollingState: PayToChangeCompleteViewModel.PollingAction,
            val mandate: PaymentMandate,
        ) : PayToEvent()
    }

    /**
     * Read from the saved state; creating the view model without it throws IllegalStateException
     * from checkNotNull.
     */
    internal val agreementId: String = checkNotNull(savedState.get<String>("agreementId")) { "Missing agreementId" }

    /**
     * Set only after both loads succeed. While it is null, the can* checks return false and
     * change, onClickAuthorise, onClickDecline and onMfaResult return early.
     */
    private var mandate: PaymentMandate? = null

    /** The change that waits on its MFA challenge, from the challenge's launch to its result. */
    private var changeAwaitingMfa: PayToChangeCompleteViewModel.PollingAction? = null

    /**
     * A Compose state, so code that reads uiState during composition recomposes on each
     * setUiState.
     */
    private val uiStateHolder = mutableStateOf<AgreementUiState>(AgreementUiState.Idle)
    internal val uiState: AgreementUiState get() = uiStateHolder.value

    private val uiEventHolder = mutableStateOf<PayToEvent?>(null)
    val uiEvent: PayToEvent? get() = uiEventHolder.value

    /**
     * Captured once at construction; currentTime starts at this value, and nothing in this class
     * updates it.
     */
    val initialCurrentTime: Instant = timeProvider.getNowInstant()
    val currentTime: LiveData<Instant> = MutableLiveData(initialCurrentTime)

    /**
     * The pending action id sent with authorise and decline; it is null whenever no mandate is
     * loaded.
     */
    val pendingAction: String? get() = mandate?.pendingActionId

    init {
        load()
    }

    internal fun setUiState(state: AgreementUiState) {
        uiStateHolder.value = state
    }

    fun setUiEvent(event: PayToEvent?) {
        uiEventHolder.value = event
    }

    fun clearUiEvent() = setUiEvent(null)

    private fun load() {
        // Reset to Idle first, so a refresh from the error screen shows loading again.
        setUiState(AgreementUiState.Idle)
        viewModelScope.launch {
            try {
                // The mandate and the accounts load one after the other. mandate is stored only
                // when both succeed, so a failed refresh keeps the earlier mandate for the can*
                // checks while the screen shows Error.
                val loaded = loadMandate()
                val accounts = loadAccounts()
                mandate = loaded
                setUiState(AgreementUiState.Content(loaded.toUiData(accounts), false, false, null))
            } catch (e: Throwable) {
                Timber.e(e)
                setUiState(AgreementUiState.Error)
            }
        }
    }

    /** Pause is offered only on an active agreement. */
    fun canPause(): Boolean = mandate?.state == PaymentMandate.State.ACTIVE

    /** Resume is offered only on a paused (suspended) agreement. */
    fun canResume(): Boolean = mandate?.state == PaymentMandate.State.SUSPENDED

    /** Cancel is offered on an active or paused agreement with no change pending. */
    fun canCancel(): Boolean =
        mandate?.state == PaymentMandate.State.ACTIVE || mandate?.state == PaymentMandate.State.SUSPENDED

    /**
     * Does nothing unless content is shown; isPause picks the pause or the cancel dialog, and the
     * payee goes in for its text.
     */
    private fun showConfirmDialog(isPause: Boolean) {
        val content = uiState as? AgreementUiState.Content ?: return
        setUiState(content.copy(confirmDialogUiState = ConfirmChangeDialogUiState(isPause, content.agreement.payee)))
    }

    private fun hideConfirmDialog() {
        val content = uiState as? AgreementUiState.Content ?: return
        setUiState(content.copy(confirmDialogUiState = null))
    }

    /**
     * Both snapshots drop the confirm dialog: the updating state, and the plain state restored
     * when a challenge interrupts the call.
     */
    private fun change(action: PayToChangeCompleteViewModel.PollingAction, call: (String) -> io.reactivex.CompletableSource) {
        val before = mandate ?: return
        val current = (uiState as? AgreementUiState.Content ?: return).copy(confirmDialogUiState = null)
        setUiState(current.copy(updating = true))
        performAgreementChange({
            try {
                // Any exception other than MfaChallengeError is not caught here and goes on to
                // performAgreementChange.
                call(before.id).b()
            } catch (challenge: MfaChallengeError) {
                // The change goes through once its challenge passes; onMfaResult hears how it ended,
                // and the agreement shows as it was meanwhile.
                changeAwaitingMfa = action
                setUiState(current)
                setUiEvent(PayToEvent.ActivityFailure(challenge.mfaAction, challenge.activityId))
                return@performAgreementChange
            }
            // Reached only when the call finishes without a challenge, and it passes the mandate
            // from before the change.
            setUiEvent(PayToEvent.StateChanged(action, before))
        }, current)
    }

    fun onClickBack() = setUiEvent(PayToEvent.DismissDialog)

    fun onClickPause() {
        if (canPause()) showConfirmDialog(isPause = true)
    }

    fun onClickResume() {
        // Resume goes straight to the change without the confirm dialog that pause and cancel
        // show.
        if (canResume()) change(PayToChangeCompleteViewModel.PollingAction.RESUMED) { payToRepository.resumePaymentMandate(it) }
    }

    fun onClickCancel() {
        if (canCancel()) showConfirmDialog(isPause = false)
    }

    /**
     * No state check here; change only returns early when there is no mandate or no content.
     */
    fun onClickDialogConfirmPause() =
        change(PayToChangeCompleteViewModel.PollingAction.PAUSED) { payToRepository.suspendPaymentMandate(it) }

    fun onClickDialogConfirmCancel() =
        change(PayToChangeCompleteViewModel.PollingAction.CANCELLED) { payToRepository.cancelPaymentMandate(it) }

    fun onClickDialogCancelPause() = hideConfirmDialog()

    fun onClickDialogCancelCancel() = hideConfirmDialog()

    fun onConfirmDialogClickBack() = hideConfirmDialog()

    fun onClickAuthorise() {
        val state = mandate?.state ?: return
        // Each *_REQUIRE_AUTH state maps to its authorised action; for example ACTIVE_REQUIRE_AUTH
        // gives ACTIVE_AUTHED, and any other state makes the click do nothing.
        val action = when (state) {
            PaymentMandate.State.CREATED_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.CREATED_AUTHED
            PaymentMandate.State.ACTIVE_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.ACTIVE_AUTHED
            PaymentMandate.State.SUSPENDED_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.SUSPENDED_AUTHED
            else -> return
        }
        // A missing token is sent as an empty string.
        change(action) { payToRepository.authorisePaymentMandate(it, pendingAction, tokenProvider.getToken().orEmpty()) }
    }

    fun onClickDecline() {
        val state = mandate?.state ?: return
        val action = when (state) {
            PaymentMandate.State.CREATED_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.CREATED_DECLINED
            PaymentMandate.State.ACTIVE_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.ACTIVE_DECLINED
            PaymentMandate.State.SUSPENDED_REQUIRE_AUTH -> PayToChangeCompleteViewModel.PollingAction.SUSPENDED_DECLINED
            else -> return
        }
        // Decline sends the pending action id but no token.
        change(action) { payToRepository.declinePaymentMandate(it, pendingAction) }
    }

    fun onClickEditAccount() = setUiEvent(PayToEvent.ShowDialog)

    fun onClickCloseError() = setUiEvent(PayToEvent.DismissDialog)

    /**
     * Loads the mandate and the accounts again from scratch.
     */
    fun onClickRefresh() = load()

    /**
     * The challenge's result: a passed challenge hands on to the change's result screen; one the user
     * declined or left leaves the agreement as it was, a declined one saying so.
     */
    fun onMfaResult(result: Parcelable) {
        // Ignored unless a change is waiting on its challenge, so a late or repeated result does
        // nothing. The wait is cleared before acting, so each challenge is handled once.
        val action = changeAwaitingMfa ?: return
        val before = mandate ?: return
        changeAwaitingMfa = null
        if (result == MfaRequestResult.Success) {
            setUiEvent(PayToEvent.StateChanged(action, before))
            return
        }
        // Any other result, such as the user leaving the challenge, clears the wait and emits no
        // event.
        if (result == PayToMfaRequestResult.Declined) setUiEvent(PayToEvent.ShowError)
    }

    /**
     * Builds the agreement as it stands: every changing* field is null and every *Modified flag is
     * false.
     */
    private fun PaymentMandate.toUiData(accounts: List<Account>): AgreementUiData {
        // from may be null, and then the account name, the account id and the PayID are all null
        // too.
        val from = stringProvider.debtorAccountDisplay(this, accounts)
        // isReauthorisation is true only for ACTIVE_REQUIRE_AUTH, and the payee shows as payment
        // initiator when ultimateCreditor is null. showCanBeProcessedForAnyAmount needs both
        // amount and maxAmount to be null. authorisationExpiry is set only when the status maps to
        // ACTION_REQUIRED.
        return AgreementUiData(
            status = state.toStatus(), isReauthorisation = state == PaymentMandate.State.ACTIVE_REQUIRE_AUTH,
            payee = stringProvider.describePartyPair(initiatingPartyName, ultimateCreditor), changingPayee = null,
            payeeModified = false, showPayeeAsPaymentInitiator = ultimateCreditor == null,
            initials = formatInitials(initiatingPartyName, ultimateCreditor), shortDescription = shortDescription,
            description = description, changingDescription = null, descriptionModified = false,
            debtorName = debtorName, changingDebtorName = null, debtorAccountName = from?.debtorAccountName,
            debtorAccountId = from?.debtorAccountId, payIdAlias = from?.payIdAlias, fromModified = false,
            amountInfo = stringProvider.formatAmountRange(amount, maxAmount), changingAmountInfo = null,
            showCanBeProcessedForAnyAmount = amount == null && maxAmount == null, amountModified = false,
            firstAmount = firstAmount, changingFirstAmount = null, lastAmount = lastAmount, changingLastAmount = null,
            firstLastAmountModified = false,
            frequency = stringProvider.describeSchedule(frequency, atPointInTime, paymentsPerPeriod).orEmpty(),
            changingFrequency = null, paymentNotExecutedBefore = null, changingPaymentNotExecutedBefore = null,
            startDate = startDate?.toString(), changingStartDate = null, endDate = endDate?.toString(),
            changingEndDate = null, whenModified = false, firstPaymentDate = firstPaymentDate?.toString(),
            changingFirstPaymentDate = null, lastPaymentDate = lastPaymentDate?.toString(),
            changingLastPaymentDate = null, firstLastPaymentDateModified = false,
            ultimateDebtorName = ultimateDebtorName, changingUltimateDebtorName = null,
            ultimateDebtorNameModified = false, transferArrangement = transferArrangement,
            changingTransferArrangement = null, transferArrangementModified = false,
            paymentReference = debtorReference, changingPaymentReference = null, paymentReferenceModified = false,
            purpose = null, changingPurpose = null, purposeModified = false,
            authorisationExpiry = if (state.toStatus() == PillStatus.ACTION_REQUIRED) pendingActionExpiry else null,
            infoMessage = null, warningMessage = null, isStatusClientInitiated = false,
            isPendingChange = state.isPending(), isReadOnlyAccess = false,
            accountNumber = from?.debtorAccountId, agreementId = id,
            initiatingPartyName = initiatingPartyName, ultimatePayeeName = ultimateCreditor,
            ultimatePayerName = ultimateDebtorName, lastModifiedDate = lastUpdated?.toString(),
            updatedMinimumAmount = amount, updatedMaximumAmount = maxAmount,
        )
    }
}
