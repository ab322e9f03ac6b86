package app.payee4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.clock.TimeProvider
import app.constants3.PayeeListItem
import app.core.ApiException2
import app.logging.Logger
import app.mbo.ErrorMessageMapper
import app.mbo.payments.MboPaymentService
import app.payments.inject.PaymentDetails
import app.rx.AuthCodeFetcher
import formatting.TextSanitizer
import app.util3.ConsumableHolder
import app.util3.RxViewModel
import app.util3.ViewModelInitializer
import au.com.valrevan.mbo.repository.payee.model.MboBillerPaymentValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboEntryMethod
import au.com.valrevan.mbo.repository.payee.model.MboPaymentMethod
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import payee.PayeeService2
import payments.ui.screen.PaymentDetailState
import payments.ui.screen.PaymentError

class MboEnterPaymentDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val paymentDetails: MutableState<PaymentDetails?>,
    private val paymentIdState: MutableState<String?>,
    private val mboPaymentsRepository: MboPaymentService,
    private val mboPayeeRepository: PayeeService2,
    private val mboServiceErrorHandlerImpl: ErrorMessageMapper,
    private val kronosRepository: TimeProvider,
) : RxViewModel() {

    /**
     * Restores the saved state when the handle has one, otherwise builds it from paymentDetails
     * and saves it at once.
     */
    private val screenState = mutableStateOf<PaymentDetailState>(loadScreenState())

    private val eventState = mutableStateOf<ConsumableHolder<Event>?>(null)

    /** Emit an event to the UI layer */
    private fun setEvent(event: ConsumableHolder<Event>) {
        eventState.value = event
    }
    /** Update screen state and save */
    private fun updateScreenState(update: (PaymentDetailState) -> PaymentDetailState) {
        // Every change is also written to the SavedStateHandle, so a reload through
        // loadScreenState returns the latest state.
        screenState.value = update(screenState.value)
        saveScreenState(screenState.value)
    }

    /**
     * Handle screen entry: load or create the screen state, set the screen type, available
     * balance and Next button state, clear the payment description for biller payments
     * and load authorisers.
     */
    fun onEnterScreen() {
        // The entered amount and descriptions are kept, while balance, screen type and Next state
        // are recomputed and both errors are cleared on every entry.
        val loadedState = loadScreenState()
        updateScreenState { state ->
            val availableText = getAvailableBalanceText()
            val isAmountValid = isAmountValid(loadedState)
            val payableItem = paymentDetails.value?.toPayableItemData
            // A null or unrecognised destination item falls back to the transfer screen.
            val updatedState = loadedState.copy(
                available = availableText,
                screenType = when (payableItem) {
                    is PayeeListItem.AccountItemData -> PaymentDetailState.ScreenType.SCREEN_TRANSFER
                    is PayeeListItem.PayeeItemData -> PaymentDetailState.ScreenType.SCREEN_PAYEE_PAYMENT
                    is PayeeListItem.BillerItemData -> PaymentDetailState.ScreenType.SCREEN_BILLER_PAYMENT
                    else -> PaymentDetailState.ScreenType.SCREEN_TRANSFER
                },
                isNextButtonEnabled = isAmountValid,
                serviceError = null,
                amountError = null,
            )
            updatedState
        }
        // Clear the description for payment on biller payment
        if (currentScreenState().screenType == PaymentDetailState.ScreenType.SCREEN_BILLER_PAYMENT) {
            // Biller payments carry no payment description, so it is cleared both in the shared
            // details and in the field; onClickNext also sends null for it.
            paymentDetails.value = paymentDetails.value?.copy(paymentDescription = "")
            updateScreenState { it -> it.copy(descriptionForPayment = "") }
        }
        loadAuthorisers()
    }

    /**
     * Handle refresh: clear the service error and re-validate the amount.
     */
    fun onRefresh() {
        refreshScreenState()
    }

    /** Clear the service error and biller validation flag, and re-validate the amount. */
    private fun refreshScreenState() {
        // Resetting isBillerPaymentValidated makes the next blur or Next tap run the server check
        // again.
        val state = currentScreenState()
        val isAmountValid = isAmountValid(state)
        updateScreenState { it ->
            it.copy(
                isNextButtonEnabled = isAmountValid,
                serviceError = null,
                isBillerPaymentValidated = false,
            )
        }
    }

    // ==================================================================================
    // Business Intent Handling
    // ==================================================================================

    /**
     * Handle amount input change.
     */
    fun onAmountChanged(amount: String) {
        // The refresh runs first so a new amount is re-checked with the biller; revalidateAmount
        // then overwrites Next and amountError using the new amount.
        refreshScreenState()
        updateScreenState { it ->
            it.copy(amount = amount )
        }
        revalidateAmount()
    }

    /**
     * Handle description input change (at most 35 characters).
     */
    fun onDescriptionChanged(description: String): String {
        val noNewLines = with(TextSanitizer) { description.sanitize() }
        // Sanitized text is cut to its first 35 characters; for example, 40 characters become the
        // first 35. The accepted value is returned so the field can show it.
        val truncated = if (noNewLines.length > 35) noNewLines.take(35) else noNewLines
        val trimmed = truncated

        updateScreenState { it ->
            it.copy(
                descriptionForYou = trimmed,
            )
        }
        revalidateAmount()
        return trimmed
    }

    /**
     * Handle short description input change (at most 18 characters).
     */
    fun onShortDescriptionChanged(description: String): String {
        val noNewLines = with(TextSanitizer) { description.sanitize() }
        // Same rule as the long description with an 18-character limit; for example, 20 characters
        // keep the first 18.
        val truncated = if (noNewLines.length > 18) noNewLines.take(18) else noNewLines
        val trimmed = truncated
        updateScreenState { it ->
            it.copy(
                descriptionForPayment = trimmed,
            )
        }
        revalidateAmount()
        return trimmed
    }

    /**
     * Handle amount field focus change.
     * When focus is lost, a biller payment is validated.
     */
    fun onAmountFocusChanged(hasFocus: Boolean) {
        Logger.debug("onAmountFocusChanged(hasFocus=$hasFocus)")
        // Only losing focus triggers the check; validateBillerPayment itself returns early for
        // non-biller payments or an invalid amount.
        if (!hasFocus) {
            // Trigger biller validation on blur for BILLER payments.
            validateBillerPayment()
        }
    }

    /**
     * User tapped Next: validate a biller payment if not done yet, store the entered
     * details and create the payment. Loading is cleared on every exit.
     */
    fun onClickNext() {
        viewModelScope.launch {
            try {
                // Loading is set before validation, and isInputLocked reads it after the join.
                updateScreenState { it.copy(isLoading = true) }

                if (!currentScreenState().isBillerPaymentValidated) {
                    // Joining waits for the validation job, so its serviceError and
                    // isBillerPaymentValidated are in state before they are read. That job never
                    // rethrows, so the join completes normally.
                    validateBillerPayment().join()
                    // Continues only while isLoading is still true and validation showed no service
                    // error; otherwise it returns and the finally block clears loading.
                    if (isInputLocked() || currentScreenState().serviceError != null) {
                        return@launch
                    }
                }

                val state = currentScreenState()
                // Only the amount range is checked here; an invalid amount returns without any
                // message.
                if (!isAmountValid(state)) return@launch

                val currentDetails = paymentDetails.value ?: PaymentDetails()
                // Strips "$" and ",", for example "$1,234.50" becomes "1234.50" and then 1234.50
                // as a BigDecimal.
                val amountText = state.amount.replace("$", "").replace(",", "")
                val amountBigDecimal = amountText.toBigDecimalOrNull()
                val descriptionForYou: String? = state.descriptionForYou
                val descriptionForPayment: String? = state.descriptionForPayment

                val updatedDetails = currentDetails.copy(
                    amount = amountBigDecimal,
                    descriptionForYou = descriptionForYou,
                    paymentDescription = if (currentScreenState().screenType != PaymentDetailState.ScreenType.SCREEN_BILLER_PAYMENT) {
                        descriptionForPayment
                    } else {
                        null
                    },
                )

                // Stored before the request so createPaymentInternal copies the created payment
                // onto these details.
                paymentDetails.value = updatedDetails
                createPaymentInternal(updatedDetails)

                updateScreenState { it.copy(isLoading = false) }
                // Dismiss is emitted only after the payment request returned without throwing.
                setEvent(Event.Dismiss.toEvent())

            } catch (throwable: Throwable) {
                // Rethrows when the coroutine was cancelled, so cancellation is not reported as a
                // failed payment.
                ensureActive()
                Logger.error(throwable, "Failed to create payment")
                // Client errors appear inline, flagged as an amount error from the first error
                // code only; all other failures show an error toast.
                if (throwable is BusinessMacServiceThrowable && throwable.kind == KIND_CLIENT_ERROR) {
                    val errorCode = mboServiceErrorHandlerImpl.getErrorCodes(throwable).firstOrNull()
                    val isAmountError = errorCode?.let { with(ErrorMessageMapper) { it.isAmountError() } } ?: false
                    showValidationError(mboServiceErrorHandlerImpl.getErrorMessage(throwable), isAmountError)
                } else {
                    setEvent(
                        Event.ShowToast(
                            message = mboServiceErrorHandlerImpl.getErrorMessage(throwable),
                            toastType = ToastHelper.ToastType.ERROR
                        ).toEvent()
                    )
                }
            } finally {
                updateScreenState { it.copy(isLoading = false) }
            }
        }
    }

    // ==================================================================================
    // State Management Implementation
    // ==================================================================================

    /**
     * Format amount as string
     */
    private fun formatAmount(): String {
        // For example, an amount of 12.50 becomes "$12.50", and no amount gives "".
        return paymentDetails.value?.amount?.let { "$$it" } ?: ""
    }

    /**
     * Get available balance from state
     */
    private fun getAvailableBalanceText(): String {
        val availableBalance = paymentDetails.value
            ?.fromPayableItemData
            ?.balance
            ?.let { "Available $it" }
        // Falls back when there is no source item or no balance.
        return availableBalance ?: "Available $0.00"
    }

    /**
     * Get account name from state
     */
    private fun getAccountName(): String {
        return paymentDetails.value?.descriptionForYou ?: ""
    }

    /**
     * Get payee name from state
     */
    private fun getPayeeName(): String {
        return paymentDetails.value?.paymentDescription ?: ""
    }

    /**
     * Load the saved screen state, or build and save the initial one from payment details.
     */
    private fun loadScreenState(): PaymentDetailState {
        // Saved state always wins, and the initial state is built only when nothing is saved under
        // SAVED_STATE_KEY.
        return savedStateHandle.get<PaymentDetailState>(SAVED_STATE_KEY) ?: run {
            val availableBalance = getAvailableBalanceText()

            // Initialize amount and descriptions from paymentDetails
            val formattedAmount = formatAmount()
            val accountName = getAccountName()
            val payeeName = getPayeeName()

            val state = PaymentDetailState(
                isNextButtonEnabled = false,
                available = availableBalance,
                amount = formattedAmount,
                descriptionForYou = accountName,
                descriptionForPayment = payeeName,
            )

            saveScreenState(state)
            state
        }
    }

    /**
     * Save state to SavedStateHandle
     */
    private fun saveScreenState(state: PaymentDetailState) {
        savedStateHandle[SAVED_STATE_KEY] = state
    }

    /**
     * Show a service error and disable the Next button.
     */
    private fun showValidationError(message: String, isAmountError: Boolean) {
        updateScreenState { it ->
            it.copy(
                serviceError = PaymentError(message, isAmountError),
                isNextButtonEnabled = false
            )
        }
    }

    /**
     * Get current screen state - always from single source of truth
     */
    fun currentScreenState(): PaymentDetailState = screenState.value

    /**
     * Current event emitted to the UI layer
     */
    fun currentEvent(): ConsumableHolder<Event>? = eventState.value

    /** True when the screen is no longer loading; stops [onClickNext] after biller validation. */
    private fun isInputLocked(): Boolean = !currentScreenState().isLoading

    /**
     * Result of amount validation.
     */
    sealed class AmountValidation {
        object Valid : AmountValidation()
        data class Error(val message: String?) : AmountValidation()
        val isValid: Boolean get() = this is Valid
        val errorMessage: String? get() = (this as? Error)?.message
    }

    private fun validateAmount(state: PaymentDetailState): AmountValidation {
        val amountStr = state.amount
            .replace("$", "")
            .replace(",", "")
        val amountValue = amountStr.toDoubleOrNull()
        // A blank, unparseable or sub-cent amount is invalid with an empty message, so Next is
        // disabled without error text; for example, "$0.00" parses to 0.0 and fails.
        if (amountStr.isBlank() || amountValue == null || amountValue < 0.01) {
            return AmountValidation.Error("")
        }
        // Exactly 20,000,000 passes, while "$20,000,000.01" fails with the limit message.
        if (amountValue > 20_000_000) {
            return AmountValidation.Error("Payment amount exceeds the \$20 million limit.")
        }
        return AmountValidation.Valid
    }

    /**
     * Check if amount is valid for enabling Next button
     */
    private fun isAmountValid(state: PaymentDetailState): Boolean {
        return validateAmount(state).isValid
    }

    /**
     * Re-validate amount after user input and update state.
     * Sets isNextButtonEnabled and amountError so the UI renders without any view code.
     */
    private fun revalidateAmount() {
        // Reads the state after any updates made earlier in the same handler.
        val state = screenState.value
        val result = validateAmount(state)
        updateScreenState { it ->
            it.copy(
                isNextButtonEnabled = result.isValid,
                amountError = result.errorMessage
            )
        }
    }

    // ==================================================================================
    // Biller Validation (Server-side)
    // ==================================================================================

    /**
     * Validate BILLER payment server-side once per entry.
     */
    private fun validateBillerPayment() = viewModelScope.launch {
        try {
            val state = screenState.value
            // Skipped once validated or while Next is disabled, which covers an invalid amount and
            // a shown service error.
            if (state.isBillerPaymentValidated || !state.isNextButtonEnabled) return@launch

            val paymentDetails = paymentDetails.value ?: return@launch
            val toPayableItem = paymentDetails.toPayableItemData
            if (toPayableItem !is PayeeListItem.BillerItemData) return@launch

            Logger.debug("validateBillerPaymentForMbo() is called")

            // The amount is sent as the stripped text, and the preferred date is today as
            // yyyy-MM-dd.
            val request = MboBillerPaymentValidationRequest(
                billerCode = toPayableItem.billerCode,
                crn = paymentDetails.payeeName ?: "",
                paymentAmount = currentScreenState().amount
                    .replace("$", "")
                    .replace(",", ""),
                paymentMethod = MboPaymentMethod.DEBIT_ACCOUNT.value,
                entryMethod = MboEntryMethod.INTERNET_ONLINE_BANKING.value,
                paymentDate = kronosRepository.getDateFormatted("yyyy-MM-dd")
            )

            val response = AuthCodeFetcher.await(
                mboPayeeRepository.validateBillerPayment(request)
            )
            Logger.debug("Biller payment validation result: $response")

            // An error shows only when valid is explicitly false, a code is present and the mapper
            // has a message for it; a null valid counts as passing.
            if ((response.valid == false) && !response.validationCode.isNullOrBlank()) {
                response.validationCode?.let { validationCode ->
                    mboServiceErrorHandlerImpl.getErrorMessage(validationCode)
                        ?.let { message ->
                            showValidationError(message, with(ErrorMessageMapper) { validationCode.isAmountError() })
                        }
                }
            }

            // Mark as validated regardless of result
            updateScreenState { it -> it.copy(isBillerPaymentValidated = true) }

        } catch (throwable: Throwable) {
            ensureActive()
            Logger.error(throwable, "Failed to validate biller payment")
            // Only a client error with a message marks the check done. Other failures leave it
            // unvalidated, so the next blur or Next tap retries.
            if (throwable is BusinessMacServiceThrowable && throwable.kind == KIND_CLIENT_ERROR) {
                mboServiceErrorHandlerImpl.getThrowableMessage(throwable)?.let { message ->
                    val errorCode = mboServiceErrorHandlerImpl.getErrorCodes(throwable).firstOrNull()
                    val isAmountError = errorCode?.let { with(ErrorMessageMapper) { it.isAmountError() } } ?: false
                    showValidationError(message, isAmountError)
                    updateScreenState { it.copy(isBillerPaymentValidated = true) }
                }
            }
        }
    }

    /**
     * Create the payment for the source account and store the created payment and its id.
     */
    private suspend fun createPaymentInternal(details: PaymentDetails) {
        // These ApiException2 throws reach the catch in onClickNext.
        val fromAccount = details.fromPayableItemData
            ?: throw ApiException2("Cannot create payment: fromPayableItemData is null")
        val accountResourceId = fromAccount.resourceId
            ?: throw ApiException2("Account resource ID is null. fromAccount: $fromAccount")
        val today = kronosRepository.getDateFormatted("yyyy-MM-dd")
        val request = details.toPaymentRequest(today)
        Logger.debug("Creating payment for account: $accountResourceId")
        val createdPayment = AuthCodeFetcher.await(mboPaymentsRepository.createPayment(accountResourceId, request))
        paymentDetails.value = paymentDetails.value?.copy(createdPayment = createdPayment)
        // The id is null when the response has no initiation.
        paymentIdState.value = createdPayment.initiation?.instructionIdentification

    }

    fun Event.toEvent(): ConsumableHolder<Event> = ConsumableHolder(this)

    // ==================================================================================
    // Authoriser Loading
    // ==================================================================================

    /**
     * Load or refresh authorisers for the current payment details.
     *
     * Rules:
     * - Uses MboPaymentsRepository to fetch authorisers.
     * - Updates paymentDetails only; does NOT create payment.
     */
    private fun loadAuthorisers() {
        // If authorisers already loaded or not required, skip
        val existingAuthorisers = paymentDetails.value?.authorisers
        // Only an explicit isAuthorised of true skips loading; null authorisers are loaded.
        if (existingAuthorisers?.isAuthorised() == true) {
            Logger.debug("Authorisers already loaded or not required.")
            return
        }

        viewModelScope.launch {
            try {
                // This snapshot supplies the account; after the request only the authorisers of the
                // latest paymentDetails value are replaced.
                val currentDetails = paymentDetails.value
                    ?: throw ApiException2("Payment details are null. Cannot load authorisers.")

                val accountId = currentDetails.fromPayableItemData?.accountNumber
                    ?: throw ApiException2("From account resource ID is null. Cannot load authorisers.")

                val updatedAuthorisers = try {
                    val response = AuthCodeFetcher.await(
                        mboPaymentsRepository.getAuthorisers(
                            intentSubtype = MboAuthorisersRequestDto.IntentSubtype.INTERNAL,
                            accountIds = listOf(accountId)
                        )
                    )
                    // Invalid authorisers are dropped, and a missing list becomes empty.
                    val validAuthorisers = response.authorisers?.filter { it.isValidAuthoriser() } ?: emptyList()
                    response.copy(
                        authorisers = validAuthorisers,
                    )
                } catch (throwable: Throwable) {
                    // Authorisers are optional; a failure leaves them null
                    ensureActive()
                    Logger.error(throwable, "Failed to load authorisers for account ID: $accountId")
                    // A failed fetch still writes null authorisers into paymentDetails.
                    null
                }

                // Update paymentDetails with loaded authorisers (or null if failed)
                paymentDetails.value = paymentDetails.value?.copy(authorisers = updatedAuthorisers)

            } catch (throwable: Throwable) {
                // Reached when the details or the account number is missing; paymentDetails stays
                // unchanged then.
                Logger.error(throwable, "Failed to load authorisers")
                // Do not update paymentDetails on error - keep existing value
            }
        }
    }

    // ==================================================================================
    // Constants
    // ==================================================================================

    companion object {
        private const val SAVED_STATE_KEY = "screen_state"
        /**
         * Matched against BusinessMacServiceThrowable.kind to choose inline errors over a toast.
         */
        private const val KIND_CLIENT_ERROR = "client error"
    }

    interface ViewModelFactory : ViewModelInitializer<MboEnterPaymentDetailsViewModel> {
        override fun create(state: SavedStateHandle): MboEnterPaymentDetailsViewModel
    }

    sealed class Event {
        class ShowToast(val message: String, val toastType: ToastHelper.ToastType) : Event()
        object Dismiss : Event() // Triggered after payment creation
    }
}
