/*
 * Backs a task details screen that loads one task, works out which alerts and actions the user may
 * see, and runs the approve, MFA and cancel flows. All screen data lives in a single
 * ViewModelState that is written to both Compose state and the SavedStateHandle on every change,
 * so it survives process recreation. loadScreenData starts the task fetch and, behind a feature
 * flag, a currency fetch that can finish in either order, so each one keeps the other's currency
 * display. One-shot results reach the UI through uiEventState, one event at a time. The permission
 * checks all read the loaded task details and the screen's type and task centre status.
 */
package mbo.tasks.viewmodel

import strings.StringKeys
import logging.Logger2
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.equalsIgnoreCaseNullable
import app.dashboard.feature.isMboTaskCentrePlus
import app.clock.TimeProvider
import app.mbo.payments.MboPaymentService
import app.res.ids2.TextStyleIds
import coroutine.awaitResult
import app.util3.ConsumableHolder
import app.util3.DateTimeUtils
import app.util3.ImmutableList
import app.util3.RxViewModel
import app.util3.StringProvider
import app.util3.ViewModelInitializer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.valrevan.mbo.repository.payments.model.MboCurrency
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsData
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mfa.model.MboTaskMfaRequestResult
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.widget.ToastHelper
import payments.ui.screen.AuthoriserGroup
import payments.ui.screen.MboAuthoriser
import app.payments.inject.toAuthoriserGroups
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.Dispatchers

/**
 * Takes the payment id as shared MutableState so the id can change after construction;
 * getPaymentId reads it at load time.
 */
class MboTaskDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val paymentIdState: MutableState<String?>,
    taskDetailsIntentDtoLight: MboTaskDetailsIntentDto?,
    private val mboPaymentsRepository: MboPaymentService,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val stringProvider: StringProvider,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags,
) : RxViewModel() {

    /**
     * The intent passed in at construction is used only by loadCurrencies; every other method
     * reads the intent from the loaded task details through getIntentDto.
     */
    private val taskDetailsIntentDto = taskDetailsIntentDtoLight
    /**
     * The context on which loadAuthoriserGroups builds its groups, off the main thread.
     */
    private var dispatcher = Dispatchers.Default

    /**
     * Turns the loaded intent, alerts and flags into the display model; it gets the clock, strings
     * and user environment it needs for that.
     */
    private val taskDetailsBuilder = TaskDetailsMapper(
        kronosRepository,
        stringProvider,
        macUserAccountEnvironment
    )

    /**
     * Serializable because updateViewModelState stores it in the SavedStateHandle; taskDetails
     * stays null until the first successful fetch, and isModifiedTask is true when the fetch
     * returned more than one entry.
     */
    data class ViewModelState(
        val screenState: MboTaskDetailsScreenState,
        val taskDetails: MboTaskDetailsDto? = null,
        val isModifiedTask: Boolean = false,
    ) : Serializable

    /**
     * One-shot outcomes for the UI, delivered through sendUiEvent and uiEventState.
     */
    sealed class ViewEvent {
        object Completed : ViewEvent()
        object CancelCompleted : ViewEvent()
        /**
         * Toasts default to the error style, because every ShowToast sent here reports a failure.
         */
        class ShowToast(
            val message: String,
            val toastType: ToastHelper.ToastType = ToastHelper.ToastType.ERROR
        ) : ViewEvent()

        /**
         * Carries what the UI needs to start an MFA challenge: the activity id from
         * resolveMfaActivityId, the action code from resolveBfsEventType, and the user's mac.
         */
        data class MfaChallengeForApprove(
            val activityId: String,
            val action: String,
            val mac: String?
        ) : ViewEvent()
    }

    /**
     * Restores the last state saved under "task details state" if there is one. Otherwise it
     * starts at INIT_LOADING with placeholder data, the screen type saved under "screen_type"
     * (TASK_CONFIRMED if absent) and the status saved under "from_task_list".
     */
    private var viewModelState: ViewModelState by mutableStateOf<ViewModelState>(
        savedStateHandle["task details state"]
            ?: ViewModelState(
                screenState = MboTaskDetailsScreenState(
                    taskDetailsIntentDto = null,
                    taskDetailsData = emptyTaskDetailsData(),
                    isTaskDetailsExpanded = false,
                    loadingState = MboTaskDetailsScreenState.LoadingState.INIT_LOADING,
                    screenType = savedStateHandle["screen_type"]
                        ?: MboTaskDetailsScreenState.ScreenType.TASK_CONFIRMED,
                    taskCentreStatus = savedStateHandle["from_task_list"]
                ),
                taskDetails = null,
                isModifiedTask = false
            )
    )

    /**
     * The UI reads this holder and marks it taken; sendUiEvent waits until it is taken before
     * replacing it, so an event cannot be overwritten before it is seen.
     */
    var uiEventState: ConsumableHolder<ViewEvent>? by mutableStateOf<ConsumableHolder<ViewEvent>?>(null)
        private set

    /**
     * Empty until loadCurrencies succeeds; formatCurrencyDisplay looks codes up in this list.
     */
    var currencies: List<MboCurrency> by mutableStateOf<List<MboCurrency>>(emptyList())
        private set

    init {
        Logger2.debug("MboTaskDetailsViewModel initialized as ${savedStateHandle.get<Any>("screen_type")} from list ${savedStateHandle.get<Any>("from_task_list")} with paymentId: ${getPaymentId()}")
    }

    /**
     * Placeholder shown while the first load is running; the mapper's output replaces it once
     * details arrive.
     */
    private fun emptyTaskDetailsData(): MboTaskDetailsData = MboTaskDetailsData(
        taskType = "",
        taskStatus = "",
        amount = "$0.00",
        referenceId = null,
        paymentType = null,
        descriptionForPayment = "",
        taskDetailItems = ImmutableList(listOf()),
        taskProgressSteps = ImmutableList(listOf()),
        additionalDetailsState = null
    )

    val screenState: MboTaskDetailsScreenState
        get() = viewModelState.screenState

    /**
     * Builds authoriser groups from the intent's valid authorisers, with null ids or names turned
     * into empty strings. If the payload, the authorisation item or the list is missing, the
     * result is an empty list.
     */
    private suspend fun MboTaskDetailsIntentDto.loadAuthoriserGroups(): ImmutableList<AuthoriserGroup> {
        return withContext(dispatcher) {
            val result = this@loadAuthoriserGroups.payload?.authorisationItem?.validAuthorisers
                ?.map { dto -> MboAuthoriser(dto.authoriserId ?: "", dto.authoriserName ?: "") }
                ?.toAuthoriserGroups()
                ?: ImmutableList(listOf())
            result
        }
    }

    /**
     * Approval needs all three: a review screen, the current user among the valid authorisers with
     * no failed business rules, and a status other than VALIDATION_ACCEPTANCE_PENDING. Each
     * refusal is logged so the reason the button is disabled can be traced.
     */
    private fun canApprove(): Boolean {
        if (!isTaskReview()) {
            return false
        }

        val isUserAuthoriser = isUserAuthoriser()
        if (!isUserAuthoriser) {
            Logger2.debug("Approve button disabled: User not in authorizers list")
            return false
        }

        if (getIntentDto()?.taskStatus == MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING) {
            Logger2.debug("Approve button disabled: Task has validation warnings (VALIDATION_ACCEPTANCE_PENDING)")
            return false
        }

        return true
    }

    private fun isTodoStatus(): Boolean = isTodo()

    /**
     * Only the first history entry is checked, the same entry buildTaskAlert treats as the latest.
     */
    private fun hasPendingMblAuthorisation(): Boolean = getIntentDto()?.history?.firstOrNull()?.getTaskStatus() == MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION

    private fun canShowAuthoriseActionsState(): Boolean {
        val status = getIntentDto()?.taskStatus
        val isIncoming = status in setOf(
            MboTaskHistoryDto.TaskStatus.PENDING_AUTHORISATION,
            MboTaskHistoryDto.TaskStatus.PARTIALLY_AUTHORISED,
            MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING
        )
        val isRecurring = getIntentDto()?.isRecurringPayment() ?: false

        return (isTodo() && getIntentDto()?.needMblApproval() != true) ||
                (((isInProgress() && hasTransactAccess() && isIncoming &&
                        (!isRecurring || isAccountParent())) ||
                        (isScheduled() && hasTransactAccess() && isAccountParent() && isIncoming)))
    }

    /**
     * False both when details are not loaded and when access is denied.
     */
    private fun hasTransactAccess(): Boolean = viewModelState.taskDetails?.hasTransactAccess() == true

    /**
     * Maps the task's event name to the action code sent with the MFA challenge. Event names not
     * listed, and a missing intent, fall back to BFS_PAYMENT_CREATE. TD_BREAK_CLOSURE and
     * TD_CLOSURE share one code.
     */
    private fun resolveBfsEventType(): String = when (getIntentDto()?.eventNameEnum) {
        MboTaskDetailsIntentDto.EventName.PAYMENT_INTERNAL,
        MboTaskDetailsIntentDto.EventName.PAYMENT_INTERNAL_RECURRING,
        MboTaskDetailsIntentDto.EventName.PAYMENT_EXTERNAL,
        MboTaskDetailsIntentDto.EventName.PAYMENT_EXTERNAL_RECURRING,
        MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY,
        MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY_RECURRING -> "BFS_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.PAYMENT_DTT -> "BFS_RTGS_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.PAYMENT_ITT -> "BFS_INTERNATIONAL_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.ABA_FILE -> "BFS_FILE_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.BPAY_FILE -> "BFS_BULK_BPAY_PAYMENT"
        MboTaskDetailsIntentDto.EventName.PAYMENT_GROUP -> "BFS_GROUP_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL -> "BFS_TERM_DEPOSIT_PARTIAL_WITHDRAWAL"
        MboTaskDetailsIntentDto.EventName.OPEN_TERM_DEPOSIT -> "BFS_TERM_DEPOSIT_ACCOUNT_OPEN"
        MboTaskDetailsIntentDto.EventName.OPEN_AT_CALL -> "BFS_AT_CALL_ACCOUNT_OPEN"
        MboTaskDetailsIntentDto.EventName.OPEN_CHEQUE -> "BFS_CHEQUE_ACCOUNT_OPEN"
        MboTaskDetailsIntentDto.EventName.TD_BREAK_CLOSURE -> "BFS_TERM_DEPOSIT_ACCOUNT_CLOSE"
        MboTaskDetailsIntentDto.EventName.AT_CALL_CLOSURE -> "BFS_AT_CALL_ACCOUNT_CLOSE"
        MboTaskDetailsIntentDto.EventName.CHEQUE_CLOSURE -> "BFS_CHEQUE_ACCOUNT_CLOSE"
        MboTaskDetailsIntentDto.EventName.TD_CLOSURE -> "BFS_TERM_DEPOSIT_ACCOUNT_CLOSE"
        MboTaskDetailsIntentDto.EventName.INVESTMENT_CLOSURE -> "BFS_INVESTMENT_ACCOUNT_CLOSE"
        MboTaskDetailsIntentDto.EventName.PAYMENT_CHEQUE -> "BFS_CHEQUE_PAYMENT_CREATE"
        MboTaskDetailsIntentDto.EventName.BULK_APPROVAL -> "BFS_BULK_APPROVAL_CREATE"
        else -> "BFS_PAYMENT_CREATE"
    }

    /**
     * Without a mac there is no activity id, and requestApproval then fails with an error toast.
     */
    private fun resolveMfaActivityId(): String? {
        val mac = macUserAccountEnvironment.mac ?: return null
        return getIntentDto()?.getMfaActivityId(mac)
    }

    fun getIntentDto(): MboTaskDetailsIntentDto? = viewModelState.taskDetails?.intent

    private fun getPaymentId(): String = paymentIdState.value ?: ""

    /**
     * Every screen change goes through updateViewModelState, so the saved copy always matches what
     * is shown.
     */
    private fun updateScreenState(updateFn: (MboTaskDetailsScreenState) -> MboTaskDetailsScreenState) {
        updateViewModelState { it.copy(screenState = updateFn(it.screenState)) }
    }

    /**
     * Writes the new state to Compose state and to the SavedStateHandle under the same key the
     * constructor restores from.
     */
    private fun updateViewModelState(updateFn: (ViewModelState) -> ViewModelState) {
        val updatedState = updateFn(viewModelState)
        viewModelState = updatedState
        savedStateHandle["task details state"] = updatedState
    }

    /**
     * Matches the code against the loaded currencies ignoring case and uses that currency's own
     * display string. If nothing matches, it falls back to the code plus an en dash and the
     * description. For example, "usd" with no loaded match and description "US Dollar" gives "usd
     * – US Dollar", and with a null description just "usd". A null code gives null.
     */
    fun formatCurrencyDisplay(currencyCode: String?, currencyDescription: String?): String? {
        if (currencyCode == null) return null
        val currency = currencies.firstOrNull { equalsIgnoreCaseNullable(it.shortCode, currencyCode) == true }
        return currency?.getFormattedDisplayString() ?: run {
            StringBuilder().apply {
                append(currencyCode)
                if (currencyDescription != null) {
                    append(" – $currencyDescription")
                }
            }.toString()
        }
    }

    /**
     * Builds the top alert (isTopAlert true) or the in-progress section alert (false); the top
     * alert exists only on review screens.
     */
    private fun buildTaskAlert(isTopAlert: Boolean): MboTaskAlert? {
        if (!isTaskReview() && isTopAlert) {
            return null
        }

        // File task awaiting validation acceptance — warning shown as the top alert
        if (isTopAlert && getIntentDto()?.isFileTask() == true &&
            getIntentDto()?.taskStatus == MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING
        ) {
            // Checked before the history, so a file task pending validation acceptance always gets
            // this warning at the top.
            return MboTaskAlert.WarningAlert(
                title = stringProvider.getResourceString(StringKeys.fileValidationWarningHeader),
                description = stringProvider.getResourceString(StringKeys.fileValidationWarningDescription)
            )
        }

        // Alerts based on the first history entry
        val latestEntry = getIntentDto()?.history?.firstOrNull()
        latestEntry?.let {
            // needApproval wins over the status checks. On a review screen the call-us alerts
            // appear only at the top. On other screens they appear in the bottom section, since
            // top alerts are already null there. For example, an ERROR entry on a non-review
            // screen gives null at the top and a CallUsAlert at the bottom.
            return when {
                // Approval still needed — the approver list is shown as the bottom alert
                it.needApproval -> if (isTopAlert) null else MboTaskAlert.ApproverList

                // Pending MBL authorisation — asks the user to call
                it.getTaskStatus() == MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION ->
                    if (isTaskReview() && !isTopAlert) {
                        null
                    } else {
                        MboTaskAlert.CallUsAlert(
                            title = stringProvider.getResourceString(StringKeys.pendingMblAuthorisationHeader),
                            description = stringProvider.getResourceString(
                                StringKeys.pendingMblAuthorisationDescription,
                                DateTimeUtils.getTimeZoneAbbrev(Date(kronosRepository.now()))
                            )
                        )
                    }

                // Task is in error — asks the user to call
                it.getTaskStatus() == MboTaskHistoryDto.TaskStatus.ERROR ->
                    if (isTaskReview() && !isTopAlert) {
                        null
                    } else {
                        MboTaskAlert.CallUsAlert(
                            title = stringProvider.getResourceString(StringKeys.taskErrorHeader),
                            description = stringProvider.getResourceString(StringKeys.taskErrorDescription)
                        )
                    }

                else -> null
            }
        }

        // Reached when there is no intent or no history entry.
        return null
    }

    private fun isAccountParent(): Boolean = viewModelState.taskDetails?.isAccountParent == true

    private fun isScheduled(): Boolean = screenState.taskCentreStatus == TaskCentreStatus.SCHEDULED

    /**
     * The user counts as an authoriser only if an authoriser id equals the user's mac and that
     * entry has no failed business rules; a missing list means false.
     */
    private fun isUserAuthoriser(): Boolean {
        val authorisers = getIntentDto()?.payload?.authorisationItem?.validAuthorisers ?: return false
        return authorisers.any { authoriser ->
            authoriser.authoriserId == macUserAccountEnvironment.mac && authoriser.failedBusinessRules.isNullOrEmpty()
        }
    }

    private fun isInProgress(): Boolean = screenState.taskCentreStatus == TaskCentreStatus.IN_PROGRESS

    private fun isTaskReview(): Boolean = screenState.screenType == MboTaskDetailsScreenState.ScreenType.TASK_REVIEW

    private fun isTodo(): Boolean = screenState.taskCentreStatus == TaskCentreStatus.TODO

    fun isFeatureFlagEnabled(): Boolean = featureFlagManager.isMboTaskCentrePlus()

    /**
     * Kept separate from loadTaskDetails so callers can start a fetch without handling the
     * returned Job.
     */
    fun fetchTaskDetails() {
        loadTaskDetails()
    }

    fun loadScreenData() {
        fetchTaskDetails()
        // The currency lookup is needed only by the task centre plus display, so it runs only when
        // that flag is on.
        if (featureFlagManager.isMboTaskCentrePlus()) {
            loadCurrencies()
        }
    }

    /**
     * Fetches currencies only for international (PAYMENT_ITT) tasks whose display does not yet
     * match the pattern of up to four characters, whitespace, three capital letters, whitespace,
     * an en dash and more text. For example, "€ EUR – Euro" matches and skips the fetch, while the
     * fallback "EUR – Euro" from formatCurrencyDisplay does not match, so a later call fetches
     * again.
     */
    private fun loadCurrencies() {
        val intentDto = taskDetailsIntentDto
        val currentDisplayValue = screenState.taskDetailsData.getFormattedITTCurrencyDisplay()
        val isDisplayValueCorrectFormat = currentDisplayValue?.trim()?.matches(
            Regex("^.{1,4}\\s+[A-Z]{3}\\s+–\\s+.*")
        ) ?: false
        if (intentDto?.eventNameEnum == MboTaskDetailsIntentDto.EventName.PAYMENT_ITT && !isDisplayValueCorrectFormat) {
            viewModelScope.launch {
                mboPaymentsRepository.getMboCurrencies()
                    .let { single -> runCatching { single.awaitResult() } }
                    .let { result ->
                        when {
                            // A failed fetch is only logged; the screen keeps its current display
                            // and currencies stays as it was.
                            result.isFailure ->
                                Logger2.error(
                                    result.exceptionOrNull()!!,
                                    message = "Failed to load currencies for ITT additional details"
                                )

                            else -> {
                                // The list is stored before formatting because
                                // formatCurrencyDisplay reads currencies.
                                currencies = result.getOrThrow()
                                val currencyCode =
                                    intentDto
                                        ?.payload
                                        ?.initiation
                                        ?.currencyOfTransfer
                                val currencyDescription =
                                    intentDto
                                        ?.payload
                                        ?.initiation
                                        ?.supplementaryData
                                        ?.currencyOfTransferDescription
                                val newCurrencyDisplay = formatCurrencyDisplay(currencyCode, currencyDescription)
                                // Updates only the currency display so it cannot overwrite details
                                // that loadTaskDetails may have written in the meantime.
                                updateScreenState { state ->
                                    state.copy(
                                        taskDetailsData = state.taskDetailsData
                                            .copyFormattedITTCurrencyDisplay(newCurrencyDisplay)
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Returns null and does nothing when details are already present, for example after state
     * restored from the SavedStateHandle.
     */
    private fun loadTaskDetails(): Job? {
        if (viewModelState.taskDetails != null) {
            Logger2.debug("Task details already loaded, skipping update")
            return null
        }

        return viewModelScope.launch {
            try {
                // INIT_LOADING is set only if the screen is not already loading.
                setLoadingState(isInitLoading = true)

                val paymentId = this@MboTaskDetailsViewModel.getPaymentId()
                // A blank id is thrown so that the catch below moves the screen to ERROR.
                if (paymentId.isBlank()) {
                    throw ApiException2("Payment ID is blank")
                }

                if (viewModelState.taskDetails != null) {
                    Logger2.debug("Task details already loaded, skipping fetch for ${screenState.screenType}")
                } else {
                    // forceRefresh asks the service for fresh data. The first entry becomes the
                    // task, and more than one entry marks it modified. An empty list makes first()
                    // throw, which ends in the ERROR state.
                    val taskDetailsList = mboPaymentsRepository.getTaskDetails(paymentId, forceRefresh = true)
                        .await()

                    // Must come before the alert and permission checks below, which all read the
                    // intent through viewModelState.
                    updateViewModelState {
                        it.copy(taskDetails = taskDetailsList.first(), isModifiedTask = taskDetailsList.size > 1)
                    }
                }

                val intentDto = getIntentDto()

                val isModifiedTask = viewModelState.isModifiedTask

                val topAlert = buildTaskAlert(true)
                val bottomAlert = buildTaskAlert(false)
                val currentITTDisplay = screenState.taskDetailsData.getFormattedITTCurrencyDisplay()
                val canShowFileAccountInfoIcon = isTaskReview() && featureFlagManager.isMboTaskCentrePlus()
                val isReview = isTaskReview()
                // Prefers the status from the loaded details and falls back to the one the screen
                // was opened with.
                val taskCentreStatus = viewModelState.taskDetails?.taskCentreStatusValue ?: screenState.taskCentreStatus

                val taskDetails = taskDetailsBuilder.buildTaskDetails(
                    taskDetailsIntent = intentDto,
                    isModifiedTask = isModifiedTask,
                    topTaskAlert = topAlert,
                    taskAlertInProgressSection = bottomAlert,
                    formattedMboCurrencyDisplay = currentITTDisplay,
                    isMboTaskCentrePlusEnabled = featureFlagManager.isMboTaskCentrePlus(),
                    taskCentreStatus = taskCentreStatus,
                )

                // Runs on the background dispatcher; an empty list is used when there is no
                // intent.
                val authorisers =
                    getIntentDto()
                        ?.loadAuthoriserGroups()
                        ?: ImmutableList(listOf())

                updateScreenState { state ->
                    val previousCurrencyDisplay = screenState.taskDetailsData.getFormattedITTCurrencyDisplay()

                    // If loadCurrencies already set a currency display and the fresh mapper output
                    // has none, the earlier value is kept so this update does not erase it.
                    val updatedTaskDetails =
                        if (previousCurrencyDisplay != null &&
                            taskDetails.getFormattedITTCurrencyDisplay() == null
                        ) {
                            taskDetails.copyFormattedITTCurrencyDisplay(previousCurrencyDisplay)
                        } else {
                            taskDetails
                        }

                    // The permission flags are computed here, after taskDetails is stored, because
                    // they depend on the loaded intent and transact access.
                    state.copy(
                        taskDetailsIntentDto = getIntentDto(),
                        taskDetailsData = updatedTaskDetails,
                        authoriserGroups = authorisers,
                        isTodo = isTodoStatus(),
                        canShowAuthoriseActions = canShowAuthoriseActionsState(),
                        isPendingAuthorisation = hasPendingMblAuthorisation(),
                        canApprove = canApprove(),
                    )
                }
                hideProgressBar(isError = false)
            } catch (cause: Throwable) {
                // Rethrows if the coroutine was cancelled, so a cancelled load is not logged or
                // shown as an error.
                ensureActive()
                Logger2.error(cause, message = "Failed to update payment confirmation screen state")
                hideProgressBar(isError = true)
            }
        }
    }

    /**
     * Finishing any load also collapses the details section.
     */
    private fun hideProgressBar(isError: Boolean) {
        Logger2.tag("MboTaskDetailsViewModel").debug("Hiding progress bar, isError: $isError")
        updateScreenState { state ->
            state.copy(
                isTaskDetailsExpanded = false,
                loadingState = if (isError) MboTaskDetailsScreenState.LoadingState.ERROR else MboTaskDetailsScreenState.LoadingState.SUCCESS
            )
        }
    }

    /**
     * Chooses the service call by cancellation type; only the SINGLE_PAYMENT branch calls
     * cancelPayment. A missing field makes requireNotNull or ApiException2 throw, and
     * onClickCancel reports that as a failure. The response is returned untyped because callers
     * only log its class name.
     */
    private suspend fun performCancellation(cancellationType: PaymentIntentType): Any {
        val accountResourceId = getIntentDto()?.accountResourceId
        val messageId = getIntentDto()?.payload?.initiation?.messageId
        val intentId = getIntentDto()?.intentId
        val creationDateTime = getIntentDto()?.payload?.initiation?.creationDateTime

        return when (cancellationType) {
            PaymentIntentType.SINGLE_PAYMENT -> {
                mboPaymentsRepository.cancelPayment(
                    requireNotNull(accountResourceId),
                    requireNotNull(intentId),
                    MboCancelPaymentRequestDto(requireNotNull(creationDateTime))
                ).await()
            }
            PaymentIntentType.TELEGRAPHIC_PAYMENT -> {
                val accountId = getIntentDto()?.accountResourceId
                mboPaymentsRepository.getPaymentByMessageId(
                    requireNotNull(accountId),
                    requireNotNull(messageId)
                ).await()
            }
            PaymentIntentType.ACCOUNT_CLOSURE -> {
                mboPaymentsRepository.getPaymentForIntent(
                    requireNotNull(accountResourceId),
                    requireNotNull(intentId)
                ).await()
            }
            PaymentIntentType.TD_PARTIAL_WITHDRAWAL -> {
                mboPaymentsRepository.getPaymentByIntent(
                    requireNotNull(accountResourceId),
                    requireNotNull(intentId)
                ).await()
            }
            PaymentIntentType.ACCOUNT_OPENING -> {
                val facilityId = getIntentDto()?.getFacilityResourceId()
                    ?: throw ApiException2("Cannot cancel account opening task, Facility Number is null")
                mboPaymentsRepository.getFacilityPayment(facilityId, requireNotNull(intentId)).await()
            }
            PaymentIntentType.FILE_PAYMENT -> {
                val consentId = getIntentDto()?.payload?.consentId
                    ?: throw ApiException2("Cannot cancel file payment task, consent id is null")
                mboPaymentsRepository.getPaymentByConsent(consentId).await()
            }
        }
    }

    /**
     * Sends CancelCompleted first; the response itself is only logged.
     */
    private fun onCancelSucceeded(
        cancellationType: PaymentIntentType,
        cancelResponse: Any
    ) {
        sendUiEvent(ViewEvent.CancelCompleted)
        Logger2.debug("${cancellationType.name} cancellation response: ${cancelResponse::class.simpleName}")
    }

    private fun onCancelFailed(
        cancellationType: PaymentIntentType,
        cause: Throwable
    ) {
        Logger2.error(cause, "Failed to cancel ${cancellationType.name}")
        sendUiEvent(
            ViewEvent.ShowToast(
                message = stringProvider.getResourceString(TextStyleIds.cancelTaskError)
            )
        )
    }

    /**
     * Does not approve directly; it asks the UI to run an MFA challenge, and the outcome returns
     * through onMfaResult. Any failure, such as a missing activity id, becomes an error toast.
     */
    fun requestApproval() {
        try {
            val allAuthorisers = getIntentDto()?.payload?.authorisationItem?.authorisers
            val activityId = resolveMfaActivityId()
                ?: throw ApiException2("Activity ID not found for MAC user: ${macUserAccountEnvironment.mac}, all authorisers: $allAuthorisers")

            sendUiEvent(ViewEvent.MfaChallengeForApprove(
                activityId = activityId,
                action = resolveBfsEventType(),
                mac = macUserAccountEnvironment.mac
            ))
        } catch (cause: Throwable) {
            Logger2.error(cause, message = "Failed to initiate payment approval")
            sendUiEvent(
                ViewEvent.ShowToast(
                    message = "Failed to initiate payment approval"
                )
            )
        }
    }

    /**
     * The first when only logs, with failure details where the type has them. The second decides
     * the outcome. MFA success and plain failure both end the screen. Pending and cancel leave it
     * open. A session timeout shows a toast. A retryable task-MFA failure stays open so the user
     * can try again, and any other task-MFA result completes. Parcelables of other types are
     * logged and otherwise ignored.
     */
    fun onMfaResult(mfaRequestResult: Parcelable) {
        when (mfaRequestResult) {
            is MboTaskMfaRequestResult.Fail ->
                Logger2.debug("MFA challenge failed with MboTaskMfaRequestResult.Fail: ${mfaRequestResult.errorCodes}")
            is MfaRequestResult.Fail ->
                Logger2.debug("MFA challenge failed with MfaRequestResult.Fail: ${mfaRequestResult.errorList}")
            else ->
                Logger2.debug("MFA challenge returned with result: $mfaRequestResult")
        }
        when (mfaRequestResult) {
            is MfaRequestResult.Success -> {
                // MFA succeeded - emit Completed
                emitCompletion()
            }
            is MfaRequestResult.Pending -> {
                // Still processing - keep waiting
            }
            is MfaRequestResult.Cancel -> {
                // User cancelled - stay on screen
            }
            is MfaRequestResult.Fail -> {
                // MFA failed - emit Completed
                emitCompletion()
            }
            is MfaRequestResult.SessionTimeout -> {
                // Session timed out - show an error toast
                sendUiEvent(
                    ViewEvent.ShowToast(message = "Session timed out, please try again later")
                )
            }
            is MboTaskMfaRequestResult.Fail ->
                if (!mfaRequestResult.isRetryableError) {
                    emitCompletion()
                }
            is MboTaskMfaRequestResult -> emitCompletion()
        }
    }

    private fun emitCompletion() {
        sendUiEvent(ViewEvent.Completed)
    }

    fun ViewEvent.wrapAsUiEvent(): ConsumableHolder<ViewEvent> = ConsumableHolder(this)

    /**
     * Each call launches its own coroutine that polls every 50 ms until the current holder has
     * been taken or none exists, then publishes the new one.
     */
    private fun sendUiEvent(uiEvent: ViewEvent) {
        viewModelScope.launch {
            Logger2.debug("Sending UI event: $uiEvent")
            val holder = uiEvent.wrapAsUiEvent()
            // Wait until the previous event has been taken before publishing the next one
            while (uiEventState != null && uiEventState?.isTaken == false) {
                delay(50)
            }

            uiEventState = holder
        }
    }

    /**
     * Flips the expanded flag while the loading state and data stay as they are.
     */
    fun toggleDetailsExpanded() {
        updateScreenState { currentState ->
            currentState.copy(
                isTaskDetailsExpanded = !screenState.isTaskDetailsExpanded
            )
        }
    }

    /**
     * The cancellation type is read from the intent before launching. finally always ends loading
     * with isError false, so a failed cancel leaves the details on screen and reports only through
     * a toast. ensureActive keeps a cancelled coroutine from showing the failure toast.
     */
    fun onClickCancel() {
        val cancellationType = getIntentDto().toPaymentType()
        viewModelScope.launch {
            setLoadingState()
            try {
                val cancelResponse = performCancellation(cancellationType)
                onCancelSucceeded(cancellationType, cancelResponse)
            } catch (cause: Throwable) {
                ensureActive()
                onCancelFailed(cancellationType, cause)
            } finally {
                hideProgressBar(isError = false)
            }
        }
    }

    /**
     * Does nothing while a load is already running, so a cancel during the first load keeps
     * INIT_LOADING instead of switching to LOADING.
     */
    private fun setLoadingState(isInitLoading: Boolean = false) {
        if (screenState.isLoading) {
            return
        }
        updateScreenState {
            it.copy(
                loadingState = if (isInitLoading) {
                    MboTaskDetailsScreenState.LoadingState.INIT_LOADING
                } else {
                    MboTaskDetailsScreenState.LoadingState.LOADING
                }
            )
        }
    }

    /**
     * Creates the view model from the SavedStateHandle it restores from and saves into.
     */
    interface Factory : ViewModelInitializer<MboTaskDetailsViewModel> {
        override fun create(state: SavedStateHandle): MboTaskDetailsViewModel
    }

    companion object
}
