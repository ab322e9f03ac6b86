/*
 * Drives an add-or-edit payee form with two tabs, a bank account payee and a biller, and hands the
 * chosen payee to the payment flow. Every state change goes through updateScreenState or
 * updateViewModelState, which replace the immutable ViewModelState held in Compose state and write
 * it into SavedStateHandle under STATE_KEY. Field callbacks sanitize input, drop stale validation
 * and duplicate results, and start cancellable coroutine jobs that check the BSB, biller code and
 * CRN against mboPayeeRepository. onClickUse is the submit path: for bank accounts with the CoP
 * flag it runs a lookup and a duplicate check in parallel, caches the result and acts on a second
 * Use; otherwise it awaits validation and saves through addPayee or editPayee. The success paths
 * write the chosen payee into the shared paymentDetails state, and server duplicate codes become
 * DuplicateCheckResult values that drive the save toggles and alerts.
 */
package app.payee4

import app.payments.alert.PayeeAlertMessages
import analytics2.Analytics
import analytics.trackScreenClick
import analytics2.trackScreenWithSubName
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeBankAccount
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeBpayBiller
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeError
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeRequest
import au.com.valrevan.mbo.repository.payee.model.MboBillerValidation
import au.com.valrevan.mbo.repository.payee.model.MboBsbValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboDuplicatePayee
import au.com.valrevan.mbo.repository.payee.model.MboPayee
import au.com.valrevan.mbo.repository.payee.model.PayeeValidationResult
import au.com.valrevan.mbo.service.api.MboErrorResponse
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import au.com.valrevan.repository.payee.model.canContinueToNextStep
import au.com.valrevan.repository.payee.model.getLookupAlertType
import app.util3.RxViewModel
import app.util3.ResourceProvider as StringProvider
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import app.core.AppException
import app.core.FeatureFlags as FeatureFlagManager
import core.toDisplayName
import app.payments.inject.PaymentDetails
import app.mbo.ErrorMessageMapper
import featureflags.isCoPEnabled
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.constants3.PayeeListItem as ItemData
import payments.PaymentResources
import payee.PayeeService2 as PayeeService
import res.ErrorResources
import payments.ui.screen.DialogMessage
import payments.ui.screen.DuplicateCheckResult
import payments.ui.screen.MboAddPayeeScreenState
import payments.ui.screen.PayeeType
import formatting.TextSanitizer
import text.sanitize
import timber.log.Timber

/**
 * paymentDetails is a state holder shared with the caller. Each success path replaces its value
 * with a fresh PaymentDetails that keeps only fromPayableItemData from the old value and sets the
 * target payee.
 */
class MboAddPayeeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val paymentDetails: MutableState<PaymentDetails?>,
    private val mboPayeeRepository: PayeeService,
    private val mboServiceErrorHandlerImpl: ErrorMessageMapper,
    private val stringProvider: StringProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val analytics: Analytics
) : RxViewModel() {
    /**
     * One handle per validation kind. A new validation of that kind cancels the running one, so
     * the result for an older input is not written over newer state. A job clears its own handle
     * when it runs to the end.
     */
    private var bsbValidationJob: Job? = null
    private var billerValidationJob: Job? = null
    private var crnValidationJob: Job? = null
    /**
     * onClickUse cancels and replaces this job, so only the coroutine from the latest tap keeps
     * running.
     */
    private var clickUseJob: Job? = null

    /**
     * Restored from SavedStateHandle when an earlier instance saved it, otherwise defaults. Backed
     * by mutableStateOf, so composables that read uiState recompose whenever the whole value is
     * replaced.
     */
    private var viewModelState: ViewModelState by mutableStateOf(
        savedStateHandle.get<ViewModelState>(STATE_KEY) ?: ViewModelState()
    )

    /**
     * Derived on each read from viewModelState, so it never holds a stale copy.
     */
    private val screenState: MboAddPayeeScreenState get() = viewModelState.screenState

    val uiState: MboAddPayeeScreenState get() = screenState

    /**
     * The flag value is read here and overwrites any value that came back with restored state.
     */
    init {
        updateScreenState {
            copy(isBbCoPEnabled = featureFlagManager.isCoPEnabled())
        }
    }

    /**
     * The lambda runs with the current MboAddPayeeScreenState as receiver, so copy() inside it
     * keeps every field it does not name. Inside the lambda, helpers such as isCurrentFormValid
     * still see the state from before this update, because viewModelState is only replaced after
     * the lambda returns.
     */
    private fun updateScreenState(update: MboAddPayeeScreenState.() -> MboAddPayeeScreenState) {
        viewModelState = viewModelState.copy(screenState = screenState.update())
        savedStateHandle[STATE_KEY] = viewModelState
    }

    /**
     * Same persistence rule as updateScreenState, for fields outside the screen state. Writing the
     * saved state after every change keeps it in step with what is shown.
     */
    private fun updateViewModelState(update: ViewModelState.() -> ViewModelState) {
        viewModelState = viewModelState.update()
        savedStateHandle[STATE_KEY] = viewModelState
    }

    /**
     * Must be called after any field or validation change, because isUseButtonEnabled is stored
     * rather than computed on read.
     */
    private fun refreshScreenState() {
        updateScreenState {
            copy(isUseButtonEnabled = isCurrentFormValid())
        }
    }

    private fun setBillerLoadingState() {
        updateScreenState {
            copy(isValidatingBiller = true)
        }
    }

    private fun clearBillerLoading() {
        updateScreenState {
            copy(isValidatingBiller = false)
        }
    }

    private fun setBsbLoadingState() {
        updateScreenState {
            copy(isValidatingBsb = true)
        }
    }

    private fun clearBsbLoading() {
        updateScreenState {
            copy(isValidatingBsb = false)
        }
    }

    private fun setCrnLoadingState() {
        updateScreenState {
            copy(isValidatingCrn = true)
        }
    }

    private fun clearCrnLoading() {
        updateScreenState {
            copy(isValidatingCrn = false)
        }
    }

    private fun setUseLoadingState() {
        updateScreenState {
            copy(isUseInProgress = true)
        }
    }

    private fun clearUseLoading() {
        updateScreenState {
            copy(isUseInProgress = false)
        }
    }

    /**
     * Clears the field errors of both tabs but keeps every entered value, so switching back shows
     * the earlier input without its errors.
     */
    fun onPayeeTypeSelected(payeeType: PayeeType) {
        updateScreenState {
            copy(
                selectedTab = payeeType,
                bsbError = null,
                accountNumberError = null,
                accountNameError = null,
                billerCodeError = null,
                referenceNumberError = null,
                billerNicknameError = null,
                isUseButtonEnabled = isCurrentFormValid()
            )
        }
    }

    /**
     * Replaces the whole state rather than copying it, so validation results, duplicate data and
     * CoP cache from a previous payee are dropped. The original* fields let handlePayeeWithCoP
     * notice when nothing was edited.
     */
    fun onPayeeItemSelected(payeeItemData: ItemData.PayeeItemData) {
        val isCoPEnabled = featureFlagManager.isCoPEnabled()
        updateViewModelState {
            ViewModelState(
                screenState = MboAddPayeeScreenState(
                    isEditMode = true,
                    selectedTab = PayeeType.PAYEE,
                    bsb = payeeItemData.bsb,
                    accountNumber = payeeItemData.accountNumber,
                    accountName = payeeItemData.accountName,
                    fiCode = payeeItemData.fiCode,
                    savePayee = true,
                    isBbCoPEnabled = isCoPEnabled
                ),
                isEditMode = true,
                originalBsb = payeeItemData.bsb,
                originalAccountNumber = payeeItemData.accountNumber,
                originalAccountName = payeeItemData.accountName,
                originalPayeeId = payeeItemData.payeeId
            )
        }
        // The fresh state has selectedBsb null, so a full BSB is looked up again to fill
        // selectedBsb and fiCode. For example "062000" has six digits and is validated; "06200" is
        // not.
        if (payeeItemData.bsb.length == BSB_LENGTH) {
            validateBsb(payeeItemData.bsb)
        }
    }

    /**
     * Ignored on the biller tab, so a stray toggle event cannot change the bank account payee's
     * save choice.
     */
    fun onSavePayeeChanged(savePayee: Boolean) {
        if (screenState.selectedTab != PayeeType.PAYEE) return

        updateScreenState {
            copy(
                savePayee = savePayee
            )
        }
    }

    /**
     * Ignored on the bank account tab, for the same reason as onSavePayeeChanged.
     */
    fun onSaveBillerChanged(saveBiller: Boolean) {
        if (screenState.selectedTab != PayeeType.BILLER) return

        // Flipping the toggle dismisses a pending exact or account duplicate alert. A nickname
        // duplicate stays, because savePayee resolves it by saving with override when
        // billerDuplicateAlert is DUPLICATED_NICKNAME.
        if (saveBiller != screenState.saveBiller &&
            screenState.billerDuplicateAlert != DuplicateCheckResult.NONE &&
            screenState.billerDuplicateAlert != DuplicateCheckResult.DUPLICATED_NICKNAME
        ) {
            // clearBillerDuplicateState may set saveBiller to true, but the update below replaces
            // it with the value the user chose.
            clearBillerDuplicateState()
        }
        updateScreenState {
            copy(
                saveBiller = saveBiller
            )
        }
    }

    // Account Details
    fun onAccountNameChanged(accountName: String) {
        // A name change invalidates any CoP lookup and duplicate result for the old name, so
        // everything below runs only when the sanitized value actually differs.
        if (screenState.selectedTab != PayeeType.PAYEE) return

        // Cut to 32 characters before sanitize, so the stored name never exceeds 32 characters
        // unless sanitize lengthens it.
        val sanitizedAccountName = sanitize(accountName.take(32))
        if (sanitizedAccountName != screenState.accountName) {
            if (screenState.payeeDuplicateAlert != DuplicateCheckResult.NONE) {
                clearPayeeDuplicateState(true)
            }
            // Clearing the cache key means the next Use performs a new lookup instead of
            // confirming the old one.
            resetCopFlowState()
            updateScreenState {
                copy(
                    accountName = sanitizedAccountName,
                    accountNameError = null,
                    copCompleted = false,
                    copAlertType = null,
                    copPayeeName = null,
                    copErrorState = null
                )
            }
        }
        // Runs even when the value is unchanged, so the Use button also reflects validation that
        // finished in between.
        refreshScreenState()
    }

    fun onAccountNameFocusLost(accountName: String) {
        if (screenState.selectedTab != PayeeType.PAYEE) return

        // Unlike the submit check, an empty name gives no error, so leaving an untouched field is
        // quiet; a name of only spaces, such as "   ", gets ACCOUNT_NAME_ERROR.
        val accountNameError = getAccountNameFocusError(accountName)
        updateScreenState {
            copy(accountNameError = accountNameError)
        }
    }

    fun onAccountNumberChanged(accountNumber: String) {
        if (screenState.selectedTab != PayeeType.PAYEE) return

        // Keeps digits only and at most nine of them: "12-345 678 90" becomes "123456789".
        val sanitizedAccountNumber = accountNumber.filter { it.isDigit() }.take(9)
        if (sanitizedAccountNumber != screenState.accountNumber) {
            if (screenState.payeeDuplicateAlert != DuplicateCheckResult.NONE) {
                clearPayeeDuplicateState(true)
            }
            resetCopFlowState()
            // accountNameError is cleared as well, since handleCoPLookupResult puts the
            // too-many-requests message there and that message concerns the whole set of details.
            updateScreenState {
                copy(
                    accountNumber = sanitizedAccountNumber,
                    accountNumberError = null,
                    accountNameError = null,
                    copCompleted = false,
                    copAlertType = null,
                    copPayeeName = null,
                    copErrorState = null
                )
            }
        }
        refreshScreenState()
    }

    fun onAccountNumberFocusLost(accountNumber: String) {
        if (screenState.selectedTab != PayeeType.PAYEE) return

        // Non-digits are stripped first, matching what onAccountNumberChanged stores.
        val accountNumberError = getAccountNumberFocusError(accountNumber.filter { it.isDigit() })
        updateScreenState {
            copy(accountNumberError = accountNumberError)
        }
    }

    fun onBsbChanged(bsb: String) {
        if (screenState.selectedTab != PayeeType.PAYEE) return

        // Keeps at most six digits, so "062-000" becomes "062000".
        val sanitizedBsb = bsb.filter { it.isDigit() }.take(BSB_LENGTH)
        // Any real change drops a shown duplicate result, because it was computed for the old BSB.
        if (sanitizedBsb != screenState.bsb && screenState.payeeDuplicateAlert != DuplicateCheckResult.NONE) {
            clearPayeeDuplicateState(true)
        }

        if (sanitizedBsb != screenState.bsb) {
            resetCopFlowState()
            updateScreenState {
                copy(
                    bsb = sanitizedBsb,
                    fiCode = null,
                    bsbError = null,
                    accountNameError = null,
                    copCompleted = false,
                    copAlertType = null,
                    copPayeeName = null,
                    copErrorState = null
                )
            }
            // selectedBsb is dropped so isBankAccountFormValid and getBsbError fail until the new
            // BSB has been looked up.
            updateViewModelState {
                copy(selectedBsb = null)
            }
        }

        // Called even when the BSB did not change; validateBsb returns early when selectedBsb
        // already matches, so no request is repeated.
        if (sanitizedBsb.length == BSB_LENGTH) validateBsb(sanitizedBsb)
        refreshScreenState()
    }

    /**
     * Returns the started job so a caller can wait for it, or null when nothing was started.
     */
    fun onBsbFocusLost(bsbCode: String): Job? {
        // While Use runs, onClickUse is waiting on its own validateBsb job; another call would
        // cancel that job through bsbValidationJob.
        if (isUseInProgress()) return null
        if (screenState.selectedTab != PayeeType.PAYEE) return null

        return validateBsb(bsbCode.filter { it.isDigit() }.take(BSB_LENGTH))
    }

    // Biller Details
    fun onBillerCodeChanged(billerCode: String) {
        if (screenState.selectedTab != PayeeType.BILLER) return

        // Keeps at most ten digits.
        val sanitizedBillerCode = billerCode.filter { it.isDigit() }.take(10)

        // Any real change to the code dismisses a shown biller duplicate alert, because it was
        // computed for the old code.
        if (sanitizedBillerCode != screenState.billerCode && screenState.billerDuplicateAlert != DuplicateCheckResult.NONE) {
            clearBillerDuplicateState()
        }

        if (sanitizedBillerCode != screenState.billerCode) {
            // billerShortName and both errors are cleared because they described the previous
            // code; a CRN error only has meaning for the biller it was checked against.
            updateScreenState {
                copy(
                    billerCode = sanitizedBillerCode,
                    billerShortName = null,
                    billerCodeError = null,
                    referenceNumberError = null
                )
            }
        }

        // Compared with the validated biller, not with the previous input. If "12345" was
        // validated and the user types "123456", the biller and the CRN result are dropped, since
        // a CRN is checked per biller.
        if (sanitizedBillerCode != viewModelState.selectedBiller?.billerCode) {
            updateViewModelState {
                copy(
                    selectedBiller = null,
                    isCrnValid = null,
                    checkedCrn = null
                )
            }
        }
        refreshScreenState()
    }

    /**
     * No tab check here; validateBillerCode returns null on the bank account tab. Skipped during
     * Use for the same reason as onBsbFocusLost.
     */
    fun onBillerCodeFocusLost(billerCode: String): Job? {
        if (isUseInProgress()) return null

        return validateBillerCode(billerCode)
    }

    fun onBillerNicknameChanged(nickname: String) {
        if (screenState.selectedTab != PayeeType.BILLER) return

        // Same 32-character cut and sanitize as the account name.
        val sanitizedBillerNickname = sanitize(nickname.take(32))
        if (sanitizedBillerNickname != screenState.billerNickname &&
            screenState.billerDuplicateAlert != DuplicateCheckResult.NONE
        ) {
            clearBillerDuplicateState()
        }

        // Written on every call, which also clears billerNicknameError on each keystroke.
        updateScreenState {
            copy(
                billerNickname = sanitizedBillerNickname,
                billerNicknameError = null
            )
        }

        refreshScreenState()
    }

    fun onBillerNicknameFocusLost(billerNickname: String) {
        if (screenState.selectedTab != PayeeType.BILLER) return

        // Empty gives no error while editing; only a blank but non-empty nickname does.
        val billerNicknameError = getBillerNicknameFocusError(billerNickname)
        updateScreenState {
            copy(billerNicknameError = billerNicknameError)
        }
    }

    fun onReferenceNumberChanged(referenceNumber: String) {
        if (screenState.selectedTab != PayeeType.BILLER) return

        // Keeps at most 20 digits.
        val sanitizedReferenceNumber = referenceNumber.filter { it.isDigit() }.take(20)
        if (sanitizedReferenceNumber != screenState.referenceNumber &&
            screenState.billerDuplicateAlert != DuplicateCheckResult.NONE
        ) {
            clearBillerDuplicateState()
        }
        if (sanitizedReferenceNumber != screenState.referenceNumber) {
            updateScreenState {
                copy(
                    referenceNumber = sanitizedReferenceNumber,
                    referenceNumberError = null
                )
            }
        }
        // The pair isCrnValid and checkedCrn describes one checked number. If "1234" was checked
        // and the user types "12345", both are reset, so isBillerFormValid fails until the new
        // number is validated.
        if (sanitizedReferenceNumber != viewModelState.checkedCrn) {
            updateViewModelState {
                copy(
                    isCrnValid = null,
                    checkedCrn = null
                )
            }
        }
        refreshScreenState()
    }

    fun onReferenceNumberFocusLost(referenceNumber: String): Job? {
        if (isUseInProgress()) return null

        return validateReferenceNumber(referenceNumber)
    }

    /**
     * Returns the CoP flow to INITIAL and drops the cache, so the next Use runs a new lookup
     * rather than going to handleConfirmAction.
     */
    fun clearLookupResult() {
        updateScreenState {
            copy(
                copCompleted = false,
                copAlertType = null,
                copPayeeName = null,
                copErrorState = null
            )
        }
        updateViewModelState {
            copy(
                cachedCoPKey = null,
                cachedCoPResult = null,
                hasSavePayeeError = false,
                copFlowState = CopFlowState.INITIAL,
                duplicateResult = DuplicateResult.NONE
            )
        }
    }

    /**
     * Only the CoP flag survives, because the flag is read only in init and onPayeeItemSelected.
     */
    fun resetForm() {
        val isBbCopEnabled = screenState.isBbCoPEnabled
        updateViewModelState {
            ViewModelState(screenState = MboAddPayeeScreenState(isBbCoPEnabled = isBbCopEnabled))
        }
    }

    /**
     * Cancelling the previous job first means a double tap cannot run two save flows at once.
     */
    fun onClickUse(onAddPayeeSuccess: () -> Unit) {
        clickUseJob?.cancel()
        clickUseJob = viewModelScope.launch {
            when (screenState.selectedTab) {
                PayeeType.PAYEE -> {
                    // The CoP path manages its own loading flags and success callback, so it
                    // leaves before notifySuccessIfComplete and clearUseLoading run.
                    if (screenState.isBbCoPEnabled) {
                        handlePayeeWithCoP(onAddPayeeSuccess)
                        clickUseJob = null
                        return@launch
                    }
                    setUseLoadingState()
                    updateViewModelState {
                        copy(addPayeeErrors = null)
                    }
                    // Waiting makes saveBankAccountPayee see the selectedBsb and bsbError from
                    // this validation. A null job means the BSB already matched selectedBsb, an
                    // error was already shown, or validateBsbInput rejected the input.
                    validateBsb(screenState.bsb)?.join()
                    saveBankAccountPayee()
                }

                PayeeType.BILLER -> {
                    setUseLoadingState()
                    updateViewModelState {
                        copy(addBillerErrors = null)
                    }
                    // The biller check runs first because a fixed-CRN biller also checks the
                    // entered CRN. After that, validateReferenceNumber finds the number already
                    // checked, or finds referenceNumberError set, and returns null.
                    validateBillerCode(screenState.billerCode)?.join()
                    validateReferenceNumber(screenState.referenceNumber)?.join()
                    saveBillerPayee()
                }
            }
            // Decides from the saved result and the save toggles whether the form is finished. An
            // invalid form or a shown duplicate alert leaves the screen open.
            notifySuccessIfComplete(onAddPayeeSuccess)
            clearUseLoading()
            clickUseJob = null
        }
    }

    /**
     * Clears the save choice and any dialog before handing over, so returning to this screen does
     * not show the old error or save again.
     */
    fun onSuccess(onSuccess: () -> Unit) {
        updateScreenState {
            copy(
                savePayee = false,
                copErrorState = null
            )
        }
        updateViewModelState {
            copy(
                savedPayee = null,
                hasSavePayeeError = false
            )
        }
        // Hands over the bank account details as an unsaved payee: no payee id and no status.
        paymentDetails.value = PaymentDetails().copy(
            fromPayableItemData = paymentDetails.value?.fromPayableItemData,
            toPayableItemData = ItemData.PayeeItemData(
                null,
                screenState.accountName,
                screenState.bsb,
                screenState.accountNumber,
                screenState.fiCode.orEmpty(),
                null,
                0
            )
        )
        onSuccess()
    }

    /**
     * An existing error blocks a retry until the user edits the code; onBillerCodeChanged clears
     * billerCodeError.
     */
    private fun validateBillerCode(billerCode: String): Job? {
        if (screenState.selectedTab != PayeeType.BILLER) return null
        if (screenState.billerCodeError != null) return null

        val sanitizedBillerCode = billerCode.filter { it.isDigit() }.take(10)
        // When the code equals the validated biller's code, nothing is requested and null is
        // returned.
        if (sanitizedBillerCode != viewModelState.selectedBiller?.billerCode) {
            updateViewModelState {
                copy(
                    selectedBiller = null,
                    isCrnValid = null,
                    checkedCrn = null
                )
            }
            // An empty code only clears the old result; no request is sent.
            if (sanitizedBillerCode.isNotEmpty()) {
                return validateBillerWithCrnCheck(sanitizedBillerCode)
            }
        }
        return null
    }

    /**
     * The returned job also covers a follow-up CRN check, so awaiting it waits for both.
     */
    private fun validateBillerWithCrnCheck(billerCode: String): Job {
        billerValidationJob?.cancel()
        return viewModelScope.launch {
            setBillerLoadingState()
            // Fetched before the request so both failure branches below use the same text.
            val billerCodeErrorMessage =
                stringProvider.getResourceString(ErrorResources.BILLER_CODE_ERROR)
            try {
                val billerValidationResult: MboBillerValidation =
                    mboPayeeRepository.validateBiller(billerCode).await()

                if (billerValidationResult.isValid()) {
                    updateViewModelState {
                        copy(
                            selectedBiller = billerValidationResult,
                            isCrnVariable = billerValidationResult.variableCrn ?: false
                        )
                    }
                    updateScreenState {
                        copy(
                            billerShortName = billerValidationResult.billerShortName.toDisplayName(),
                            billerCodeError = null,
                            referenceNumberError = null
                        )
                    }
                    // A fixed CRN already entered is checked again against the validated biller
                    val referenceNumber = screenState.referenceNumber
                    // variableCrn null or false counts as fixed. For example, with biller "12345"
                    // validated and "987654" already entered, validateCrn runs and this job waits
                    // for it.
                    if (referenceNumber.isNotEmpty() && billerValidationResult.variableCrn != true) {
                        validateCrn(billerCode, referenceNumber)?.join()
                    }
                } else {
                    // The service answered but the code is not valid, so the same cleanup as a
                    // failed call runs and the error is shown.
                    updateViewModelState {
                        copy(
                            selectedBiller = null,
                            isCrnValid = null,
                            checkedCrn = null
                        )
                    }
                    updateScreenState {
                        copy(billerCodeError = billerCodeErrorMessage)
                    }
                }
                refreshScreenState()
            } catch (exception: Throwable) {
                // If this job was cancelled by a newer validation, ensureActive rethrows here, so
                // the older failure does not overwrite state owned by the newer job.
                ensureActive()
                Timber.tag(TAG).e(exception, "Biller validation failed")
                updateViewModelState {
                    copy(
                        selectedBiller = null,
                        isCrnValid = null,
                        checkedCrn = null
                    )
                }
                updateScreenState {
                    copy(billerCodeError = billerCodeErrorMessage)
                }
                refreshScreenState()
            }
            // Reached after success, an invalid answer or a handled failure, but not after
            // cancellation; a replacing job sets the loading flag again itself.
            clearBillerLoading()
            billerValidationJob = null
        }.also { billerValidationJob = it }
    }

    /**
     * Returns null without a request when this BSB is already validated, when an error is shown,
     * or when the input is rejected.
     */
    private fun validateBsb(bsb: String): Job? {
        if (viewModelState.selectedBsb?.bsbCode == bsb) return null
        if (screenState.bsbError != null) return null

        // Dropped before the input check, so rejected input leaves no validated BSB behind.
        updateViewModelState {
            copy(
                selectedBsb = null
            )
        }

        // For example "06200" gets BSB_ERROR and returns here, and "" returns here with no error
        // shown.
        if (!validateBsbInput(bsb)) return null

        bsbValidationJob?.cancel()
        return viewModelScope.launch {
            setBsbLoadingState()
            try {
                val bsbValidationResult: MboBsbValidation =
                    mboPayeeRepository.validateBsb(bsb).await()

                updateViewModelState {
                    copy(
                        selectedBsb = bsbValidationResult
                    )
                }
                // fiCode comes from the lookup, so what is shown always matches selectedBsb.
                updateScreenState {
                    copy(
                        fiCode = bsbValidationResult.fiCode.toDisplayName(),
                        bsbError = null
                    )
                }
                refreshScreenState()
            } catch (exception: Throwable) {
                // Same cancellation rule as in validateBillerWithCrnCheck.
                ensureActive()
                Timber.tag(TAG).e(exception, "BSB validation failed")
                updateViewModelState {
                    copy(selectedBsb = null)
                }
                updateScreenState {
                    copy(bsbError =
                        stringProvider.getResourceString(ErrorResources.BSB_ERROR))
                }
                refreshScreenState()
            }
            clearBsbLoading()
            bsbValidationJob = null
        }.also { bsbValidationJob = it }
    }

    /**
     * Always writes bsbError, which also clears an older message. The result is true only for a
     * non-empty BSB of exactly six characters: "" gives false with no error, "06200" gives false
     * with BSB_ERROR, "062000" gives true.
     */
    private fun validateBsbInput(bsb: String): Boolean {
        var bsbErrorMessage: String? = null
        if (bsb.isNotEmpty()) {
            if (bsb.isBlank()) {
                bsbErrorMessage =
                    stringProvider.getResourceString(ErrorResources.BSB_REQUIRED)
            } else if (bsb.length != BSB_LENGTH) {
                bsbErrorMessage =
                    stringProvider.getResourceString(ErrorResources.BSB_ERROR)
            }
        }
        updateScreenState {
            copy(
                bsbError = bsbErrorMessage)
        }
        return (bsbErrorMessage == null && bsb.isNotEmpty())
    }

    /**
     * Only the biller tab checks CRNs; an existing referenceNumberError blocks a repeat until the
     * number is edited.
     */
    private fun validateReferenceNumber(referenceNumber: String): Job? {
        if (screenState.selectedTab != PayeeType.BILLER) return null
        if (screenState.referenceNumberError != null) return null

        val sanitizedReferenceNumber = referenceNumber.filter { it.isDigit() }.take(20)
        // Checks again when the number differs from the last checked one or no result was
        // recorded; a known result for the same number returns null without a request.
        if (sanitizedReferenceNumber != viewModelState.checkedCrn || viewModelState.isCrnValid == null) {
            updateViewModelState {
                copy(
                    isCrnValid = null,
                    checkedCrn = null
                )
            }
            val billerCode = screenState.billerCode
            // Needs both a biller code and a number; otherwise the old result is only cleared.
            if (billerCode.isNotEmpty() && sanitizedReferenceNumber.isNotEmpty()) {
                return validateCrn(billerCode, sanitizedReferenceNumber)
            }
        }
        return null
    }

    /**
     * Records the number as checkedCrn with each result, so callers can tell whether a stored
     * result belongs to the current input.
     */
    private fun validateCrn(billerCode: String, crn: String): Job? {
        // Empty input is recorded as invalid without calling the service.
        if (billerCode.isEmpty() || crn.isEmpty()) {
            updateViewModelState {
                copy(
                    isCrnValid = false,
                    checkedCrn = crn
                )
            }
            return null
        }

        val validateCrnRequest = MboCrnValidationRequest(billerCode, crn)
        crnValidationJob?.cancel()
        return viewModelScope.launch {
            setCrnLoadingState()
            val crnErrorMessage = stringProvider.getResourceString(ErrorResources.CRN_ERROR)
            try {
                val isValid = mboPayeeRepository.validateCrn(validateCrnRequest).await().isValid()
                updateScreenState {
                    // The screen error and the stored result are set together so
                    // getReferenceNumberError and isBillerFormValid agree with what is shown.
                    copy(referenceNumberError = if (isValid) null else crnErrorMessage)
                }
                updateViewModelState {
                    copy(
                        isCrnValid = isValid,
                        checkedCrn = crn
                    )
                }
            } catch (exception: Throwable) {
                // Same cancellation rule as the other validations; any other failure counts as an
                // invalid CRN.
                ensureActive()
                Timber.tag(TAG).e(exception, "CRN validation failed")
                updateScreenState {
                    copy(referenceNumberError = crnErrorMessage)
                }
                updateViewModelState {
                    copy(
                        isCrnValid = false,
                        checkedCrn = crn
                    )
                }
            }
            clearCrnLoading()
            crnValidationJob = null
        }.also { crnValidationJob = it }
    }

    /**
     * Submit-time checks: unlike the focus checks, empty fields are errors here. getBsbError needs
     * selectedBsb, so callers await validateBsb first.
     */
    private fun validateBankAccountFields() {
        // One snapshot is read before updating, so all three checks use the same values.
        val state = screenState
        val bsbError = getBsbError(state.bsb)
        val accountNumberError = getAccountNumberError(state.accountNumber)
        val accountNameError = getAccountNameError(state.accountName)
        updateScreenState {
            copy(
                bsbError = bsbError,
                accountNumberError = accountNumberError,
                accountNameError = accountNameError
            )
        }
    }

    /**
     * Submit-time counterpart for the biller tab; the code and CRN checks rely on the stored
     * validation results, not on a new request.
     */
    private fun validateBillerFields() {
        val state = screenState
        val billerCodeError = getBillerCodeError(state.billerCode)
        val crnError = getReferenceNumberError(state.referenceNumber)
        val billerNicknameError = getBillerNicknameError(state.billerNickname)
        updateScreenState {
            copy(
                billerCodeError = billerCodeError,
                referenceNumberError = crnError,
                billerNicknameError = billerNicknameError
            )
        }
    }

    /**
     * Passes only when the six-digit BSB has a matching lookup result. "062000" with
     * selectedBsb.bsbCode "062000" gives null; the same input with selectedBsb null, after a
     * failed lookup, gives BSB_ERROR.
     */
    private fun getBsbError(bsb: String): String? {
        if (bsb.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.BSB_REQUIRED)
        }
        if (bsb.length == BSB_LENGTH && viewModelState.selectedBsb != null &&
            viewModelState.selectedBsb?.bsbCode == bsb
        ) {
            return null
        }
        return stringProvider.getResourceString(ErrorResources.BSB_ERROR)
    }

    private fun getAccountNumberError(accountNumber: String): String? {
        if (accountNumber.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.ACCOUNT_NUMBER_ERROR)
        }
        return null
    }

    /**
     * Differs from getAccountNumberError only for the empty string, which gets no error while the
     * user is still filling the form.
     */
    private fun getAccountNumberFocusError(accountNumber: String): String? {
        if (accountNumber.isEmpty()) return null
        if (accountNumber.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.ACCOUNT_NUMBER_ERROR)
        }
        return null
    }

    /**
     * Blank includes empty here, so an untouched name is an error at submit time.
     */
    private fun getAccountNameError(accountName: String): String? {
        if (accountName.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.ACCOUNT_NAME_ERROR)
        }
        return null
    }

    private fun getAccountNameFocusError(accountName: String): String? {
        if (accountName.isEmpty()) return null
        if (accountName.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.ACCOUNT_NAME_ERROR)
        }
        return null
    }

    /**
     * Codes reach the screen state cut to ten digits, so in practice the result rests on whether a
     * biller was validated.
     */
    private fun getBillerCodeError(billerCode: String): String? {
        if (billerCode.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.BILLER_CODE_REQUIRED)
        }
        if (billerCode.length <= 10 && viewModelState.selectedBiller != null) {
            return null
        }
        return stringProvider.getResourceString(ErrorResources.BILLER_CODE_ERROR)
    }

    /**
     * Passes only a positive result for exactly this number: isCrnValid true with checkedCrn
     * "1234" and input "1234" gives null; input "12345" gives CRN_ERROR.
     */
    private fun getReferenceNumberError(referenceNumber: String): String? {
        if (referenceNumber.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.REFERENCE_NUMBER_REQUIRED)
        }
        if (viewModelState.isCrnValid == true && referenceNumber == viewModelState.checkedCrn) {
            return null
        }
        return stringProvider.getResourceString(ErrorResources.CRN_ERROR)
    }

    /**
     * Submit-time check; the nickname is required for billers.
     */
    private fun getBillerNicknameError(billerNickname: String): String? {
        if (billerNickname.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.BILLER_NICKNAME_ERROR)
        }
        return null
    }

    /**
     * Focus-time check; empty is allowed while editing, blank but non-empty is not.
     */
    private fun getBillerNicknameFocusError(billerNickname: String): String? {
        if (billerNickname.isEmpty()) return null
        if (billerNickname.isBlank()) {
            return stringProvider.getResourceString(ErrorResources.BILLER_NICKNAME_ERROR)
        }
        return null
    }

    /**
     * Drops every result tied to the current bank details: a saved payee, save errors, the CoP
     * cache, the flow state and duplicate data. The next Use then starts from a new lookup.
     */
    private fun resetCopFlowState() {
        updateViewModelState {
            copy(
                savedPayee = null,
                addPayeeErrors = null,
                cachedCoPKey = null,
                cachedCoPResult = null,
                copFlowState = CopFlowState.INITIAL,
                duplicateResult = DuplicateResult.NONE,
                duplicatePayeeData = null
            )
        }
    }

    /**
     * Dismisses the biller duplicate alert. Unless forced, an exact or account match stays as
     * billerMatchingState and turns saveBiller on. With DUPLICATED_NICKNAME the matching state
     * becomes NONE and saveBiller is kept.
     */
    private fun clearBillerDuplicateState(forceClear: Boolean = false) {
        if (screenState.billerMatchingState == DuplicateCheckResult.NONE &&
            screenState.billerDuplicateAlert == DuplicateCheckResult.NONE
        ) {
            return
        }
        // Unforced, an EXACT_MATCH or DUPLICATED_PAYEE matching state is kept; anything else, or a
        // forced clear, becomes NONE.
        val billerDuplicateType = if (screenState.billerMatchingState in listOf(
                DuplicateCheckResult.EXACT_MATCH,
                DuplicateCheckResult.DUPLICATED_PAYEE
            ) && !forceClear
        ) {
            screenState.billerMatchingState
        } else {
            DuplicateCheckResult.NONE
        }
        val isSaveBiller = if (screenState.billerDuplicateAlert in listOf(
                DuplicateCheckResult.EXACT_MATCH,
                DuplicateCheckResult.DUPLICATED_PAYEE
            ) && !forceClear
        ) {
            true
        } else {
            screenState.saveBiller
        }
        updateScreenState {
            copy(
                saveBiller = isSaveBiller,
                billerMatchingState = billerDuplicateType,
                billerDuplicateAlert = DuplicateCheckResult.NONE
            )
        }
    }

    /**
     * Dismisses the bank account duplicate alert. Unforced, an exact or account match stays as
     * payeeMatchingState.
     */
    private fun clearPayeeDuplicateState(forceClear: Boolean) {
        if (screenState.payeeMatchingState == DuplicateCheckResult.NONE &&
            screenState.billerDuplicateAlert == DuplicateCheckResult.NONE
        ) {
            return
        }
        var payeeDuplicateType = DuplicateCheckResult.NONE
        if (screenState.payeeMatchingState in listOf(
                DuplicateCheckResult.EXACT_MATCH,
                DuplicateCheckResult.DUPLICATED_PAYEE
            ) && !forceClear
        ) {
            payeeDuplicateType = screenState.payeeMatchingState
        }
        // Forced, savePayee keeps its value only if the toggle was enabled; otherwise it becomes
        // true. After an EXACT_MATCH left savePayee false with the toggle disabled, a forced clear
        // sets savePayee true and enables the toggle again.
        var isSavePayee = true
        if ((!forceClear || screenState.isSavePayeeToggleEnabled) &&
            (screenState.payeeDuplicateAlert !in listOf(
                DuplicateCheckResult.EXACT_MATCH,
                DuplicateCheckResult.DUPLICATED_PAYEE
            ) || forceClear)
        ) {
            isSavePayee = screenState.savePayee
        }
        // Only a forced clear forgets the matched payee, so saveCoPVerifiedPayee can no longer
        // reuse it.
        if (forceClear) {
            updateViewModelState {
                copy(duplicatePayeeData = null)
            }
        }
        updateScreenState {
            copy(
                savePayee = isSavePayee,
                isSavePayeeToggleEnabled = if (forceClear) true else screenState.isSavePayeeToggleEnabled,
                payeeMatchingState = payeeDuplicateType,
                payeeDuplicateAlert = DuplicateCheckResult.NONE
            )
        }
    }

    /**
     * Returns null when no usable answer exists; handleCoPLookupResult then treats it as
     * unavailable information.
     */
    private suspend fun performCoPLookup(bsb: String, accountNumber: String, accountName: String): PayeeLookupResponse? {
        return try {
            mboPayeeRepository.lookupPayee(bsb, accountNumber, accountName).await()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable, "CoP lookup API call failed")
            // Only service errors carrying codes are kept. A BusinessMacServiceThrowable whose
            // error response lists one code gives a response holding just that code, which
            // getLookupAlertType can classify; any other throwable returns null.
            val errorCodes = (throwable as? BusinessMacServiceThrowable)?.macError?.let { error ->
                when (error) {
                    is MboErrorResponse -> error.errors?.mapNotNull { it.code }
                    is ErrorResponse -> error.errorsList?.mapNotNull { it.code }
                    else -> null
                }
            } ?: return null

            if (errorCodes.isNotEmpty()) {
                PayeeLookupResponse(errorCodes = errorCodes)
            } else {
                null
            }
        }
    }

    /**
     * Asks the service whether saving these details would make a duplicate, without saving. The
     * request matches what saveBankAccountPayee sends, plus the original payee id in edit mode.
     */
    private suspend fun performDuplicateCheck(): PayeeValidationResult? {
        val request = MboAddPayeeRequest(
            MboPayeeDto.PayeeType.BANK_ACCOUNT,
            screenState.accountName,
            MboAddPayeeBankAccount(
                screenState.accountNumber,
                screenState.accountName,
                screenState.bsb,
                viewModelState.selectedBsb?.fiCode.orEmpty()
            ),
            payeeId = if (viewModelState.isEditMode) viewModelState.originalPayeeId else null
        )

        // A failed check returns null; handlePayeeWithCoP then records a *_DUPLICATE_CHECK_FAILED
        // flow state.
        return try {
            mboPayeeRepository.validatePayeeRules(request).await()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable, "Duplicate check API call failed")
            null
        }
    }

    /**
     * Runs on the second Use with unchanged details and acts on the cached lookup and duplicate
     * result. The tracking event is sent before any save.
     */
    private suspend fun handleConfirmAction(onAddPayeeSuccess: () -> Unit) {
        showConfirmAlert()

        // With saving off, the verified details go to the payment flow without any request.
        if (!screenState.savePayee) {
            saveCoPVerifiedPayee()
            onAddPayeeSuccess()
            return
        }

        val copFlowState = viewModelState.copFlowState
        val duplicateResult = viewModelState.duplicateResult
        when {
            // An existing payee already matches, so it is reused rather than saved again.
            duplicateResult in listOf(DuplicateResult.EXACT_MATCH, DuplicateResult.ACCOUNT_MATCH) -> {
                saveCoPVerifiedPayee()
                onAddPayeeSuccess()
            }

            // Only the nickname clashes, so the save is sent with override.
            duplicateResult == DuplicateResult.NICKNAME_MATCH -> {
                setUseLoadingState()
                saveBankAccountPayee(true)
                handleSaveResult(onAddPayeeSuccess)
                clearUseLoading()
            }

            // The duplicate check failed or did not run, so the save goes without override and the
            // server may still report duplicates.
            copFlowState == CopFlowState.ADD_NEW_COP_VERIFIED_DUPLICATE_CHECK_FAILED -> {
                setUseLoadingState()
                saveBankAccountPayee(false)
                handleSaveResult(onAddPayeeSuccess)
                clearUseLoading()
            }

            // In edit mode a clean duplicate check leads to a save with override.
            copFlowState == CopFlowState.EDIT_COP_AND_DUPLICATE_VERIFIED && duplicateResult == DuplicateResult.NONE -> {
                setUseLoadingState()
                saveBankAccountPayee(true)
                handleSaveResult(onAddPayeeSuccess)
                clearUseLoading()
            }

            copFlowState == CopFlowState.EDIT_COP_VERIFIED_DUPLICATE_CHECK_FAILED -> {
                setUseLoadingState()
                saveBankAccountPayee(false)
                handleSaveResult(onAddPayeeSuccess)
                clearUseLoading()
            }

            // By this branch duplicateResult can only be NONE, so the test reduces to copFlowState
            // not being ADD_NEW_COP_AND_DUPLICATE_VERIFIED; the details are handed over without a
            // save.
            copFlowState != CopFlowState.ADD_NEW_COP_AND_DUPLICATE_VERIFIED || duplicateResult != DuplicateResult.NONE -> {
                saveCoPVerifiedPayee()
                onAddPayeeSuccess()
            }

            else -> {
                // A new payee that passed both checks is saved normally.
                setUseLoadingState()
                saveBankAccountPayee(false)
                handleSaveResult(onAddPayeeSuccess)
                clearUseLoading()
            }
        }
    }

    /**
     * Interprets the outcome of saveBankAccountPayee, which clears addPayeeErrors and
     * hasSavePayeeError before sending, so both describe this attempt. If the form was invalid,
     * none of them is set and nothing happens.
     */
    private fun handleSaveResult(onAddPayeeSuccess: () -> Unit) {
        if (viewModelState.savedPayee != null) {
            onAddPayeeSuccess()
            return
        }
        // Duplicate codes from the save are fed through the same path as a duplicate check, which
        // shows the alert and updates the flow state.
        if (viewModelState.addPayeeErrors != null) {
            val addPayeeErrors = viewModelState.addPayeeErrors
            if (addPayeeErrors != null) {
                handleDuplicateCheckResult(
                    PayeeValidationResult.Duplicate(addPayeeErrors),
                    viewModelState.isEditMode
                )
                return
            }
        } else if (viewModelState.hasSavePayeeError) {
            // Only reached when savePayee failed with CoP on for a bank account; the failure
            // appears as a dialog instead of a field error.
            updateScreenState {
                copy(
                    copErrorState = DialogMessage.SavePayeeFailed(
                        stringProvider.getResourceString(PaymentResources.SAVE_PAYEE_ERROR_TITLE),
                        stringProvider.getResourceString(PaymentResources.SAVE_PAYEE_ERROR_MESSAGE),
                        stringProvider.getResourceString(PaymentResources.SAVE_PAYEE_ERROR_BUTTON)
                    )
                )
            }
        }
    }

    /**
     * Records a duplicate check result for handleConfirmAction and shows duplicate alerts. Both
     * result kinds mark the check as done, choosing the edit or add flow state from isEditMode.
     */
    private fun handleDuplicateCheckResult(result: PayeeValidationResult, isEditMode: Boolean) {
        when (result) {
            is PayeeValidationResult.NoDuplicate -> {
                val copFlowState = if (isEditMode) {
                    CopFlowState.EDIT_COP_AND_DUPLICATE_VERIFIED
                } else {
                    CopFlowState.ADD_NEW_COP_AND_DUPLICATE_VERIFIED
                }
                updateViewModelState {
                    copy(
                        copFlowState = copFlowState,
                        duplicateResult = DuplicateResult.NONE
                    )
                }
            }

            is PayeeValidationResult.Duplicate -> {
                // The first error in the server's order with a known code wins: errors [nickname,
                // account] give NICKNAME_MATCH. Unknown codes give NONE, but the errors are still
                // stored.
                val duplicateError = result.errors.firstOrNull { error ->
                    error.code in listOf(
                        "duplicate.payee.exact.match",
                        "duplicate.payee.account",
                        "duplicate.payee.nickname"
                    )
                }
                val duplicateMatch = when (duplicateError?.code) {
                    "duplicate.payee.exact.match" -> DuplicateResult.EXACT_MATCH
                    "duplicate.payee.account" -> DuplicateResult.ACCOUNT_MATCH
                    "duplicate.payee.nickname" -> DuplicateResult.NICKNAME_MATCH
                    else -> DuplicateResult.NONE
                }
                val duplicateCheckResult = when (duplicateMatch) {
                    DuplicateResult.EXACT_MATCH -> DuplicateCheckResult.EXACT_MATCH
                    DuplicateResult.ACCOUNT_MATCH -> DuplicateCheckResult.DUPLICATED_PAYEE
                    DuplicateResult.NICKNAME_MATCH -> DuplicateCheckResult.DUPLICATED_NICKNAME
                    DuplicateResult.NONE -> DuplicateCheckResult.NONE
                }
                val copFlowState = if (isEditMode) {
                    CopFlowState.EDIT_COP_AND_DUPLICATE_VERIFIED
                } else {
                    CopFlowState.ADD_NEW_COP_AND_DUPLICATE_VERIFIED
                }
                updateViewModelState {
                    copy(
                        addPayeeErrors = result.errors,
                        copFlowState = copFlowState,
                        duplicateResult = duplicateMatch,
                        duplicatePayeeData = duplicateError?.meta?.duplicatePayee
                    )
                }
                // NONE leaves the screen untouched. An exact or account match turns save off and
                // disables the toggle, since the payee already exists; a nickname match leaves
                // saving on.
                if (duplicateCheckResult != DuplicateCheckResult.NONE) {
                    val isDuplicatePayee = duplicateCheckResult in listOf(
                        DuplicateCheckResult.EXACT_MATCH,
                        DuplicateCheckResult.DUPLICATED_PAYEE
                    )
                    updateScreenState {
                        copy(
                            savePayee = !isDuplicatePayee,
                            isSavePayeeToggleEnabled = !isDuplicatePayee,
                            duplicatedPayeeNickName = duplicateError?.meta?.duplicatePayee?.nickname ?: "",
                            payeeMatchingState = duplicateCheckResult,
                            payeeDuplicateAlert = duplicateCheckResult
                        )
                    }
                }
            }
        }
    }

    /**
     * Only sends an analytics event; nothing is tracked without a lookup alert type or a message
     * for it.
     */
    private fun showConfirmAlert() {
        val alertType = screenState.copAlertType ?: return
        val message = PayeeAlertMessages.alertMessage(alertType, viewModelState.isEditMode)
            ?: return

        analytics.trackScreenClick("Confirm", message)
    }

    /**
     * Tracks the lookup outcome as a screen event; no event when no message exists for the type.
     */
    private fun showLookupAlert(alertType: LookupAlertType) {
        val message = PayeeAlertMessages.alertMessage(alertType, viewModelState.isEditMode)
            ?: return

        analytics.trackScreenWithSubName(message)
    }

    /**
     * The result is cached with its key first. A second Use with the same details then goes to
     * handleConfirmAction instead of repeating the lookup, unless too many requests were
     * reported, which drops the cached key. A null result is shown as
     * INFORMATION_UNAVAILABLE.
     */
    private fun handleCoPLookupResult(copResult: PayeeLookupResponse?, cacheKey: CoPCacheKey) {
        updateViewModelState {
            copy(
                cachedCoPKey = cacheKey,
                cachedCoPResult = copResult
            )
        }
        // A response whose type cannot be determined is also shown as INFORMATION_UNAVAILABLE.
        val alertType = copResult?.getLookupAlertType() ?: LookupAlertType.INFORMATION_UNAVAILABLE
        val payeeName = copResult?.confirmedData?.payeeName
        // Only NO_RECORD and ACCOUNT_CLOSED come with a dialog; other types are shown through
        // copAlertType and copPayeeName.
        val dialog = when (alertType) {
            LookupAlertType.NO_RECORD -> DialogMessage.AccountNotFound(
                stringProvider.getResourceString(PaymentResources.NO_RECORD_TITLE),
                stringProvider.getResourceString(PaymentResources.NO_RECORD_MESSAGE)
            )

            LookupAlertType.ACCOUNT_CLOSED -> DialogMessage.AccountClosed(
                stringProvider.getResourceString(PaymentResources.ACCOUNT_CLOSED_TITLE),
                stringProvider.getResourceString(PaymentResources.ACCOUNT_CLOSED_MESSAGE)
            )

            else -> null
        }
        // The message goes on the account name field and copCompleted stays false, so
        // isBankAccountFormValid does not consult canContinueToNextStep for this result.
        if (alertType == LookupAlertType.TOO_MANY_REQUESTS) {
            updateScreenState {
                copy(
                    accountNameError = stringProvider.getResourceString(PaymentResources.TOO_MANY_REQUESTS_ERROR),
                    copCompleted = false,
                    copAlertType = null,
                    copPayeeName = null,
                    copErrorState = null
                )
            }
            updateViewModelState {
                copy(cachedCoPKey = null, cachedCoPResult = null)
            }
            refreshScreenState()
            return
        }
        // For a match, copAlertType holds the type and copPayeeName the confirmed name; the form
        // check then depends on whether the type allows continuing.
        updateScreenState {
            copy(
                accountNameError = null,
                copCompleted = true,
                copAlertType = alertType,
                copPayeeName = payeeName,
                copErrorState = dialog
            )
        }
        refreshScreenState()
        showLookupAlert(alertType)
    }

    /**
     * First Use validates and runs the lookup only, showing its result; a second Use with the same
     * details confirms it. For example, entering a BSB, account and name and tapping Use shows the
     * lookup alert; tapping again goes to handleConfirmAction.
     */
    private suspend fun handlePayeeWithCoP(onAddPayeeSuccess: () -> Unit) {
        // Waiting fills selectedBsb, which validateBankAccountFields and isBankAccountFormValid
        // require.
        validateBsb(screenState.bsb)?.join()
        validateBankAccountFields()
        if (!isBankAccountFormValid()) return

        val currentCacheKey = CoPCacheKey(
            screenState.bsb,
            screenState.accountNumber,
            screenState.accountName
        )
        if (viewModelState.isEditMode) {
            val isSameBsb = screenState.bsb == viewModelState.originalBsb
            val isSameAccountNumber = screenState.accountNumber == viewModelState.originalAccountNumber
            val isSameAccountName = screenState.accountName == viewModelState.originalAccountName
            // An edit that changed nothing skips the lookup and reuses the original payee.
            if (isSameBsb && isSameAccountNumber && isSameAccountName) {
                saveUnchangedPayee()
                onAddPayeeSuccess()
                return
            }
        }
        // The same details were already looked up, so the user is confirming the shown result
        if (viewModelState.copFlowState != CopFlowState.INITIAL && viewModelState.cachedCoPKey == currentCacheKey) {
            handleConfirmAction(onAddPayeeSuccess)
            return
        }
        updateScreenState {
            copy(isVerifyingAccountName = true)
        }
        // Read once before the lookup, so toggling while it runs does not change whether the
        // duplicate check happens.
        val isSavePayee = screenState.savePayee
        try {
            // Both requests run in parallel. The lookup result is handled first, so the alert
            // appears while the duplicate check may still be running. An exception escaping either
            // child cancels the other and reaches the catch below.
            coroutineScope {
                val lookupResult = async {
                    performCoPLookup(screenState.bsb, screenState.accountNumber, screenState.accountName)
                }
                val duplicateCheck = if (isSavePayee) async { performDuplicateCheck() } else null
                handleCoPLookupResult(lookupResult.await(), currentCacheKey)
                val duplicateCheckResult = duplicateCheck?.await()
                // A null result covers both a failed check and no check at all because saving is
                // off; both lead to a *_DUPLICATE_CHECK_FAILED state.
                if (duplicateCheckResult != null) {
                    handleDuplicateCheckResult(duplicateCheckResult, viewModelState.isEditMode)
                } else {
                    val copFlowState = if (viewModelState.isEditMode) {
                        CopFlowState.EDIT_COP_VERIFIED_DUPLICATE_CHECK_FAILED
                    } else {
                        CopFlowState.ADD_NEW_COP_VERIFIED_DUPLICATE_CHECK_FAILED
                    }
                    updateViewModelState {
                        copy(copFlowState = copFlowState)
                    }
                }
            }
            updateScreenState {
                copy(isVerifyingAccountName = false)
            }
        } catch (exception: CancellationException) {
            // Rethrown so cancelling clickUseJob stops the flow.
            throw exception
        } catch (exception: Throwable) {
            Timber.tag(TAG).e(exception, "CoP verification flow failed")
            // Any other failure is shown as unavailable information and recorded as a failed
            // duplicate check, so a later confirm saves without override.
            handleCoPLookupResult(null, currentCacheKey)
            val copFlowState = if (viewModelState.isEditMode) {
                CopFlowState.EDIT_COP_VERIFIED_DUPLICATE_CHECK_FAILED
            } else {
                CopFlowState.ADD_NEW_COP_VERIFIED_DUPLICATE_CHECK_FAILED
            }
            updateViewModelState {
                copy(copFlowState = copFlowState)
            }
            updateScreenState {
                copy(isVerifyingAccountName = false)
            }
        }
    }

    /**
     * Validates, saves when savePayee is on, then writes paymentDetails. isOverride comes from
     * handleConfirmAction; the onClickUse path uses the default.
     */
    private suspend fun saveBankAccountPayee(isOverride: Boolean = false) {
        validateBankAccountFields()

        if (!isBankAccountFormValid()) return

        updateScreenState {
            copy(isSaving = true)
        }
        updateViewModelState {
            copy(
                addPayeeErrors = null,
                hasSavePayeeError = false
            )
        }

        // With saving off, no request is sent and the details go straight to paymentDetails.
        if (screenState.savePayee) {
            val addPayeeRequest = MboAddPayeeRequest(
                MboPayeeDto.PayeeType.BANK_ACCOUNT,
                screenState.accountName,
                MboAddPayeeBankAccount(
                    screenState.accountNumber,
                    screenState.accountName,
                    screenState.bsb,
                    viewModelState.selectedBsb?.fiCode.orEmpty()
                )
            )

            // A shown nickname duplicate alert also forces override, so tapping Use again after
            // that alert saves the payee.
            val override = isOverride || screenState.payeeDuplicateAlert == DuplicateCheckResult.DUPLICATED_NICKNAME
            val savedResult = savePayee(addPayeeRequest, override)
            updateScreenState {
                copy(isSaving = false)
            }
            // A null result means the save failed or reported a duplicate with no saved payee;
            // paymentDetails is left untouched.
            savedResult ?: return
        }

        // A saved payee without its own status is handed over as CREATED; an unsaved payee has no
        // status.
        val payeeStatus = if (screenState.savePayee && viewModelState.savedPayee != null) {
            viewModelState.savedPayee?.getPayeeStatus() ?: MboPayeeDto.PayeeStatus.CREATED
        } else {
            null
        }
        val payeeId = if (screenState.savePayee) viewModelState.savedPayee?.payeeId else null
        paymentDetails.value = PaymentDetails().copy(
            fromPayableItemData = paymentDetails.value?.fromPayableItemData,
            toPayableItemData = ItemData.PayeeItemData(
                payeeId,
                screenState.accountName,
                screenState.bsb,
                screenState.accountNumber,
                screenState.fiCode.orEmpty(),
                payeeStatus,
                0
            ),
            copAlertType = screenState.copAlertType
        )
    }

    /**
     * Biller counterpart of saveBankAccountPayee: validate, save when saveBiller is on, then write
     * paymentDetails.
     */
    private suspend fun saveBillerPayee() {
        validateBillerFields()

        if (!isBillerFormValid()) return

        updateScreenState {
            copy(isSaving = true)
        }

        val billerCode = screenState.billerCode
        val referenceNumber = screenState.referenceNumber

        if (screenState.saveBiller) {
            // Falls back from nickname to the biller's short name, then to an empty string.
            val payeeName = screenState.billerNickname.takeUnless { it.isBlank() }
                ?: viewModelState.selectedBiller?.billerShortName
                ?: ""
            // A fixed CRN is saved with the biller; a variable one is left out. For a variable-CRN
            // biller with reference "98765", the saved biller has no CRN and paymentDetails
            // carries "98765" as variableCrn.
            val addBillerRequest = MboAddPayeeRequest(
                MboPayeeDto.PayeeType.BPAY,
                payeeName,
                bpayBiller = MboAddPayeeBpayBiller(
                    billerCode,
                    if (!isVariableCrn()) referenceNumber else null,
                    viewModelState.isCrnVariable,
                    viewModelState.selectedBiller?.billerShortName.orEmpty(),
                    viewModelState.selectedBiller?.fullName.orEmpty()
                )
            )

            val savedResult = savePayee(addBillerRequest)
            updateScreenState {
                copy(isSaving = false)
            }
            // A null result means failure or duplicate; paymentDetails is left untouched.
            savedResult ?: return
        }

        val payeeStatus = if (screenState.saveBiller && viewModelState.savedPayee != null) {
            viewModelState.savedPayee?.getPayeeStatus() ?: MboPayeeDto.PayeeStatus.CREATED
        } else {
            null
        }
        val payeeId = if (screenState.saveBiller) viewModelState.savedPayee?.payeeId else null
        paymentDetails.value = PaymentDetails().copy(
            fromPayableItemData = paymentDetails.value?.fromPayableItemData,
            toPayableItemData = ItemData.BillerItemData(
                payeeId,
                screenState.billerCode,
                screenState.billerNickname,
                (if (isVariableCrn()) null else screenState.referenceNumber).orEmpty(),
                viewModelState.selectedBiller?.variableCrn ?: false,
                payeeStatus,
                0
            ),
            variableCrn = if (isVariableCrn()) screenState.referenceNumber else null
        )
    }

    /**
     * Returns the first saved payee, or null on failure. Adds a new payee, or edits the original
     * in edit mode, and records duplicate errors and failures in state for the callers.
     */
    private suspend fun savePayee(
        addPayeeRequest: MboAddPayeeRequest,
        isOverride: Boolean = false
    ): MboPayee? {
        return try {
            // A nickname duplicate already shown for this payee kind also forces override.
            val override = isOverride || when (addPayeeRequest.payeeType) {
                MboPayeeDto.PayeeType.BANK_ACCOUNT ->
                    screenState.payeeDuplicateAlert == DuplicateCheckResult.DUPLICATED_NICKNAME

                MboPayeeDto.PayeeType.BPAY ->
                    screenState.billerDuplicateAlert == DuplicateCheckResult.DUPLICATED_NICKNAME
            }
            // Edit needs the original id; without one the request is sent as an add.
            val response = if (viewModelState.isEditMode && viewModelState.originalPayeeId != null) {
                mboPayeeRepository.editPayee(
                    viewModelState.originalPayeeId.orEmpty(),
                    addPayeeRequest,
                    override
                ).await()
            } else {
                mboPayeeRepository.addPayee(addPayeeRequest, override).await()
            }
            val firstSavedPayee = response.data?.firstOrNull()

            val duplicatePayeeErrors = response.errors
            if (!duplicatePayeeErrors.isNullOrEmpty()) {
                // An error list without a known duplicate code is turned into an exception, so it
                // is handled as a failed save below.
                val duplicateError = duplicatePayeeErrors.firstOrNull { error ->
                    error.code in listOf(
                        "duplicate.payee.exact.match",
                        "duplicate.payee.account",
                        "duplicate.payee.nickname"
                    )
                } ?: throw AppException("Unknown error saving payee. Errors: $duplicatePayeeErrors")
                val duplicateCheckResult = when (duplicateError.code) {
                    "duplicate.payee.exact.match" -> DuplicateCheckResult.EXACT_MATCH
                    "duplicate.payee.account" -> DuplicateCheckResult.DUPLICATED_PAYEE
                    "duplicate.payee.nickname" -> DuplicateCheckResult.DUPLICATED_NICKNAME
                    else -> DuplicateCheckResult.NONE
                }
                // Bank account duplicates also keep the matched payee for saveCoPVerifiedPayee;
                // biller duplicates only keep the errors.
                if (addPayeeRequest.payeeType == MboPayeeDto.PayeeType.BANK_ACCOUNT) {
                    updateViewModelState {
                        copy(
                            addPayeeErrors = duplicatePayeeErrors,
                            duplicatePayeeData = duplicateError.meta?.duplicatePayee
                        )
                    }
                } else {
                    updateViewModelState {
                        copy(addBillerErrors = duplicatePayeeErrors)
                    }
                }
                val isDuplicatePayee = duplicateCheckResult in listOf(
                    DuplicateCheckResult.EXACT_MATCH,
                    DuplicateCheckResult.DUPLICATED_PAYEE
                )
                // Same mapping as handleDuplicateCheckResult: an exact or account match turns
                // saving off. Only the bank account tab also disables its toggle.
                updateScreenState {
                    val nickname = duplicateError.meta?.duplicatePayee?.nickname ?: ""
                    if (addPayeeRequest.payeeType == MboPayeeDto.PayeeType.BANK_ACCOUNT) {
                        copy(
                            savePayee = !isDuplicatePayee,
                            isSavePayeeToggleEnabled = !isDuplicatePayee,
                            duplicatedPayeeNickName = nickname,
                            payeeMatchingState = duplicateCheckResult,
                            payeeDuplicateAlert = duplicateCheckResult
                        )
                    } else {
                        copy(
                            saveBiller = !isDuplicatePayee,
                            duplicatedBillerNickName = nickname,
                            billerMatchingState = duplicateCheckResult,
                            billerDuplicateAlert = duplicateCheckResult
                        )
                    }
                }
                // savedPayee is not set here, so handleSaveResult and notifySuccessIfComplete do
                // not treat a duplicate as success.
                return firstSavedPayee
            }
            updateViewModelState {
                copy(savedPayee = firstSavedPayee)
            }
            firstSavedPayee
        } catch (e: CancellationException) {
            throw e
        } catch (exception: Throwable) {
            Timber.tag(TAG).e(exception, "Failed to save payee")
            // With CoP on, a bank account failure becomes a dialog through handleSaveResult;
            // otherwise the mapped message appears under the BSB or biller code field.
            if (screenState.isBbCoPEnabled && addPayeeRequest.payeeType == MboPayeeDto.PayeeType.BANK_ACCOUNT) {
                updateViewModelState {
                    copy(hasSavePayeeError = true)
                }
            } else {
                val saveErrorMessage = mboServiceErrorHandlerImpl.getErrorMessage(exception)
                updateScreenState {
                    when (addPayeeRequest.payeeType) {
                        MboPayeeDto.PayeeType.BANK_ACCOUNT -> copy(bsbError = saveErrorMessage)
                        MboPayeeDto.PayeeType.BPAY -> copy(billerCodeError = saveErrorMessage)
                    }
                }
            }
            null
        }
    }

    /**
     * Reuses the original payee id with CLIENT_APPROVED status and sends no request, since the
     * details were not edited.
     */
    private fun saveUnchangedPayee() {
        paymentDetails.value = PaymentDetails().copy(
            fromPayableItemData = paymentDetails.value?.fromPayableItemData,
            toPayableItemData = ItemData.PayeeItemData(
                viewModelState.originalPayeeId,
                screenState.accountName,
                screenState.bsb,
                screenState.accountNumber,
                screenState.fiCode.orEmpty(),
                MboPayeeDto.PayeeStatus.CLIENT_APPROVED,
                0
            ),
            copAlertType = screenState.copAlertType
        )
    }

    /**
     * Hands over CoP-verified details without saving. An exact or account duplicate with known
     * data reuses that payee, taking its fields and falling back to the form values when one is
     * missing.
     */
    private fun saveCoPVerifiedPayee() {
        val duplicatePayee = viewModelState.duplicatePayeeData
        val duplicateResult = viewModelState.duplicateResult
        val payeeItemData = if (duplicatePayee != null &&
            duplicateResult in listOf(DuplicateResult.EXACT_MATCH, DuplicateResult.ACCOUNT_MATCH)
        ) {
            // An existing matching payee is used instead of creating a new one
            ItemData.PayeeItemData(
                duplicatePayee.payeeId,
                duplicatePayee.nickname ?: screenState.accountName,
                duplicatePayee.bankAccount?.bsbCode ?: screenState.bsb,
                duplicatePayee.bankAccount?.accountNumber ?: screenState.accountNumber,
                duplicatePayee.bankAccount?.fiCode ?: screenState.fiCode ?: "",
                with(MboPayeeDto.PayeeStatus) { duplicatePayee.status.toPayeeStatus() },
                0
            )
        } else {
            // Otherwise the form values are used: edit mode keeps the original id as
            // CLIENT_APPROVED, add mode hands over an unsaved payee with no id or status.
            ItemData.PayeeItemData(
                if (viewModelState.isEditMode) viewModelState.originalPayeeId else null,
                screenState.accountName,
                screenState.bsb,
                screenState.accountNumber,
                screenState.fiCode.orEmpty(),
                if (viewModelState.isEditMode) MboPayeeDto.PayeeStatus.CLIENT_APPROVED else null,
                0
            )
        }
        paymentDetails.value = PaymentDetails().copy(
            fromPayableItemData = paymentDetails.value?.fromPayableItemData,
            toPayableItemData = payeeItemData,
            copAlertType = screenState.copAlertType
        )
    }

    /**
     * Reports success when the form is valid and either saving is off for this tab with no save
     * errors, or a payee was saved. On the biller tab with saveBiller off, no addBillerErrors and
     * a valid form, success is reported without any save.
     */
    private fun notifySuccessIfComplete(onAddPayeeSuccess: () -> Unit) {
        val isFormValid = when (screenState.selectedTab) {
            PayeeType.PAYEE -> isBankAccountFormValid()
            PayeeType.BILLER -> isBillerFormValid()
        }
        if (isFormValid && (
                screenState.selectedTab.isPayee() && !screenState.savePayee && viewModelState.addPayeeErrors == null ||
                    screenState.selectedTab.isBiller() && !screenState.saveBiller && viewModelState.addBillerErrors == null ||
                    viewModelState.savedPayee != null
                )
        ) {
            onAddPayeeSuccess()
        }
    }

    /**
     * Set and cleared by onClickUse and the confirm path; focus-lost validations check it so they
     * don't disturb a running save.
     */
    private fun isUseInProgress(): Boolean {
        return screenState.isUseInProgress
    }

    /**
     * A missing biller or a null variableCrn counts as a fixed CRN.
     */
    private fun isVariableCrn(): Boolean {
        val selectedBiller = viewModelState.selectedBiller
        if (selectedBiller != null) {
            return selectedBiller.variableCrn == true
        }
        return false
    }

    /**
     * Requires a validated biller and a positive CRN result for exactly the current number, plus a
     * nickname and no shown errors.
     */
    private fun isBillerFormValid(): Boolean {
        val state = screenState

        return state.billerCode.isNotEmpty() &&
                viewModelState.selectedBiller != null &&
                state.referenceNumber.isNotEmpty() &&
                !state.billerNickname.isBlank() &&
                state.billerCodeError == null &&
                state.referenceNumberError == null &&
                state.billerNicknameError == null &&
                viewModelState.isCrnValid == true &&
                viewModelState.checkedCrn == state.referenceNumber
    }

    /**
     * The account number needs at least three digits, not all zeros: "000123" passes, "000" and
     * "12" fail. The BSB must match the validated one.
     */
    private fun isBankAccountFormValid(): Boolean {
        val state = screenState
        val isValid = state.bsb.length == BSB_LENGTH && viewModelState.selectedBsb != null &&
                viewModelState.selectedBsb?.bsbCode == state.bsb &&
                state.accountNumber.isNotEmpty() &&
                state.accountNumber.length >= 3 &&
                state.accountNumber.any { it != '0' } &&
                !state.accountName.isBlank() &&
                state.bsbError == null &&
                state.accountNumberError == null &&
                state.accountNameError == null
        // Once a CoP lookup has completed, canContinueToNextStep decides whether its alert type
        // lets the form go on; before that, this part always passes.
        val canContinue = if (state.isBbCoPEnabled && state.copCompleted) {
            state.copAlertType.canContinueToNextStep()
        } else {
            true
        }
        return isValid && canContinue
    }

    private fun isCurrentFormValid(): Boolean {
        return when (screenState.selectedTab) {
            PayeeType.PAYEE -> isBankAccountFormValid()
            PayeeType.BILLER -> isBillerFormValid()
        }
    }

    /**
     * Data-class equality compares the three strings, which is how a repeated Use with the same
     * details is recognised. Serializable so it can be kept in saved state.
     */
    private data class CoPCacheKey(
        val bsb: String,
        val accountNumber: String,
        val accountName: String
    ) : Serializable

    /**
     * Records which lookup and duplicate-check outcome handleConfirmAction acts on. ADD_NEW or
     * EDIT follows isEditMode; the *_DUPLICATE_CHECK_FAILED values mean the check failed or was
     * not run.
     */
    enum class CopFlowState : Serializable {
        INITIAL,
        ADD_NEW_COP_AND_DUPLICATE_VERIFIED,
        ADD_NEW_COP_VERIFIED_DUPLICATE_CHECK_FAILED,
        EDIT_COP_AND_DUPLICATE_VERIFIED,
        EDIT_COP_VERIFIED_DUPLICATE_CHECK_FAILED
    }

    companion object {
        private const val TAG = "MboAddPayeeViewModel"
        /**
         * Key under which ViewModelState is kept in SavedStateHandle.
         */
        private const val STATE_KEY = "add_payee_state"
        /**
         * Length of a complete BSB after non-digits are removed.
         */
        private const val BSB_LENGTH = 6
    }

    /**
     * Set from server duplicate codes in handleDuplicateCheckResult. On confirm, EXACT_MATCH and
     * ACCOUNT_MATCH reuse the existing payee and NICKNAME_MATCH saves with override.
     */
    enum class DuplicateResult : Serializable {
        NONE,
        EXACT_MATCH,
        ACCOUNT_MATCH,
        NICKNAME_MATCH
    }

    /**
     * Only the SavedStateHandle is passed at creation; the other constructor arguments are not
     * part of this call.
     */
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): MboAddPayeeViewModel
    }

    /**
     * Everything the form needs beyond the screen state, saved as one value. selectedBsb and
     * selectedBiller hold the last successful validations; isCrnValid and checkedCrn belong
     * together; the original* fields are set only by onPayeeItemSelected.
     */
    private data class ViewModelState(
        val screenState: MboAddPayeeScreenState = MboAddPayeeScreenState(),
        val selectedBsb: MboBsbValidation? = null,
        val selectedBiller: MboBillerValidation? = null,
        val isCrnVariable: Boolean = false,
        val isCrnValid: Boolean? = null,
        val checkedCrn: String? = null,
        val savedPayee: MboPayee? = null,
        val addPayeeErrors: List<MboAddPayeeError>? = null,
        val addBillerErrors: List<MboAddPayeeError>? = null,
        val cachedCoPKey: CoPCacheKey? = null,
        val cachedCoPResult: PayeeLookupResponse? = null,
        val hasSavePayeeError: Boolean = false,
        val copFlowState: CopFlowState = CopFlowState.INITIAL,
        val duplicateResult: DuplicateResult = DuplicateResult.NONE,
        val duplicatePayeeData: MboDuplicatePayee? = null,
        val isEditMode: Boolean = false,
        val originalBsb: String? = null,
        val originalAccountNumber: String? = null,
        val originalAccountName: String? = null,
        val originalPayeeId: String? = null
    ) : Serializable
}
