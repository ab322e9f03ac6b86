/*
 * Backs a shareholder details screen. It loads the local applicant state and the application for
 * the navigator's current step into a Compose-observed CustomerSearchUiState, then lets the user
 * edit date of birth, mobile, email and, when a feature flag allows, residential address. Each
 * input handler copies the state and recomputes whether submit is enabled. On submit it saves a
 * new shareholder, or updates the stored one only when the entered details differ, and then awaits
 * the navigator's step history. The shareHolder, address and application fields are first set by
 * refreshUiState, which init starts, and the submit path reads them later.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.address2.formatAddressSingleLine
import app.analytics.AnalyticsHelper as ScreenNames
import app.auth.UserService2
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.zalneVel.CustomerSearchUiState
import app.errors2.NtbServiceErrorHandler
import app.logging.Logger2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.view.NtbViewUtils
import app.phone.PhoneValidator
import app.resourceids3.ValueTable
import app.util3.BaseEmailVerificationViewModel
import app.util3.StringProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.validatePhoneNumberProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.user.model.Address
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.core.FeatureFlags as FeatureFlagManager
import app.core.toDisplayDate
import app.core.toIsoDate

/**
 * The navigator is injected under a named qualifier. Its current step decides which application
 * and step title are loaded and which step a save or update targets.
 */
class ShareholderCollectionViewModel @Inject constructor(
    private val applicationResourceProvider: ntb.flow.NtbFlowContract,
    private val newToBankRepository: NtbRepository,
    private val phoneNumberRepository: PhoneValidator,
    private val stringProvider: StringProvider,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val userRepository: UserService2,
    @param:Named("shareholder flow navigator")
    private val shareholderFlowNavigator: FlowController,
) : BaseEmailVerificationViewModel(userRepository, featureFlagManager) {

    companion object

    /**
     * Every change replaces the whole state with a copy of the current value, so readers of
     * uiState in composition see each update as one new snapshot.
     */
    private val _uiState = mutableStateOf(CustomerSearchUiState())
    val uiState: CustomerSearchUiState
        get() = _uiState.value

    private fun setUiState(state: CustomerSearchUiState) {
        _uiState.value = state
    }

    /**
     * Kept outside the UI state because the UI only shows the single-line formatted text, while
     * saving needs the full Address.
     */
    private var address: Address? = null
    /**
     * Null means no matching shareholder exists yet, which makes submit create one instead of
     * updating.
     */
    private var shareHolder: NtbApplication.ShareHolder? = null
    /**
     * Assigned only in refreshUiState, so getTinNotRequired needs a finished load. Before that,
     * reading it throws, and onPrimaryButtonClick's catch reports that as GENERIC_ERROR.
     */
    private lateinit var application: NtbApplication
    /**
     * Holds the step title, not an error. updateErrorStatus puts it back as screenName whenever
     * the status returns to NO_ERROR.
     */
    private var errorMessage : String? = null

    init {
        refreshUiState()
    }

    fun clearError() {
        updateErrorStatus(CustomerSearchUiState.ErrorStatus.NO_ERROR)
    }

    /**
     * A null or empty value is ignored, so the previously stored dob and submit state stay as they
     * were.
     */
    fun onDobChanged(dob: String?) {
        if (!dob.isNullOrEmpty()) {
            setUiState(uiState.copy(dob = dob))
            updateSubmitEnabled()
        }
    }

    fun onMobileChanged(mobileNumber: String) {
        // The returned message is null or empty when the number is acceptable, which is what
        // updateSubmitEnabled checks.
        val errorMessage =
            mobileNumber.validatePhoneNumberProvider(phoneNumberRepository, stringProvider)
        setUiState(uiState.copy(mobileNumber = mobileNumber, mobileNumberErrorMessage = errorMessage))
        updateSubmitEnabled()
    }

    fun onPrimaryButtonClick(step: ApplicationStep) {
        viewModelScope.launch {
            try {
                // Clearing first means an earlier failure's screenName and status do not linger
                // while the new attempt runs.
                clearError()
                setProgressVisible(true)
                // Snapshotting the state keeps every value below consistent even if the user edits
                // fields while the suspending calls run.
                val currentUiState = uiState
                val isoDate = currentUiState.dob?.trim()?.toIsoDate()
                val normalizedMobile = currentUiState.mobileNumber?.trim()?.normalizeAuPhoneNumber(phoneNumberRepository)

                // Computed before choosing between create and update, because a changed result by
                // itself is enough to trigger an update.
                val tinNotRequired = getTinNotRequired(
                    currentUiState.firstName,
                    currentUiState.middleName,
                    currentUiState.lastName,
                    isoDate,
                    currentUiState.email,
                    normalizedMobile
                )

                if (shareHolder == null) {
                    val newShareholder = NtbApplication.ShareHolder(
                        firstName = currentUiState.firstName,
                        middleName = currentUiState.middleName,
                        lastName = currentUiState.lastName,
                        dob = isoDate,
                        address = address,
                        email = currentUiState.email,
                        mobile = normalizedMobile,
                        tfnDetails = NtbApplication.TfnDetails(tinNotRequired = tinNotRequired)
                    )
                    // The local shareHolder is set only after the save succeeds, so a failed save
                    // leaves it null and the next click tries creating again.
                    applicationResourceProvider.saveShareholder(step, newShareholder).await()
                    shareHolder = newShareholder
                } else if (
                    // the stored shareholder is only updated when the entered details differ from it
                    shareHolder?.email?.equals(currentUiState.email, true) != true ||
                    shareHolder?.mobile?.equals(normalizedMobile, true) != true ||
                    shareHolder?.dob?.equals(isoDate, true) != true ||
                    (currentUiState.isResidentialAddressEditable && shareHolder?.address != address) ||
                    shareHolder?.tfnDetails?.tinNotRequired != tinNotRequired
                ) {
                    var updatedShareHolder: NtbApplication.ShareHolder? = null
                    // The lambda's receiver is the stored shareholder. Names are kept while
                    // contact, dob, address and the tin flag are replaced. If tfnDetails is null
                    // it stays null, and the copy is captured so the local field mirrors what was
                    // sent.
                    applicationResourceProvider.updateShareholder(step) { val shareholder = this
                        shareholder.copy(
                            dob = isoDate,
                            address = address,
                            email = currentUiState.email,
                            mobile = normalizedMobile,
                            tfnDetails = shareholder.tfnDetails?.copy(tinNotRequired = tinNotRequired)
                        ).also { updatedShareHolder = it }
                    }.await()
                    shareHolder = updatedShareHolder
                }
                // Reached only when the save or update finished, or when nothing changed. Any
                // earlier throw skips it.
                shareholderFlowNavigator.getStepHistory().await()
            } catch (t: Throwable) {
                Logger2.e(t)
                // Checks run in order and the first match wins. An error matching the email check
                // never reaches the mobile or combined checks.
                when {
                    ntbServiceErrorHandlerImpl.isDuplicateBoEmail(t) -> {
                        updateEmailAndMobileErrors(
                            "Looks like that email is already used in this application. Please try another.",
                            null)
                    }
                    ntbServiceErrorHandlerImpl.isDuplicateBoMobile(t) -> {
                        updateEmailAndMobileErrors(
                            null,
                            "Looks like that mobile number is already used in this application. Please try another.")
                    }
                    ntbServiceErrorHandlerImpl.hasDuplicateBoContact(t) -> {
                        updateEmailAndMobileErrors(
                            "Looks like that email is already used in this application. Please try another.",
                            "Looks like that mobile number is already used in this application. Please try another.")
                    }
                    else -> updateErrorStatus(CustomerSearchUiState.ErrorStatus.GENERIC_ERROR)
                }
            } finally {
                // Runs on success and on failure, so the progress bar cannot stay visible.
                setProgressVisible(false)
            }
        }
    }

    fun onAddressChanged(newAddress: Address?) {
        if (uiState.isResidentialAddressEditable) {
            // The new address keeps the previous address's country. If no address was held before,
            // the country becomes null. A null newAddress clears the stored address.
            address = newAddress?.copy(
                country = address?.country
            )
            setUiState(
                uiState.copy(
                    residentialAddress = newAddress.formatAddressSingleLine()
                )
            )
        }
    }

    private fun setProgressVisible(showProgressBar: Boolean) {
        setUiState(uiState.copy(showProgressbar = showProgressBar))
    }

    /**
     * Both loads run concurrently, and a failure in either lands in the catch as
     * PAGE_LOADING_ERROR.
     */
    fun refreshUiState() {
        viewModelScope.launch {
            try {
                setUiState(
                    uiState.copy(
                        showProgressbar = true,
                        errorStatus = CustomerSearchUiState.ErrorStatus.NO_ERROR
                    )
                )
                val localStateDeferred = async {
                    newToBankRepository.getLocalState().await()
                }

                val applicationDeferred = async {
                    // The application is keyed by the navigator's current step, the same step
                    // later used for the title and the save.
                    applicationResourceProvider.getApplication(shareholderFlowNavigator.getCurrentStepSync()).await()
                }

                val localState = localStateDeferred.await()
                application = applicationDeferred.await()

                val person = localState.currentShareHolderPersonDetails
                // The stored shareholder is found by the locally held person's first name, last
                // name and dob.
                shareHolder =
                    application.getShareholder(person.firstName, person.lastName, person.dob)
                address = localState.getDirectorOrShareholderAddress(false)

                errorMessage = applicationResourceProvider.getStepTitle(shareholderFlowNavigator.getCurrentStepSync(), true)

                setUiState(
                    uiState.copy(
                        firstName = person.firstName,
                        middleName = person.middleName,
                        lastName = person.lastName,
                        fullName = person.fullName,
                        dob = person.dob.orEmpty().ifEmpty {
                            // When the person has no dob, the stored shareholder's dob is shown
                            // instead. hasDob still reports only the person's own dob.
                            shareHolder?.dob
                        }?.toDisplayDate(),
                        hasDob = person.dob.isNullOrEmpty().not(),
                        residentialAddress = address.formatAddressSingleLine(),
                        isResidentialAddressEditable = featureFlagManager.isFeatureEnabled(
                            FeatureFlag.BSA_BO_ENABLE_ADDRESS_EDITING.flagName),
                        email = shareHolder?.email,
                        mobileNumber = shareHolder?.mobile,
                        screenName = errorMessage
                    )
                )
                // Only an existing shareholder has email and mobile to prefill, so submit is only
                // re-evaluated then. Otherwise buttonEnabled keeps its default.
                if (shareHolder != null) updateSubmitEnabled()
            } catch (error: Throwable) {
                Logger2.e(error)
                updateErrorStatus(CustomerSearchUiState.ErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    private fun updateErrorStatus(errorStatus: CustomerSearchUiState.ErrorStatus) {
        setUiState(uiState.copy(
            screenName = if (errorStatus == CustomerSearchUiState.ErrorStatus.NO_ERROR) errorMessage else {
                "${ScreenNames.screenPrefix()}unexpected_error"},
            errorStatus = errorStatus))
    }

    private fun updateEmailAndMobileErrors(emailErrorMessage: String?, mobileNumberErrorMessage: String?) {
        setUiState(
            uiState.copy(
                emailErrorMessage = emailErrorMessage,
                mobileNumberErrorMessage = mobileNumberErrorMessage,
            )
        )
        // Setting any message disables submit until the user changes the field and its validator
        // clears the message.
        updateSubmitEnabled()
    }

    private fun updateSubmitEnabled() {
        val c = uiState
        // All five conditions must hold. For example, a valid email and mobile with no dob still
        // leaves the button disabled.
        val buttonEnabled = c.email.isNullOrEmpty().not()
                && c.emailErrorMessage.isNullOrEmpty()
                && c.mobileNumber.isNullOrEmpty().not()
                && c.mobileNumberErrorMessage.isNullOrEmpty()
                && c.dob.isNullOrEmpty().not()
        setUiState(uiState.copy(buttonEnabled = buttonEnabled))
    }

    private suspend fun getTinNotRequired(
        firstName: String?,
        middleName: String?,
        lastName: String?,
        dob: String?,
        email: String?,
        mobileNumber: String?
    ): Boolean? {
        val isPassiveNfeTaxStatus = application.isPassiveNfeTaxStatus
        // Outside the passive NFE status, the stored value is returned unchanged, possibly null,
        // and no service call is made.
        return if (!isPassiveNfeTaxStatus) {
            shareHolder?.tfnDetails?.tinNotRequired
        } else {
            // A stored value wins. Only when it is null does the readiness check run with the
            // entered details, and its validCrsStatus is used. Missing first or last names are
            // sent as empty strings.
            shareHolder?.tfnDetails?.tinNotRequired ?: newToBankRepository.checkUserReadiness(
                NtbParty(
                    ntbPersonalInfo = NtbPersonalInfo(
                        ntbName = NtbName(
                            firstName = firstName.orEmpty(),
                            middleName = middleName,
                            lastName = lastName.orEmpty()
                        ),
                        dateOfBirth = dob,
                        emailAddress = email,
                        mobile = mobileNumber
                    )
                )
            ).await().validCrsStatus
        }
    }

    fun validateDob(dob: String, isError: Boolean): String? {
        // The first matching branch wins, so an input error hides both age messages. Null means
        // the date passed every check.
        return when {
            isError -> "Please enter a valid date of birth"
            NtbViewUtils.isExpiryWithinYears(dob, kronosRepository, 18)
                .not() -> "Shareholder must be 18 years of age"
            NtbViewUtils.isExpiryWithinYears(dob, kronosRepository, 121) ->
                stringProvider.getResourceString(ValueTable.dob_max_age_error)
            else -> null
        }
    }

    override fun onEmailValidated(email: String?, emailErrorMessage: String?) {
        // A blank email leaves the previous email in place but still applies the new message, so
        // an error can show against the old value.
        setUiState(
            if (!email.isNullOrBlank()) uiState.copy(email = email, emailErrorMessage = emailErrorMessage)
            else uiState.copy(emailErrorMessage = emailErrorMessage)
        )
        updateSubmitEnabled()
    }
}
