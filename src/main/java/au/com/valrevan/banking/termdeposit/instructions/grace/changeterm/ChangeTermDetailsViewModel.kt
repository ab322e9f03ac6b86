/*
 * Drives the change-term-details screen for a term deposit: it loads the product rates, the
 * account position and the maturity account together, then offers rollover term, payment frequency
 * and payment method choices in that order, each earlier choice resetting the later ones. All form
 * data lives in viewModelState, kept in SavedStateHandle, and each assignment to it runs
 * syncUiState through the delegate's consumer, so the UI is rebuilt on every copy. Submitting
 * collects a flow of SubmitState values into page states and, once done, copies the choices into
 * the shared MaturityInstructionsStore and navigates on. Navigation goes through a single event
 * slot that the screen clears with clearEvent.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import accounts2.AccountApi
import accountutil.getMaturityDateOrEmpty
import analytics2.Analytics
import analytics2.trackScreenWithLabel
import app.analytics4.ScreenName
import app.analytics7.AnalyticsEvents
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import logging.Logger as Logger2
import app.factory.SubmitState
import app.factory.TdMaturityAccountProvider
import app.factory.TdMaturityInstructionSubmitHandler
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.termdeposit.maturity2.PaymentMethodOptions
import app.termdeposit3.TermDepositInstructionManager
import app.util3.ImmutableList
import app.util3.RxViewModel
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Position
import au.com.valrevan.repository.termdeposit.model.DepositRate
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import au.com.valrevan.repository.termdeposit.model.findDepositRate
import app.termdeposit4.OverallTerm
import app.termdeposit4.PaymentFrequency
import app.termdeposit4.ProductRateMapper
import app.termdeposit4.TdReinvestmentOptionMatrix
import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import designsystem.FieldStyle
import app.core.roundToCents
import arrow.core.Either
import w3.error
import w3.isFailure
import idling.IdlingResourceHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.termdeposit.MaturityErrorMapper
import termdeposit.ui.MessageContent as GenericErrorMessage
import termdeposit.ui.GenericErrorMessage as GenericErrorType
import termdeposit.ui.PaymentFrequencyUiState
import termdeposit.ui.PaymentMethodUiState
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.RolloverTermUiState
import termdeposit.ui.TdBannerWithLink
import java.math.BigDecimal

class ChangeTermDetailsViewModel(
    private val savedState: SavedStateHandle,
    private val stateHolder: MaturityInstructionsStore,
    private val analytics: Analytics,
    private val accountRepository: AccountApi,
    private val termDepositRepository: TermDepositRepository,
    private val submitHandler: TdMaturityInstructionSubmitHandler,
    private val tdMaturityAccountProvider: TdMaturityAccountProvider,
    private val maturityUiHelper: TermDepositInstructionManager,
) : RxViewModel() {
    /**
     * Written only by setUiState, which syncUiState calls on every viewModelState assignment; it
     * stays Loading until the first assignment.
     */
    private val _uiStateFlow = mutableStateOf<ChangeTermDetailsUiState>(ChangeTermDetailsUiState.Loading)
    val uiState: ChangeTermDetailsUiState get() = _uiStateFlow.value

    /**
     * Single pending navigation event, null when there is nothing to handle; it stays set until
     * setEvent replaces it or clearEvent resets it.
     */
    private val _selectedEventFlow = mutableStateOf<NavigationEvent?>(null)
    val selectedPageEvent: NavigationEvent?
        get() = _selectedEventFlow.value

    /**
     * Key is null, so the entry is stored under the property name; it stays null until a balance
     * fetch succeeds, and rate lookups then use a zero available balance.
     */
    private var accountBalance: Position? by SavedStateDelegateA<Position?>(
        key = null,
        savedStateHandle = savedState,
        validator = AlwaysTrueValidatorA,
        consumer = null,
    )

    /**
     * Source for rate lookups in getFormattedRate; while it is null every rate comes out as zero.
     */
    private var termDepositProduct: TermDepositProductResponse? by SavedStateDelegateB<TermDepositProductResponse?>(
        key = null,
        savedStateHandle = savedState,
        validator = AlwaysTrueValidatorB,
        consumer = null,
    )

    /**
     * Built from the product in handleTermDepositProductResult; the term and method handlers
     * return early while it is null.
     */
    private var reinvestmentOptionMatrix: TdReinvestmentOptionMatrix? by SavedStateDelegateC<TdReinvestmentOptionMatrix?>(
        key = null,
        savedStateHandle = savedState,
        validator = AlwaysTrueValidatorC,
        consumer = null,
    )

    /**
     * Reads before the first write give the ChangeTermDetailsViewModelState created here; every
     * write calls syncUiState, so changing this property is how the screen is updated.
     */
    private var viewModelState: ChangeTermDetailsViewModelState by SavedStateDelegateWithDefault(
        key = null,
        savedStateHandle = savedState,
        defaultValue = ChangeTermDetailsViewModelState(),
        validator = AlwaysTrueValidatorD,
        consumer = ::syncUiState,
    )

    /**
     * Read from saved state on every access and throws IllegalArgumentException when absent;
     * inside fetchReinvestmentOptions that exception ends in the outer catch and a LOADING_ERROR
     * page.
     */
    private val selectedAccount: Account
        get() = savedState.get<Account>("extra_account")
            ?: throw IllegalArgumentException("Account must be provided.")

    /**
     * Analytics is sent with the current banner summary before the back event is set.
     */
    fun onBackClicked() {
        AnalyticsEvents.run {
            analytics.sendChangeTermDetails(
                "Back",
                viewModelState.getBannerSummary(),
            )
        }
        setEvent(NavigationEvent.NavigateBack)
    }

    fun clearEvent() {
        setEvent(null)
    }

    /**
     * Records the error screen, then reloads everything; fetchReinvestmentOptions first puts the
     * page back to LOADING.
     */
    fun onFetchError(message: String) {
        analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ERROR.label)
        fetchReinvestmentOptions()
    }

    /**
     * Only raises ShowError; pageState and the selections are left untouched.
     */
    fun onSubmitError(message: String) {
        analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ERROR.label)
        setEvent(NavigationEvent.ShowError)
    }

    /**
     * The selected code must match a term in the matrix, otherwise first throws
     * NoSuchElementException; that term's frequencies become the new frequency options.
     */
    fun onRollOverTermSelected(selectedOption: ReinvestmentUiOption): Unit =
        with(viewModelState) {
            if (rollOverTermState.selected == selectedOption) return // No change, so nothing to do.
            val options = reinvestmentOptionMatrix?.options ?: return
            val frequencyOptions = options
                .first { it.term.code == selectedOption.code }
                .frequencies
                .map { frequency ->
                    ReinvestmentUiOption(
                        code = frequency.code,
                        label = frequency.title,
                    )
                }
            // A new term invalidates the old frequency, method and rate, so the frequency state is
            // rebuilt from options and placeholder only, the method goes back to defaults and the
            // rate shows "0.00".
            viewModelState =
                copy(
                    account = stateHolder.state.account,
                    interestRate = "0.00",
                    rollOverTermState = rollOverTermState.copy(selected = selectedOption),
                    paymentFrequencyState = PaymentFrequencyUiState(
                        options = ImmutableList(frequencyOptions),
                        placeHolder = FieldStyle.PAYMENT_FREQUENCY,
                    ),
                    paymentMethodState = DEFAULT_PAYMENT_METHOD_STATE,
                )
        }

    /**
     * Keeps the term and the frequency options but resets the method and the "0.00" rate, since
     * the rate is only worked out once a method is chosen.
     */
    fun onPaymentFrequencySelected(selectedOption: ReinvestmentUiOption): Unit =
        with(viewModelState) {
            if (paymentFrequencyState.selected == selectedOption) return // No change, so nothing to do.
            viewModelState =
                copy(
                    account = stateHolder.state.account,
                    interestRate = "0.00",
                    paymentFrequencyState = paymentFrequencyState.copy(selected = selectedOption),
                    paymentMethodState = DEFAULT_PAYMENT_METHOD_STATE,
                )
        }

    /**
     * The rate is computed only when the matrix, a term and a frequency all exist; otherwise the
     * method choice is ignored and the state is not changed.
     */
    fun onPaymentMethodSelected(selectedOption: ReinvestmentUiOption): Unit =
        with(viewModelState) {
            if (paymentMethodState.selected == selectedOption) return // No change, so nothing to do.
            val options = reinvestmentOptionMatrix?.options ?: return
            val rollOverTerm = this.rollOverTermState.selected?.code ?: return
            val paymentFrequency = this.paymentFrequencyState.selected?.code ?: return

            // A missing position, from a failed or not yet finished fetch, is looked up as a zero
            // balance.
            val accountBalanceAvailability = accountBalance?.availableBalance ?: BigDecimal.ZERO
            // Both first calls throw NoSuchElementException if the stored codes no longer match
            // the current matrix.
            val selectedTerm = options.first { it.term.code == rollOverTerm }
            selectedTerm
                .frequencies.first { it.code == paymentFrequency }
                .let { selectedFrequency ->
                    val rate = getFormattedRate(
                        availableBalance = accountBalanceAvailability,
                        term = selectedTerm.term,
                        paymentFrequency = selectedFrequency,
                    )

                    viewModelState =
                        copy(
                            account = stateHolder.state.account,
                            interestRate = rate,
                            paymentMethodState = this.paymentMethodState.copy(selected = selectedOption),
                        )
                }
        }

    /**
     * With an invalid form or a timed-out flag the click does nothing, not even analytics.
     */
    fun onSubmitClicked(screenName: String) {
        if (viewModelState.isFormValid() && !viewModelState.isPollingTimedOut) {
            AnalyticsEvents.run {
                analytics.sendChangeTermDetails(
                    screenName,
                    viewModelState.getBannerSummary(),
                )
            }
            submitChangeTermDetails()
        }
    }

    private fun submitChangeTermDetails() {
        viewModelScope.launch {
            submitRequest()
        }
    }

    /**
     * Validity is checked again because the coroutine may run after further state changes; an
     * invalid form only clears the spinner.
     */
    private suspend fun submitRequest() {
        if (!viewModelState.isFormValid()) {
            viewModelState =
                viewModelState.copy(
                    pageState = LoadState.LOADED,
                    showSpinnerOnButton = false,
                )
            return
        }
        // Paired with the release in onCompletion, which runs on normal end, after a caught error
        // and on cancellation.
        IdlingResourceHolder.acquire()
        // The input is taken once here, so selections changed while the submit runs do not affect
        // it.
        val submitState = viewModelState.toMaturityInstructionInput()
        submitHandler.submitOrchestrator(submitState)
            .onEach {
                // Started puts the spinner on the button, Polling moves the page to POLLING, both
                // error kinds end in SUBMIT_ERROR (an unmapped submit error falls back to
                // GENERIC_ERROR), and Done hands the timeout flag to handlePollingTimeout.
                when (it) {
                    is SubmitState.Started -> viewModelState =
                        viewModelState.copy(
                            pageState = LoadState.LOADED,
                            showSpinnerOnButton = true,
                        )

                    is SubmitState.Polling -> viewModelState =
                        viewModelState.copy(
                            pageState = LoadState.POLLING,
                            showSpinnerOnButton = false,
                        )

                    is SubmitState.SubmitError -> handleSubmitError(
                        with(MaturityErrorMapper) { it.errorType.toMaturityError() } ?: GenericErrorType.GENERIC_ERROR,
                    )

                    is SubmitState.Failed -> handleSubmitError(GenericErrorType.GENERIC_ERROR)
                    is SubmitState.Done -> handlePollingTimeout(it.isPollingTimedOut)
                }
            }
            .catch { throwable ->
                Logger2.e(throwable)
                // Cancellation is rethrown so it is not shown as a submit error; any other
                // throwable, Errors included, becomes GENERIC_ERROR.
                if (throwable is CancellationException) throw throwable
                handleSubmitError(GenericErrorType.GENERIC_ERROR)
            }
            .onCompletion { IdlingResourceHolder.release() }
            .collect()
    }

    /**
     * Called by the screen with the error it showed: grace-period-ended and pending-closure close
     * the screen under their own analytics screen names, a generic error keeps the form open, and
     * any other type closes it.
     */
    fun onSubmitFailed(message: String, errorType: GenericErrorMessage) {
        when (errorType) {
            TdBannerWithLink.OUTSIDE_OF_GRACE_PERIOD -> {
                analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_GRACE_ENDED.label)
                setEvent(NavigationEvent.CloseScreen)
            }

            TdBannerWithLink.PENDING_ACCOUNT_CLOSURE -> {
                analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ACCOUNT_CLOSING.label)
                setEvent(NavigationEvent.CloseScreen)
            }

            // Keeps the screen open and returns it to LOADED without the spinner so the form can
            // be submitted again.
            GenericErrorType.GENERIC_ERROR -> {
                analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ERROR.label)
                viewModelState =
                    viewModelState.copy(
                        pageState = LoadState.LOADED,
                        showSpinnerOnButton = false,
                    )
            }

            else -> {
                // Any other error both closes the screen and resets the page, in case the screen
                // stays visible.
                analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ERROR.label)
                setEvent(NavigationEvent.CloseScreen)
                viewModelState =
                    viewModelState.copy(
                        pageState = LoadState.LOADED,
                        showSpinnerOnButton = false,
                    )
            }
        }
    }

    /**
     * Both branches do the same work: every error type raises ShowError and returns the page to
     * LOADED without the spinner.
     */
    fun onPollingFailed(message: String, errorType: GenericErrorMessage) {
        analytics.trackScreenWithLabel(message, ScreenName.CHANGE_TERM_DETAILS_ERROR.label)

        when (errorType) {
            GenericErrorType.GENERIC_ERROR -> {
                setEvent(NavigationEvent.ShowError)
                viewModelState =
                    viewModelState.copy(
                        pageState = LoadState.LOADED,
                        showSpinnerOnButton = false,
                    )
            }

            else -> {
                setEvent(NavigationEvent.ShowError)
                viewModelState =
                    viewModelState.copy(
                        pageState = LoadState.LOADED,
                        showSpinnerOnButton = false,
                    )
            }
        }
    }

    /**
     * Sends analytics with the banner summary, then asks the screen to show the rate information.
     */
    fun onViewCurrentInterestRatesClicked() {
        AnalyticsEvents.run {
            analytics.sendChangeTermDetails(
                "View current interest rates",
                viewModelState.getBannerSummary(),
            )
        }
        setEvent(NavigationEvent.ShowInterestRates)
    }

    /**
     * Runs the three requests concurrently inside coroutineScope and waits for all of them; only
     * the path where every step succeeds sets LOADED, and every failure path sets LOADING_ERROR.
     */
    fun fetchReinvestmentOptions() {
        viewModelScope.launch {
            viewModelState =
                viewModelState.copy(
                    pageState = LoadState.LOADING,
                )
            try {
                coroutineScope {
                    // Product and balance calls are wrapped in runCatching so a failure becomes a
                    // Result instead of cancelling the other requests; cancellation is rethrown so
                    // scope cancellation still propagates.
                    val termDepositProductAsync = async {
                        runCatching {
                            termDepositRepository.getTermDepositProduct("TD001MBLTDA001").await()
                        }.onFailure { ex ->
                            Logger2.d("getTermDepositProduct error: $ex")
                            if (ex is CancellationException) throw ex
                        }
                    }
                    val accountBalanceAsync = async {
                        runCatching {
                            accountRepository.getPosition(selectedAccount).await()
                        }.onFailure { ex ->
                            Logger2.d("updateAccountBalance error: $ex")
                            if (ex is CancellationException) throw ex
                        }
                    }
                    // Not wrapped in runCatching: a thrown exception here, including the
                    // missing-account one, fails the whole coroutineScope and reaches the outer
                    // catch.
                    val tdMaturityAccountAsync = async {
                        tdMaturityAccountProvider.getTdMaturityAccount(
                            selectedAccount.resourceId,
                            forceRefresh = false,
                        )
                    }

                    // Awaited in order, but all three were already started, so the total wait is
                    // the slowest request.
                    val termProductResult = termDepositProductAsync.await()
                    val balanceResult = accountBalanceAsync.await()
                    val maturityResult = tdMaturityAccountAsync.await()

                    // Without the product there is no options matrix and no rates, so a product
                    // failure ends loading; a balance failure does not.
                    if (termProductResult.isFailure) {
                        setLoadingError()
                        return@coroutineScope
                    }

                    // Must run before rollOverTermState is built below, since that reads the
                    // matrix stored here.
                    handleTermDepositProductResult(termProductResult)
                    // A failed balance leaves the previous accountBalance in place and later turns
                    // on the indicative-rate banner.
                    handleAccountBalanceResult(balanceResult)

                    // Term options are rebuilt from the matrix (empty if it is null), while the
                    // earlier selection is kept, so a retry does not drop the user's term.
                    val rollOverTermState = RolloverTermUiState(
                        options = reinvestmentOptionMatrix
                            ?.options
                            ?.map { option ->
                                ReinvestmentUiOption(
                                    code = option.term.code,
                                    label = option.term.label,
                                )
                            }
                            .orEmpty()
                            .let(::ImmutableList),
                        selected = viewModelState.rollOverTermState.selected,
                    )

                    // A Left result or an account pending closure ends in LOADING_ERROR; only a
                    // Right that buildTdInstructions also maps successfully reaches LOADED.
                    when (maturityResult) {
                        is Either.Left -> {
                            Logger2.d("Fetching omni account failure: ${maturityResult.error}")
                            setLoadingError()
                        }

                        is Either.Right -> if (maturityResult.value.isPendingClosure) {
                            Logger2.d("TermDeposit account is in pending closure.")
                            setLoadingError()
                        } else {
                            when (val maturityInstructions =
                                maturityUiHelper.buildTdInstructions(
                                    selectedAccount,
                                    maturityResult.value,
                                    null
                                )) {
                                is Either.Left -> {
                                    Logger2.d("TermDeposit account mapping error: ${maturityInstructions.error}")
                                    setLoadingError()
                                }

                                is Either.Right -> {
                                    // Only the nominated account and maturity date in the shared
                                    // store's maturity account are replaced.
                                    stateHolder.updateMaturityAccount {
                                        buildMaturityAccountModel(maturityInstructions.value, it)
                                    }
                                    // The result decides whether the
                                    // existing-maturity-instructions banner is shown.
                                    val hasExistingInstructions = maturityUiHelper.isMaturityInstructionSet(
                                        maturityResult.value,
                                        selectedAccount.getMaturityDateOrEmpty()
                                    )

                                    viewModelState =
                                        viewModelState.copy(
                                            pageState = LoadState.LOADED,
                                            showSpinnerOnButton = false,
                                            account = maturityInstructions.value.account,
                                            rollOverTermState = rollOverTermState,
                                            showExistingMaturityPeriodInstructionsBanner = hasExistingInstructions,
                                            showIndicativeRateBanner = balanceResult.isFailure,
                                        )
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // CancellationException is itself an Exception, so it must be rethrown here after
                // logging; anything else turns the page into LOADING_ERROR.
                Logger2.e(ex)
                if (ex is CancellationException) throw ex
                viewModelState =
                    viewModelState.copy(
                        pageState = LoadState.LOADING_ERROR,
                    )
            }
        }
    }

    /**
     * Looks up the deposit rate by available balance, term value and frequency value; a null
     * product or no matching rate gives zero.
     */
    private fun getFormattedRate(
        availableBalance: BigDecimal,
        term: OverallTerm,
        paymentFrequency: PaymentFrequency,
    ): String =
        toPercentRate(
            termDepositProduct?.findDepositRate(
                availableBalance,
                term.value,
                paymentFrequency.value,
            ),
        ).toString()

    /**
     * Product and matrix are set together only on success, so a failed fetch keeps the earlier
     * pair.
     */
    private fun handleTermDepositProductResult(result: Result<TermDepositProductResponse>) {
        result.onSuccess { termDepositProductResponse ->
            termDepositProduct = termDepositProductResponse
            reinvestmentOptionMatrix = ProductRateMapper.toProductRateResponse(termDepositProductResponse)
        }
    }

    /**
     * On failure the previous position is kept; on success even a null position is stored.
     */
    private fun handleAccountBalanceResult(result: Result<Position?>) {
        result.onSuccess { accountBalance = it }
    }

    private fun setUiState(newState: ChangeTermDetailsUiState) {
        _uiStateFlow.value = newState
    }

    /**
     * Consumer of the viewModelState delegate, so it runs after every write to that property.
     */
    private fun syncUiState(targetState: ChangeTermDetailsViewModelState) {
        setUiState(targetState.toUiState())
    }

    /**
     * The selections are kept, so the user can resubmit after the error is shown.
     */
    private fun handleSubmitError(errorType: GenericErrorMessage) {
        viewModelState =
            viewModelState.copy(
                pageState = LoadState.SUBMIT_ERROR,
                showSpinnerOnButton = false,
                errorType = errorType,
            )
    }

    /**
     * Called when the submit flow reports Done; it copies the three choices into the shared store
     * and raises ShowSubmitting whatever the timeout flag is, only passing the flag on.
     */
    private fun handlePollingTimeout(timedOut: Boolean) {
        // Unset choices fall back to ReinvestmentUiOption.empty so the log line below can print
        // all three.
        val rollOverTerm = viewModelState.rollOverTermState.selected ?: ReinvestmentUiOption.empty
        val paymentFrequency =
            viewModelState.paymentFrequencyState.selected ?: ReinvestmentUiOption.empty
        val paymentMethod = viewModelState.paymentMethodState.selected ?: ReinvestmentUiOption.empty
        // With an invalid form nothing is stored and no navigation happens.
        if (!viewModelState.isFormValid()) {
            Logger2.d("term, payment frequency and payment method cannot be null: rollOverTerm=$rollOverTerm, paymentFrequency=$paymentFrequency, paymentMethod=$paymentMethod")
            return
        }
        stateHolder.updateSharedState { currentState ->
            currentState.copy(
                selectedRollOverTerm = rollOverTerm,
                selectedFrequency = paymentFrequency,
                selectedPaymentMethod = paymentMethod,
                isPollingTimedOut = timedOut,
            )
        }
        setEvent(NavigationEvent.ShowSubmitting)
    }

    /**
     * One slot only: a new event overwrites any event the screen has not handled.
     */
    private fun setEvent(newEvent: NavigationEvent?) {
        _selectedEventFlow.value = newEvent
    }

    /**
     * The rate string is parsed and scaled by 100: for example "0.0425" becomes 4.2500 before
     * roundToCents; a null rate or an unparsable string becomes zero.
     */
    private fun toPercentRate(depositRate: DepositRate?): BigDecimal =
        (depositRate?.rate
            ?.toBigDecimalOrNull()
            ?.multiply(BigDecimal("100"))
            ?: BigDecimal.ZERO).roundToCents()

    /**
     * Exposed through selectedPageEvent; the screen handles it and then calls clearEvent.
     */
    sealed interface NavigationEvent {
        object NavigateBack : NavigationEvent
        object CloseScreen : NavigationEvent
        object ShowError : NavigationEvent
        object ShowSubmitting : NavigationEvent
        object ShowInterestRates : NavigationEvent
    }

    /**
     * Also hides the button spinner, since loading can fail after a submit attempt.
     */
    private fun setLoadingError() {
        viewModelState =
            viewModelState.copy(
                pageState = LoadState.LOADING_ERROR,
                showSpinnerOnButton = false,
            )
    }

    private fun buildMaturityAccountModel(
        newInstructions: TdInstructionsUiModel,
        currentAccount: TdMaturityAccountUiModel,
    ): TdMaturityAccountUiModel =
        currentAccount.copy(
            nominatedAccount = newInstructions.nominatedAccount,
            maturityDate = newInstructions.maturityDate
        )

    /**
     * LOADING and LOADING_ERROR belong to fetchReinvestmentOptions, while POLLING and SUBMIT_ERROR
     * come from the submit flow.
     */
    enum class LoadState { LOADING, LOADED, LOADING_ERROR, SUBMIT_ERROR, POLLING }

    companion object {
        // Payment method selection as it is before any method has been chosen.
        private val DEFAULT_PAYMENT_METHOD_STATE = PaymentMethodUiState(
            options = PaymentMethodOptions.defaultOptions,
            placeHolder = FieldStyle.PAYMENT_METHOD,
        )
    }
}
