/*
 * Drives a payment review screen: it builds display data from a shared payment-details state,
 * works out whether the current user may approve or only submit for approval, and submits the
 * created payment to the payment service. Screen state is a Compose state that is mirrored into
 * SavedStateHandle on every update. One-off UI actions (toasts, MFA challenge, post-submit
 * navigation) go through a separate effect state wrapped in ConsumableHolder. On creation it loads
 * authorisers and then rebuilds display data. Both loadAuthorisers and submitPayment write their
 * results back into paymentDetails, so later calls reuse the filtered authorisers and the
 * submitted payment instead of fetching them again.
 */
package app.payee4

import android.app.Activity
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import app.clock.TimeProvider
import app.constants3.PayeeListItem
import app.constants3.PayeeListItem.AccountItemData
import app.constants3.PayeeListItem.BillerItemData
import app.constants3.PayeeListItem.PayeeItemData
import app.core.ApiException2 as ApiException
import app.core.BsbFormatter
import app.util3.ImmutableList
import app.core.nullIfBlank
import app.logging.Logger
import app.mbo.ErrorMessageMapper
import app.mbo.payments.MboPaymentService
import payments.ui.screen.PaymentReviewData
import payments.ui.screen.PaymentReviewState
import payments.ui.screen.PaymentReviewState.LoadingState
import payments.ui.screen.AuthoriserGroup
import amount.CurrencyAmountFormatter
import payments.ui.screen.MboAuthoriser
import app.payments.inject.PaymentDetails
import app.payments.inject.toAuthoriserGroups
import app.resources.layout.ErrorResources
import app.text.StringProvider
import app.token.TokenProvider
import formatting.ProcessingDateMessages
import app.util3.ConsumableHolder
import app.util3.DateUtils
import app.util3.RxViewModel
import app.util3.ViewModelInitializer
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mfa.model.MboTaskMfaRequestResult
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.errorMessage
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.widget.ToastHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * paymentDetails and paymentIdState are MutableState objects handed in from outside, so every
 * write made here is visible to any other holder of the same objects.
 */
class MboPaymentReviewViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val paymentDetails: MutableState<PaymentDetails?>,
    private val paymentIdState: MutableState<String?>,
    private val analytics: Analytics,
    private val rsaRepository: TokenProvider,
    private val mboPaymentsRepository: MboPaymentService,
    private val mboServiceErrorHandlerImpl: ErrorMessageMapper,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val stringProvider: StringProvider,
    private val kronosRepository: TimeProvider
) : RxViewModel() {

    /**
     * Built by buildAuthorizationState. applyAuthorisationState reads only canSubmitForApproval
     * and approverScenario from it and takes the approve-button flag from canCurrentUserApprove
     * instead.
     */
    data class AuthorizationState(
        val canApprove: Boolean,
        val canSubmitForApproval: Boolean,
        val paymentStatus: MboTaskHistoryDto.TaskStatus,
        val approverScenario: ApproverScenario
    )

    /**
     * Maps one to one onto PaymentReviewState.ApproverScenario in applyAuthorisationState, whose
     * when is exhaustive, so any new value here needs a matching branch there.
     */
    enum class ApproverScenario {
        SUFFICIENT_AUTHORITY,
        INSUFFICIENT_AUTHORITY,
        INSUFFICIENT_AUTHORITY_NO_APPROVERS,
        API_UNAVAILABLE
    }
    /**
     * Restored from SavedStateHandle under ScreenStateKey when a saved copy exists; otherwise it
     * starts in INIT_LOADING with no payment data and both action buttons off.
     */
    private val screenState = mutableStateOf(
        savedStateHandle.get<PaymentReviewState>(ScreenStateKey) ?: PaymentReviewState(
            loadingState = PaymentReviewState.LoadingState.INIT_LOADING,
            paymentData = null,
            showApprove = false,
            enableSubmitForApproval = false
        )
    )

    /**
     * Null until the first effect is emitted; each emitEffect replaces the holder, so an effect
     * not yet consumed is overwritten.
     */
    private val effectState =
        mutableStateOf<ConsumableHolder<ReviewEffect>?>(null)
    fun getScreenState(): PaymentReviewState = screenState.value
    fun getEffectState(): ConsumableHolder<ReviewEffect>? = effectState.value

    private val currencyFormatter = CurrencyAmountFormatter()

    /**
     * One-off events for the screen, delivered through effectState rather than screenState.
     */
    sealed class ReviewEffect {
        // Emitted after an MFA result to replace whatever effect is pending.
        object NoneEffect : ReviewEffect()
        // Defaults to the error toast type when no type is given.
        class ToastEffect(
            val message: String,
            val toastType: ToastHelper.ToastType = ToastHelper.ToastType.ERROR
        ) : ReviewEffect()
        // Carries the activity ID of the current user's authoriser entry, taken from the submit
        // response.
        data class MfaChallengeForApprove(
            val activityId: String,
            val action: String,
            val mac: String?
        ) : ReviewEffect()
        // Emitted only after submitPayment succeeds in onClickSubmitForApproval.
        object SubmitForApprovalEffect : ReviewEffect()
    }

    /**
     * Authorisers are loaded before refreshScreenState so that the display data is built from
     * details that already hold the filtered authoriser list. Any restored loading state is first
     * forced back to INIT_LOADING.
     */
    init {
        viewModelScope.launch {
            updateScreenState { it.copy(loadingState = LoadingState.INIT_LOADING) }
            loadAuthorisers()
            refreshScreenState()
            updateScreenState {
                // ERROR is kept only when refreshScreenState found no payment details.
                // loadAuthorisers swallows its own failures, so a failed authoriser load still
                // ends in SUCCESS.
                if (it.loadingState == LoadingState.ERROR) it else it.copy(loadingState = LoadingState.SUCCESS)
            }
        }
    }

    /**
     * A biller with no name shows its biller code; a null or unrecognised item type yields an
     * empty string.
     */
    private fun getToAccountName(toAccount: PayeeListItem?): String {
        return when (toAccount) {
            is AccountItemData -> toAccount.accountName
            is PayeeItemData -> toAccount.accountName
            is BillerItemData -> toAccount.billerName ?: toAccount.billerCode
            else -> ""
        }
    }

    /**
     * True only when some authoriser entry has an ID equal to the current user's mac and no failed
     * business rules. For example, with entries {A, no rules} and {B, rules=[x]} and mac B, it
     * returns false. It also returns false when the details, the authorisers response or its list
     * is missing.
     */
    fun canCurrentUserApprove(): Boolean {
        val paymentDetails = this.paymentDetails.value ?: return false
        val authorisersResponse = paymentDetails.authorisers ?: return false
        val currentUserMac = macUserAccountEnvironment.mac

        return authorisersResponse.authorisers?.any {
            it.authoriserId == currentUserMac && it.failedBusinessRules.isNullOrEmpty()
        } ?: false
    }

    /**
     * Rebuilds the display data right away from the current details. Then it starts the token
     * fetch for this activity, which submitPayment later reads through getToken.
     */
    fun onAttach(activity: Activity) {
        refreshScreenState()
        viewModelScope.launch {
            // The authoriser reload is skipped while the state is still INIT_LOADING, the state
            // init holds for its own load, so the two loads do not overlap.
            if (getScreenState().loadingState != LoadingState.INIT_LOADING) {
                Logger.d("Skipping authoriser list check during initial loading")
                loadAuthorisers()
            }
        }
        rsaRepository.fetchToken(activity).subscribeSingleWith(
            analytics
        )
    }

    /**
     * Submits the payment, or reuses one already submitted, then looks up the current user's entry
     * in the response's authorisers and emits an MFA challenge with its activity ID.
     */
    fun onClickApprove() {
        viewModelScope.launch {
            try {
                updateScreenState { it.copy(loadingState = LoadingState.LOADING) }
                val submitResult = submitPayment()
                val macUser = submitResult.authorisationItem?.authorisers?.find {
                    it.authoriserId == macUserAccountEnvironment.mac
                }
                val activityId = macUser?.activityId
                if (activityId != null) {
                    emitEffect(ReviewEffect.MfaChallengeForApprove(
                        activityId = activityId,
                        action = "BFS_PAYMENT_CREATE",
                        mac = macUserAccountEnvironment.mac
                    ))
                } else {
                    // A missing activity ID is thrown so that it ends in the same generic toast as
                    // a failed submit.
                    throw ApiException("Activity ID not found for MAC user: ${macUserAccountEnvironment.mac}, all authorisers: ${submitResult.authorisationItem?.authorisers}")
                }
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled, so cancellation shows no toast; the
                // finally block still runs.
                ensureActive()
                Logger.e(e, "Failed to approve payment")
                emitEffect(
                    ReviewEffect.ToastEffect(
                        message = "Failed to approve the payment. Please try again later.",
                        toastType = ToastHelper.ToastType.ERROR
                    )
                )
            } finally {
                // Loading always returns to SUCCESS, whether the call succeeded or failed.
                updateScreenState { it.copy(loadingState = LoadingState.SUCCESS) }
            }
        }
    }

    /**
     * Every result type is handled the same way: it is logged and the pending effect is replaced
     * with NoneEffect.
     */
    fun onMfaResult(mfaRequestResult: Parcelable) {
        logMfaResult(mfaRequestResult)
        emitMfaCancelled()
    }

    /**
     * The two Fail types expose their details differently; any other result is logged through its
     * string form.
     */
    private fun logMfaResult(mfaRequestResult: Parcelable) {
        when (mfaRequestResult) {
            is MboTaskMfaRequestResult.Fail -> {
                Logger.d("MFA challenge failed with MboTaskMfaRequestResult.Fail: ${mfaRequestResult.errorCodes}")
            }

            is MfaRequestResult.Fail -> {
                Logger.d("MFA challenge failed with MfaRequestResult.Fail: ${mfaRequestResult.errorMessage()}")
            }

            else -> {
                Logger.d("MFA challenge returned with result: $mfaRequestResult")
            }
        }
    }

    private fun emitMfaCancelled() {
        emitEffect(ReviewEffect.NoneEffect)
    }

    /**
     * Unlike approve, failures here go through handleSubmitError, which can put an inline field
     * error on screen instead of showing a toast.
     */
    fun onClickSubmitForApproval() {
        viewModelScope.launch {
            try {
                updateScreenState { it.copy(loadingState = PaymentReviewState.LoadingState.LOADING) }
                // Returns the stored submitted payment without calling the service when one
                // exists, so repeated taps do not resubmit.
                submitPayment() // Submit the payment to MBO
                emitEffect(ReviewEffect.SubmitForApprovalEffect)
            } catch (e: Throwable) {
                // Cancellation rethrows here, so handleSubmitError runs only for real failures.
                ensureActive()
                Logger.e(e, "Failed to submit payment for approval")
                handleSubmitError(e)
            } finally {
                updateScreenState { it.copy(loadingState = PaymentReviewState.LoadingState.SUCCESS) }
            }
        }
    }

    private fun resetScreenState() {
        updateScreenState { clearScreenDetails(it) }
    }

    /**
     * Clears both service error fields and leaves every other field as it is; does nothing when
     * paymentData is null.
     */
    private fun clearScreenDetails(state: PaymentReviewState): PaymentReviewState {
        val paymentDetailsData = state.paymentData

        return state.copy(
            paymentData = paymentDetailsData?.copy(
                serviceErrorFrom = null,
                serviceErrorTo = null
            )
        )
    }

    /**
     * Only the first error code is used. If the mapper has a message for that code, the error is
     * shown inline on a field; otherwise a toast is shown. Every listed code except the three in
     * the second group, and every unlisted code, goes to the "from" field. For example,
     * "invalid.payee" goes to the "to" field and an unknown code goes to "from".
     */
    private fun handleSubmitError(e: Throwable) {
        val errorCode = mboServiceErrorHandlerImpl.getErrorCodes(e).firstOrNull()
        val errorMessage = mboServiceErrorHandlerImpl.getErrorMessage2(errorCode)
        if (errorMessage != null) {
            // Payee related errors are shown against the "to" field, all others against the "from" field
            val isFromFieldError = when (errorCode) {
                "payment.limit.exceeded",
                "invalid.amount",
                "remote.authorisation.failure",
                "invalid.account",
                "insufficient.authority",
                "invalid.currency" -> true
                "BB-005",
                "BB-006",
                "invalid.payee" -> false
                else -> true
            }
            // The text shown comes from getThrowableMessage(e). errorMessage only decides between
            // inline display and a toast.
            showFieldError(isFromFieldError, mboServiceErrorHandlerImpl.getThrowableMessage(e))
        } else {
            // Show error as a toast
            emitEffect(ReviewEffect.ToastEffect(mboServiceErrorHandlerImpl.getErrorMessage(e)))
        }
    }

    /**
     * Needs payment details and a from item that is an AccountItemData with an account number;
     * otherwise it logs and leaves the screen state unchanged. A failed fetch gives a null
     * response and empty authoriser groups, but the authorization state is still built from the
     * stored details. If those details have never held authorisers, that state comes out as
     * API_UNAVAILABLE.
     */
    private suspend fun loadAuthorisers() {
        try {
            val paymentDetails = this.paymentDetails.value
                ?: throw ApiException("Payment details are null. Cannot load authorisers.")
            val fromAccount = paymentDetails.fromPayableItemData as? AccountItemData

            val accountId = fromAccount?.accountNumber
                ?: throw ApiException("From account resource ID is null. Cannot load authorisers.")

            // A stored response that is already authorised is reused without a network call.
            val response = if (paymentDetails.authorisers?.isAuthorised() == true) {
                this.paymentDetails.value?.authorisers
            } else {
                try {
                    val originalResponse = mboPaymentsRepository.getAuthorisers(
                        MboAuthorisersRequestDto.IntentSubtype.INTERNAL,
                        listOf(accountId)
                    ).await()

                    // Keeps only valid authorisers, and a null list becomes empty. The filtered
                    // copy is written back into paymentDetails, so buildAuthorizationState and
                    // canCurrentUserApprove see the same list.
                    originalResponse.copy(
                        authorisers = originalResponse.authorisers?.filter { it.isValidAuthoriser() } ?: emptyList()
                    ).also { filteredResponse ->
                        this.paymentDetails.value = (this.paymentDetails.value ?: paymentDetails).copy(authorisers = filteredResponse)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation is not turned into a null response.
                    throw e
                } catch (e: Throwable) {
                    Logger.e(e, "Failed to load authorisers for account ID: $accountId")
                    null
                }
            }

            // A missing ID or name becomes an empty string; no response gives an empty
            // ImmutableList.
            val authorisers = withContext(Dispatchers.Default) {
                response?.authorisers?.map { authoriser ->
                    MboAuthoriser(
                        authoriser.authoriserId ?: "",
                        authoriser.authoriserName ?: ""
                    )
                }?.toAuthoriserGroups() ?: ImmutableList(listOf<AuthoriserGroup>())
            }

            // Reads paymentDetails after the write-back above, so the authorization state reflects
            // the filtered authorisers.
            val authState = this.paymentDetails.value?.let { buildAuthorizationState(it) }
                ?: throw ApiException("Payment details are null. Cannot determine authorization state.")
            updateScreenState { viewState ->
                applyAuthorisationState(authState, authorisers, viewState)
            }

        } catch (e: CancellationException) {
            // Cancellation propagates; every other failure is only logged.
            throw e
        } catch (e: Throwable) {
            Logger.e(e, "Failed to load authorisers")
        }
    }

    private fun applyAuthorisationState(
        authState: AuthorizationState,
        authorisers: ImmutableList<AuthoriserGroup>,
        viewState: PaymentReviewState
    ): PaymentReviewState {
        // Uses canCurrentUserApprove, which also requires no failed business rules, rather than
        // authState.canApprove.
        val canApprove = canCurrentUserApprove()

        return viewState.copy(
            showApprove = canApprove,
            enableSubmitForApproval = authState.canSubmitForApproval,
            authoriserGroups = authorisers,
            approverScenario = when (authState.approverScenario) {
                ApproverScenario.SUFFICIENT_AUTHORITY -> PaymentReviewState.ApproverScenario.SUFFICIENT_AUTHORITY
                ApproverScenario.INSUFFICIENT_AUTHORITY -> PaymentReviewState.ApproverScenario.INSUFFICIENT_AUTHORITY
                ApproverScenario.INSUFFICIENT_AUTHORITY_NO_APPROVERS -> PaymentReviewState.ApproverScenario.INSUFFICIENT_AUTHORITY_NO_APPROVERS
                ApproverScenario.API_UNAVAILABLE -> PaymentReviewState.ApproverScenario.API_UNAVAILABLE
            },
        )
    }

    /**
     * Clears the inline service errors first, even when it then returns early with a cached
     * payment. The from account is identified by its resourceId here, while loadAuthorisers uses
     * the account number.
     */
    private suspend fun submitPayment(): MboPaymentDto {
        resetScreenState()
        // Check if payment is already submitted
        this.paymentDetails.value?.submittedPayment?.let { return it }

        val paymentDetails = this.paymentDetails.value
            ?: throw ApiException("Payment details are null. Cannot submit payment.")
        val fromAccountId = (paymentDetails.fromPayableItemData as? AccountItemData)?.resourceId
            ?: throw ApiException("From account resource ID is null. Cannot submit payment.")

        val createdPayment = paymentDetails.createdPayment
            ?: throw ApiException("Created payment is null. Cannot submit payment.")
        val createdPaymentId = createdPayment.initiation?.instructionIdentification
            ?: throw ApiException("Payment ID is null. Cannot submit payment.")
        val mfaTokenObject = rsaRepository.getToken()

        // The created payment is sent with its status set to null, together with the token, the
        // from resource ID and the instruction identification.
        val result = mboPaymentsRepository.authorisePayment(
            mfaTokenObject,
            fromAccountId,
            createdPaymentId,
            createdPayment.copy(status = null)
        ).await()
        // Can become null if the response has no instruction identification.
        paymentIdState.value = result.initiation?.instructionIdentification

        // The copy is made from the snapshot read at the start of this method and records the
        // submitted payment for later calls.
        this.paymentDetails.value = paymentDetails.copy(submittedPayment = result)
        Logger.d("Payment submitted for approval successfully: $result")

        // Awaited before returning, but its failures never fail the submit.
        sendApproverNotifications(result)
        return result
    }

    /**
     * Sends approver notifications for the submitted payment to every authoriser except the current MAC user.
     * Failures are logged and not rethrown.
     */
    private suspend fun sendApproverNotifications(submittedPayment: MboPaymentDto) {
        try {
            // Get intent ID from the payment response
            val intentId = submittedPayment.initiation?.instructionIdentification
                ?: throw ApiException("No intent ID found in submitted payment. Cannot send approver notifications.")

            // Get activity IDs from the authorisers in the payment response, excluding the current MAC user
            val activityIds = submittedPayment.authorisationItem?.authorisers?.mapNotNull { authoriser ->
                if (authoriser.authoriserId != macUserAccountEnvironment.mac) {
                    authoriser.activityId
                } else {
                    null
                }
            } ?: throw ApiException("No activity IDs found in submitted payment. Cannot send approver notifications.")

            mboPaymentsRepository.getApproverNotifications(intentId, activityIds).await()
            Logger.d("Approver notifications sent successfully for intent ID: $intentId, activity IDs: $activityIds")
        } catch (e: CancellationException) {
            // Logged, then rethrown so cancellation still propagates.
            Logger.w(e)
            throw e
        } catch (e: Throwable) {
            // The ID logged comes from paymentIdState, which submitPayment sets just before
            // calling this method.
            Logger.e(e, "Failed to send approver notifications for intent ID: ${paymentIdState.value}")
            // Don't rethrow - this is not critical to the payment submission flow
        }
    }

    /**
     * Each call wraps the effect in a new ConsumableHolder and replaces the previous one.
     */
    private fun emitEffect(effect: ReviewEffect) {
        effectState.value = effect.toConsumable()
    }

    fun ReviewEffect.toConsumable(): ConsumableHolder<ReviewEffect> = ConsumableHolder(this)

    private fun showFieldError(isFromFieldError: Boolean, errorMessage: String?) {
        updateScreenState { state ->
            applyFieldError(isFromFieldError, errorMessage, state)
        }
    }

    /**
     * Sets the error on one field and clears the other, so at most one service error is shown.
     * Nothing is shown when paymentData is null.
     */
    private fun applyFieldError(
        isFromFieldError: Boolean,
        errorMessage: String?,
        state: PaymentReviewState
    ): PaymentReviewState {
        val paymentDetailsData = state.paymentData
        return if (isFromFieldError) {
            state.copy(
                paymentData = paymentDetailsData?.copy(
                    serviceErrorFrom = errorMessage.nullIfBlank(),
                    serviceErrorTo = null
                ),
                loadingState = state.loadingState
            )
        } else {
            state.copy(
                paymentData = paymentDetailsData?.copy(
                    serviceErrorFrom = null,
                    serviceErrorTo = errorMessage.nullIfBlank()
                )
            )
        }
    }

    /**
     * Applies the update to the current state, then saves the result under ScreenStateKey; the
     * screenState initializer restores it from there.
     */
    private fun updateScreenState(update: (PaymentReviewState) -> PaymentReviewState) {
        screenState.value = update(getScreenState())
        savedStateHandle[ScreenStateKey] = getScreenState()
    }

    /**
     * With details present, only paymentData is replaced and loadingState is left as it is.
     * Without details, the state is set to ERROR and the old data is kept.
     */
    private fun refreshScreenState() {
        val currentDetails = paymentDetails.value
        if (currentDetails != null) {
            val screenStateData = buildScreenState(currentDetails)
            updateScreenState { state ->
                applyPaymentDetails(screenStateData, state)
            }
        } else {
            updateScreenState { state ->
                applyErrorState(state)
            }
        }
    }

    private fun applyPaymentDetails(
        screenStateData: PaymentReviewData,
        state: PaymentReviewState
    ): PaymentReviewState =
        state.copy(
            paymentData = screenStateData
        )

    private fun applyErrorState(state: PaymentReviewState): PaymentReviewState =
        state.copy(
            loadingState = LoadingState.ERROR
        )

    /**
     * Each field prefers the first credit transfer of the created payment and falls back to the
     * selected accounts and payee. The result starts from a copy of the existing paymentData, so
     * fields not set here, such as the service errors, are kept.
     */
    private fun buildScreenState(details: PaymentDetails): PaymentReviewData {
        val fromAccount = details.fromPayableItemData as? AccountItemData
        val toAccount = details.toPayableItemData
        val screenDataLocal = screenState.value
        val rawAmount = details.amount?.toString()
        // Used as the fallback amount: details.amount formatted, or "$0.00" when the amount is
        // null or cannot be formatted.
        val formattedAmount = rawAmount?.let { currencyFormatter.formatAmount(it) } ?: "$0.00"
        // Current date in display format
        val currentDate = DateUtils.convertDate(
            kronosRepository.getNowFormatted("yyyy-MM-dd"),
            "yyyy-MM-dd",
            "E, dd MMM yyyy"
        )

        val createdPayment = details.createdPayment
        // Only the first credit transfer entry is read.
        val cdtTrfTxInf = createdPayment?.initiation?.cdtTrfTxInf?.firstOrNull()

        // Get current screen data (fallback)
        val currentScreenData = screenDataLocal.paymentData ?: PaymentReviewData()
        val currentPaymentDetails = paymentDetails.value
        val fromAccountFallback = currentPaymentDetails?.fromPayableItemData as? AccountItemData
        val toAccountFallback = currentPaymentDetails?.toPayableItemData

        // fromPayable and toPayable come from the live paymentDetails value rather than the
        // details parameter.
        return currentScreenData.copy(
            fromPayable = fromAccountFallback,
            toPayable = toAccountFallback,
            amount = cdtTrfTxInf?.instructedAmount?.amount?.let {
                // An instructed amount that cannot be formatted falls back to the formatted
                // details amount.
                currencyFormatter.formatAmount(it.toString()) ?: formattedAmount
            } ?: formattedAmount,
            recipientName = cdtTrfTxInf?.creditorAccount?.name ?: getToAccountName(toAccount),
            recipientAccountName = cdtTrfTxInf?.creditorAccount?.name ?: getToAccountNameOrBiller(toAccount),
            bsb = cdtTrfTxInf?.creditorAccount?.getFormattedIssuer() ?: getToAccountBsb(toAccount),
            accountNumber = cdtTrfTxInf?.creditorAccount?.identification ?: getToAccountIdentifier(toAccount),
            descriptionForYou = cdtTrfTxInf?.endToEndIdentification ?: details.descriptionForYou,
            descriptionForPayment = cdtTrfTxInf?.remittanceInformation ?: details.paymentDescription,
            fromAccount = cdtTrfTxInf?.debtorAccount?.name ?: fromAccount?.accountName ?: "",
            fromAccountBsb = cdtTrfTxInf?.debtorAccount?.getFormattedIssuer() ?: BsbFormatter.formatBsb(fromAccount?.bsb) ?: "",
            fromAccountNumber = cdtTrfTxInf?.debtorAccount?.identification ?: fromAccount?.accountNumber ?: "",
            fromAccountBalance = fromAccount?.getBalanceAmount()?.let {
                "$it available"
            },
            toAccountBalance = (paymentDetails.value?.toPayableItemData as? AccountItemData)?.balance,
            paymentDate = createdPayment?.initiation?.requestedExecutionDate?.let { requestedExecutionDate ->
                // Use the requested execution date of the created payment, falling back to the current date
                try {
                    // Reformats the requested execution date; a parse failure or a null result
                    // falls back to today.
                    DateUtils.convertDate(requestedExecutionDate, "yyyy-MM-dd", "E, dd MMM yyyy")
                } catch (e: Exception) {
                    Logger.e(e, "Failed to format payment date: $requestedExecutionDate")
                    currentDate
                } ?: currentDate
            } ?: currentDate,
            paymentProcessingInfo = ProcessingDateMessages.getProcessingMessage(
                createdPayment?.initiation?.supplementaryData?.processingDate,
                kronosRepository,
                stringProvider
            ),
            paymentType = paymentTypeLabel(toAccount),
            payeeStatus = toAccount?.payeeStatue,
            copWarning = lookupAlertMessage(details.copAlertType)
        )
    }

    /**
     * The status comes from the submitted payment, otherwise the created one, and defaults to
     * CREATED. A null authorisers response gives API_UNAVAILABLE. Authorised with at least one
     * valid authoriser gives SUFFICIENT_AUTHORITY; unauthorised with one gives
     * INSUFFICIENT_AUTHORITY; unauthorised with none gives INSUFFICIENT_AUTHORITY_NO_APPROVERS.
     * Authorised with no valid authoriser reaches the fallback.
     */
    private fun buildAuthorizationState(details: PaymentDetails): AuthorizationState? {
        val macUserId = macUserAccountEnvironment.mac
        val paymentResponse = details.submittedPayment ?: details.createdPayment
        val status = paymentResponse?.status?.let { with(MboTaskHistoryDto.TaskStatus) { it.toTaskStatus() } }
            ?: MboTaskHistoryDto.TaskStatus.CREATED
        val authorisers = details.authorisers

        val approverScenario = when {
            // API unavailable if the authorisers response is null
            authorisers == null -> ApproverScenario.API_UNAVAILABLE

            // Check if user has sufficient authority
            authorisers.isAuthorised() && authorisers.authorisers?.isNotEmpty() == true && authorisers.authorisers?.any { it.isValidAuthoriser() } == true -> ApproverScenario.SUFFICIENT_AUTHORITY

            // Check if user has insufficient authority (authorised false)
            !authorisers.isAuthorised() && authorisers.authorisers?.isNotEmpty() == true && authorisers.authorisers?.any { it.isValidAuthoriser() } == true -> ApproverScenario.INSUFFICIENT_AUTHORITY

            // Check if user has insufficient authority and no approvers available
            !authorisers.isAuthorised() && (authorisers.authorisers.isNullOrEmpty() || authorisers.authorisers?.none { it.isValidAuthoriser() } == true) -> ApproverScenario.INSUFFICIENT_AUTHORITY_NO_APPROVERS

            // Fallback
            else -> ApproverScenario.API_UNAVAILABLE
        }

        // Submitting for approval is allowed only in the SUFFICIENT_AUTHORITY and API_UNAVAILABLE
        // scenarios. canApprove, in those scenarios, checks only that the user's mac appears in
        // the list, ignoring business rules.
        return AuthorizationState(
            canSubmitForApproval = when (approverScenario) {
                ApproverScenario.SUFFICIENT_AUTHORITY -> true
                ApproverScenario.API_UNAVAILABLE -> true
                else -> false
            },
            canApprove = when (approverScenario) {
                ApproverScenario.SUFFICIENT_AUTHORITY, ApproverScenario.API_UNAVAILABLE -> {
                    // Only show approve button if user is in authorisers list
                    authorisers?.authorisers?.any { authoriser ->
                        authoriser.authoriserId == macUserId
                    } ?: false
                }
                else -> false
            },
            paymentStatus = status,
            approverScenario = approverScenario
        )
    }

    /**
     * All four no-match types share one warning, and the unavailable and too-many-requests types
     * share another. Any other type, or null, gives no warning.
     */
    private fun lookupAlertMessage(copAlertType: LookupAlertType?): String? {
        return when (copAlertType) {
            LookupAlertType.NO_MATCH,
            LookupAlertType.NO_MATCH_RECENTLY_OPENED,
            LookupAlertType.NO_MATCH_NON_INDIVIDUAL,
            LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> {
                stringProvider.getResourceString(ErrorResources.copNoMatchWarning)
            }

            LookupAlertType.INFORMATION_UNAVAILABLE,
            LookupAlertType.TOO_MANY_REQUESTS -> {
                stringProvider.getResourceString(ErrorResources.copUnavailableWarning)
            }

            else -> null
        }
    }

    /**
     * Chosen by the runtime type of the destination; null or any other type gives the generic
     * label.
     */
    private fun paymentTypeLabel(toAccount: PayeeListItem?): String {
        return when (toAccount) {
            is AccountItemData -> "Transfer"
            is PayeeItemData -> "Pay anyone"
            is BillerItemData -> "BPAY"
            else -> "Payment"
        }
    }

    private fun getToAccountNameOrBiller(toAccount: PayeeListItem?): String {
        return when (toAccount) {
            is AccountItemData -> toAccount.accountName
            is PayeeItemData -> toAccount.accountName
            is BillerItemData -> toAccount.billerName ?: toAccount.billerCode
            else -> ""
        }
    }

    /**
     * A biller uses the variable CRN from the payment details when isVariableCrn is set, otherwise
     * its own CRN; either being null gives an empty string.
     */
    private fun getToAccountIdentifier(toAccount: PayeeListItem?): String {
        return when (toAccount) {
            is AccountItemData -> toAccount.accountNumber
            is PayeeItemData -> toAccount.accountNumber
            is BillerItemData -> (if (toAccount.isVariableCrn) paymentDetails.value?.variableCrn else toAccount.crn) ?: ""
            else -> ""
        }
    }

    /**
     * For a biller this slot holds the biller code instead of a BSB.
     */
    private fun getToAccountBsb(toAccount: PayeeListItem?): String {
        return when (toAccount) {
            is AccountItemData -> BsbFormatter.formatBsb(toAccount.bsb) ?: ""
            is PayeeItemData -> BsbFormatter.formatBsb(toAccount.bsb) ?: ""
            is BillerItemData -> toAccount.billerCode
            else -> ""
        }
    }

    companion object {
        /**
         * Key under which updateScreenState saves the screen state and the initializer restores
         * it.
         */
        private const val ScreenStateKey = "payment review state"
    }

    /**
     * Creation contract that passes in only the SavedStateHandle.
     */
    interface ViewModelFactory : ViewModelInitializer<MboPaymentReviewViewModel> {
        override fun create(state: SavedStateHandle): MboPaymentReviewViewModel
    }
}
