/*
 * Drives a direct-debit confirmation screen. showConfirmation turns the user's repayment, target
 * account and chosen direct-debit states into a stored DirectDebitDto and sends title, content and
 * terms events through actionSubject. onConfirmClicked, or submitDirectDebit with a DTO from the
 * caller, then submits the change by one of two routes chosen by the isQuabeZaEnabled flag. With
 * the flag off, an Rx chain sends the whole DTO, resyncs accounts and reports loading, success or
 * error through resultData. With it on, a coroutine records the account's lastUpdates, sends v2
 * create, update or delete calls and emits a navigation event to a polling screen. Failures become
 * resource strings and analytics events, which the view checks through isAccountNotFoundError and
 * isNotKeyDateError.
 */
package app.directdebit2

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreen
import accounts2.AccountApi
import accounts2.getTruncatedName
import app.analytics4.ScreenName
import app.dashboard.feature.isQuabeZaEnabled
import app.directdebit.buildDebitAccountDescription
import app.directdebit.buildProductSummary
import app.directdebit.toDebitDescriptionText
import app.logging.Logger2
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import app.util3.Resource
import app.util3.ResourceProvider
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaStatus
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDetailsInfo
import com.valrevan.service.api.account.model.DirectDebitDetailsInfoV2
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.account.model.DirectDebitOperationType
import com.valrevan.service.api.account.model.DirectDebitType
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.extractErrorBody
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import app.core.BsbFormatter
import app.core.FeatureFlags
import serialization2.Serializer
import repayment2.RepaymentRepository

/**
 * Keeps one pending request and a retry flag between screen events. resultData is written with
 * setValue, which LiveData allows only on the main thread, so the Rx results are observed on the
 * main scheduler and the coroutines run in viewModelScope.
 */
class DdConfirmViewModel @Inject constructor(
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val schedulers: SchedulerProvider,
    private val serializer: Serializer,
    private val accountRepository: AccountApi,
    private val featureFlagManager: FeatureFlags,
    private val loanCombinedRepository: RepaymentRepository,
) : RxViewModel() {

    /**
     * Set by onRetryClicked and setRetryRequestedFlag and read back through hasRetryRequested; no
     * other logic in this class reads it.
     */
    private var retryRequested: Boolean = false

    /** Direct debit request built by [showConfirmation] and submitted on confirm. */
    private var pendingDto: DirectDebitDto? = null

    /**
     * Moves from loading to either success(true) or an error whose Throwable message is the
     * user-facing string chosen by getErrorMessage or handleChangeError.
     */
    private val resultData = MutableLiveData<Resource<Boolean>>()
    val result: LiveData<Resource<Boolean>> = resultData

    /**
     * A PublishSubject delivers only to observers subscribed at the time of emission, so events
     * sent before the view subscribes to actionEvents are not replayed.
     */
    private val actionSubject: PublishSubject<NavigationEvent> = PublishSubject.create()

    /**
     * hide() hands out a plain Observable, so callers cannot cast it back to the subject and push
     * their own events.
     */
    val actionEvents: Observable<NavigationEvent>
        get() = actionSubject.hide()

    /**
     * Car-loan path used by submitDirectDebit when the flag is off.
     * clearCacheAndChangeDirectDebits is called while the chain is built, so its cache clear runs
     * at once on the caller's thread. The change Completable, and syncAccounts only after it
     * completes, are subscribed on io, and the callbacks run on the main thread.
     */
    private fun submitChanges(directDebitDto: DirectDebitDto) {
        clearCacheAndChangeDirectDebits(directDebitDto)
            .andThen(accountRepository.syncAccounts())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { showLoading(it) }
            .subscribeCompletableWith(
                analytics = analytics,
                onError = { reportChangeError(it) },
                onComplete = { reportChangeSuccess() }
            )
    }

    /**
     * The disposable is not used; this only marks result as loading once the chain is subscribed.
     */
    private fun showLoading(disposable: Disposable) {
        resultData.value = Resource.loading()
    }

    /**
     * Records the car-loan error event, then publishes the message from getErrorMessage: a
     * specific header for a 422 with a known code, the generic error otherwise.
     */
    private fun reportChangeError(throwable: Throwable) {
        analytics.trackEvent(AnalyticsEvent(DD_CAR_LOAN_ERROR_VIEW))
        resultData.value = Resource.error(Throwable(getErrorMessage(throwable)))
    }

    private fun reportChangeSuccess() {
        resultData.value = Resource.success(true)
    }

    /**
     * Handles a car loan direct debit change, then navigates to the polling screen.
     * Errors are passed to [handleChangeError].
     */
    private fun handleCarLoanChangeWithPolling(directDebitDto: DirectDebitDto) {
        // resourceId names both the account to poll and the target of every v2 call. Without it,
        // the generic error is reported and the method returns before showing loading.
        val accountId = directDebitDto.resourceId
        if (accountId.isNullOrEmpty()) {
            analytics.trackEvent(AnalyticsEvent(DD_CAR_LOAN_ERROR_VIEW))
            resultData.value = Resource.error(Throwable(stringProvider.getResourceString(R.string.generic_error)))
            return
        }

        // Show loading
        resultData.value = Resource.loading()

        // Runs in viewModelScope, so clearing the view model cancels the work; await bridges the
        // Rx calls into this coroutine in sequence.
        viewModelScope.launch {
            try {
                // Step 1: Fetch omni repayments for polling (lastUpdates map) FIRST (before changes)
                val response = accountRepository.getOmniRepayments(listOf(accountId)).await()
                // Only one id was requested, so only the first entry is read. An empty response or
                // null lastUpdates becomes an empty map, which is still passed on.
                val repaymentInfo = response.firstOrNull()
                val lastUpdates = repaymentInfo?.lastUpdates ?: emptyMap()
                
                // Step 2: Execute direct debit changes
                executeDirectDebitChangesV2(directDebitDto)
                
                // Step 3: Navigate to polling screen
                Logger2.instance.info("DdConfirmViewModel: Car loan direct debit change completed, navigating to polling")
                // Reached only after every v2 call has awaited without throwing. lastUpdates was
                // captured before the change, so the values handed to the polling screen predate
                // it.
                actionSubject.onNext(
                    NavigationEvent.NavigateToPollingScreen(
                        resourceIds = listOf(accountId),
                        initialLastUpdates = lastUpdates
                    )
                )
            } catch (throwable: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being reported as
                // a failed change. This clause must stay ahead of the general Throwable clause.
                Logger2.instance.warn(throwable, "DdConfirmViewModel: handleCarLoanDirectDebitWithPolling was cancelled")
                throw throwable
            } catch (throwable: Throwable) {
                Logger2.instance.error(throwable, "DdConfirmViewModel: Car loan direct debit change failed")
                // A failure at any step lands here, including the snapshot fetch before any change
                // was sent.
                handleChangeError(accountId, throwable)
            }
        }
    }

    /**
     * Fallback to old flow: show success/error though api call over
     */
    private fun submitChangeWithFallback(directDebitDto: DirectDebitDto) {
        // Home-loan counterpart of submitChanges with the same Rx chain. Its callbacks also log an
        // analytics event built from the DTO's change types.
        clearCacheAndChangeDirectDebits(directDebitDto)
            .andThen(accountRepository.syncAccounts())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { showLoadingWithFallback(it) }
            .subscribeCompletableWith(
                analytics = analytics,
                onError = { reportChangeErrorWithFallback(directDebitDto, it) },
                onComplete = { reportChangeSuccessWithFallback(directDebitDto) }
            )
    }

    private fun showLoadingWithFallback(disposable: Disposable) {
        resultData.value = Resource.loading()
    }

    /**
     * Records the detailed ddhl_api event, an error screen view and the home-loan error event
     * before publishing the mapped message.
     */
    private fun reportChangeErrorWithFallback(directDebitDto: DirectDebitDto, throwable: Throwable) {
        logAnalyticsEvent(directDebitDto, false)
        analytics.trackScreenView(AnalyticsScreenView(ANALYTICS_SCREEN_ERROR))
        analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_ERROR_VIEW))
        resultData.value = Resource.error(Throwable(getErrorMessage(throwable)))
    }


    /**
     * The success-side ddhl_api event is logged before result flips to success.
     */
    private fun reportChangeSuccessWithFallback(directDebitDto: DirectDebitDto) {
        logAnalyticsEvent(directDebitDto, true)
        resultData.value = Resource.success(true)
    }

    /**
     * Handle direct debit change with AccountIds parameter
     */
    private fun handleClickConfirmWithPolling(directDebitDto: DirectDebitDto) {
        // Follows the same three steps as handleCarLoanChangeWithPolling. On a missing resourceId
        // it records an error screen view and the home-loan event instead of the car-loan one.
        val accountId = directDebitDto.resourceId
        if (accountId.isNullOrEmpty()) {
            analytics.trackScreenView(AnalyticsScreenView(ANALYTICS_SCREEN_ERROR))
            analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_ERROR_VIEW))
            resultData.value = Resource.error(Throwable(stringProvider.getResourceString(R.string.generic_error)))
            return
        }

        // Show loading
        resultData.value = Resource.loading()

        viewModelScope.launch {
            try {
                // Step 1: Fetch omni repayments for polling (lastUpdates map) FIRST (before changes)
                val response = accountRepository.getOmniRepayments(listOf(accountId)).await()
                val repaymentInfo = response.firstOrNull()
                val lastUpdates = repaymentInfo?.lastUpdates ?: emptyMap()
                
                // Step 2: Execute direct debit changes
                executeDirectDebitChangesV2(directDebitDto)
                
                // Step 3: Navigate to polling screen
                Logger2.instance.info("DdConfirmViewModel: Direct debit change completed, navigating to polling")
                actionSubject.onNext(
                    NavigationEvent.NavigateToPollingScreen(
                        resourceIds = listOf(accountId),
                        initialLastUpdates = lastUpdates
                    )
                )
            } catch (throwable: CancellationException) {
                Logger2.instance.warn(throwable,"DdConfirmViewModel: handleClickConfirmButtonWithPolling was cancelled")
                throw throwable
            } catch (throwable: Throwable) {
                Logger2.instance.error(throwable, "DdConfirmViewModel: Direct debit change failed")
                handleChangeError(accountId, throwable)
            }
        }
    }


    /**
     * Maps only HTTP 422 errors from MacServiceThrowable, using the underscore codes from
     * extractErrorBody. For example, a 422 body with code BCA_BL_276 gives the key-date header.
     * Any other status, a non-service throwable, an unknown code or a parse exception gives the
     * generic error string.
     */
    private fun getErrorMessage(throwable: Throwable): String {
        val fallback = stringProvider.getResourceString(R.string.generic_error)
        return if ((throwable as? MacServiceThrowable)?.httpStatusCode == 422) {
            try {
                val errorObject = throwable.extractErrorBody(serializer)
                when (errorObject?.code) {
                    "BCA_CNSP_ACCT_051" -> stringProvider.getResourceString(R.string.dd_err_account_not_fnd_header)
                    "BCA_BL_017",
                    "BCA_BL_276" -> stringProvider.getResourceString(R.string.dd_err_key_date_update_header)
                    else -> fallback
                }
            } catch (ex: Exception) {
                // A body that cannot be parsed is logged and treated like an unknown code.
                Logger2.instance.error(ex)
                fallback
            }
        } else fallback

    }

    /**
     * Replaces one exact server phrase with the fuller fees disclosure sentence; any other text,
     * including null, passes through unchanged.
     */
    private fun resolveFeesText(text: String?): String? =
        if (text == "Refer to your loan offer") "Please refer to your loan offer for any fees and charges that may apply to your home loan." else text

    /**
     * Same exact-match rule for the debit timing text: only the one phrase is expanded, everything
     * else is returned as is.
     */
    private fun resolveDebitText(text: String?): String? =
        if (text == "As and when charged") "Any applicable fees and charges will be direct debited from this account when an applicable service is provided or an event occurs." else text

    /**
     * Builds an event name only for requests with one or two entries. Any other size leaves the
     * builder empty, so nothing is tracked. For example, a single fee CREATE that succeeds gives
     * ddhl_api_ + setup_ + fees_ + success, that is ddhl_api_setup_fees_success.
     */
    private fun logAnalyticsEvent(
        directDebitDto: DirectDebitDto,
        isSuccess: Boolean
    ) {
        val submitEvent = StringBuilder()

        // In the one-entry form, any changeType other than CREATE or UPDATE, such as DELETE, is
        // labelled cancel_, and any type other than repayment is labelled fees_.
        if (directDebitDto.directDebitDetails?.size == 1) {
            directDebitDto.directDebitDetails?.get(0)?.let { item ->
                submitEvent.append("ddhl_api_")
                submitEvent.append(
                    when (item.changeType) {
                        DirectDebitOperationType.CREATE.type -> "setup_"
                        DirectDebitOperationType.UPDATE.type -> "update_"
                        else -> "cancel_"
                    }
                )
                submitEvent.append(
                    if (item.directDebitType == DirectDebitType.REPAYMENT.type) {
                        "repayment_"
                    } else {
                        "fees_"
                    }
                )
                submitEvent.append(
                    if (isSuccess) {
                        "success"
                    } else {
                        "error"
                    }
                )
            }
        } else if (directDebitDto.directDebitDetails?.size == 2) {
            submitEvent.append("ddhl_api_")
            // first with a predicate throws NoSuchElementException when nothing matches, so a
            // two-entry request must hold one repayment entry and one fee entry.
            val repayment =
                directDebitDto.directDebitDetails?.first { it.directDebitType == DirectDebitType.REPAYMENT.type }
                    ?: throw IllegalStateException("Required value was null.")
            val fee =
                directDebitDto.directDebitDetails?.first { it.directDebitType == DirectDebitType.FEE.type }
                    ?: throw IllegalStateException("Required value was null.")

            // Only three pairs are named: repayment CREATE with fee CREATE, CREATE with UPDATE,
            // and UPDATE with UPDATE. A cancel produces repayment DELETE with fee UPDATE, which
            // falls to the else branch.
            if (repayment.changeType == DirectDebitOperationType.CREATE.type && fee.changeType == DirectDebitOperationType.CREATE.type) {
                submitEvent.append("setup_repayment_fee_")
                submitEvent.append(if (isSuccess) "success" else "error")
            } else if (repayment.changeType == DirectDebitOperationType.CREATE.type && fee.changeType == DirectDebitOperationType.UPDATE.type) {
                submitEvent.append("set_repayment_update_fee_")
                submitEvent.append(if (isSuccess) "succes" else "error")
            } else if (repayment.changeType == DirectDebitOperationType.UPDATE.type && fee.changeType == DirectDebitOperationType.UPDATE.type) {
                submitEvent.append("update_repayment_fee_")
                submitEvent.append(if (isSuccess) "success" else "error")
            } else {
                // Removes the ddhl_api_ prefix already appended, so the emptiness check below
                // skips tracking for unnamed pairs.
                submitEvent.clear()
            }

        }

        if (submitEvent.isNotEmpty()) {
            analytics.trackEvent(AnalyticsEvent(submitEvent.toString()))
        }
    }

    /**
     * Drives the tooltip. It is true only when the home-loan repayment is selected, its
     * repaymentType is interest_only and faStatus is anything but IN_PLACE, including null.
     */
    private fun isInterestOnlyRepayment(
        repaymentValues: Repayment,
        isHlRepaymentSelected: Boolean,
        faStatus: FaStatus?
    ): Boolean =
        isHlRepaymentSelected
            && repaymentValues.repaymentType == LOAN_TYPE_INTEREST_ONLY
            && faStatus != FaStatus.IN_PLACE

    /**
     * Shared by both non-polling flows. With a non-null resourceId the cache is cleared right
     * away, not on subscription, and a failure there is only logged, so the change still goes
     * ahead. The returned Completable comes from changeDirectDebits with the unchanged DTO.
     */
    private fun clearCacheAndChangeDirectDebits(directDebitDto: DirectDebitDto): Completable {
        val resourceId = directDebitDto.resourceId

        if (resourceId != null ) {
            try {
                loanCombinedRepository.clearCache(listOf(resourceId))
            } catch (throwable: Throwable) {
                Logger2.instance.error(throwable, "changeDirectDebits: loanCombinedRepository.clearCache throws exception")
            }
        }
        return accountRepository.changeDirectDebits(directDebitDto)!!
    }

    /**
     * Executes direct debit changes using v2 API endpoints.
     * If every entry is an update they are sent as one batch; otherwise each entry is sent on its own,
     * ordered by change type.
     */
    private suspend fun executeDirectDebitChangesV2(directDebitDto: DirectDebitDto) {

        // Same cache clear as clearCacheAndChangeDirectDebits, done before any v2 call is made.
        val resourceId = directDebitDto.resourceId
        if (resourceId != null ) {
            try {
                loanCombinedRepository.clearCache(listOf(resourceId))
            } catch (throwable: Throwable) {
                Logger2.instance.error(throwable, "executeDirectDebitChangesV2: loanCombinedRepository.clearCache throws exception")
            }
        }
        // A DTO without details sends nothing and returns normally, so the polling callers still
        // navigate.
        val directDebitDetails = directDebitDto.directDebitDetails ?: return
        // all() is true on an empty list, so an empty details list would be sent as one batch
        // update with no entries.
        val allUpdates = directDebitDetails.all { it.changeType == DirectDebitOperationType.UPDATE.type }
        if (allUpdates) {
            // Batch update: map to v2 DTO
            val v2Details = directDebitDetails.map { info ->
                DirectDebitDetailsInfoV2(
                    accountBSB = info.accountBSB,
                    accountNumber = info.accountNumber,
                    accountName = info.accountName,
                    directDebitType = info.directDebitType?.uppercase()
                )
            }
            val v2Dto = DirectDebitDtoV2(directDebitDetails = v2Details)
            // One fresh random idempotency key covers the whole batch. Each confirm or retry
            // builds a new key, and a null resourceId is replaced before sending.
            accountRepository.updateDirectDebitsV2(
                idempotencyKey = UUID.randomUUID().toString(),
                resourceId = directDebitDto.resourceId ?: "",
                directDebitDto = v2Dto
            ).await()
        } else {
            // Fallback: loop over each entry
            val sortedDetails = directDebitDetails.sortedBy { DirectDebitOperationType.from(it.changeType) }
            // Entries are sent one at a time, sorted by the DirectDebitOperationType that from()
            // returns for each changeType. Each await must finish before the next call, so a
            // failure stops the remaining entries and propagates to the caller.
            for (entry in sortedDetails) {
                // Every entry in the loop gets its own idempotency key.
                val uuid = UUID.randomUUID().toString()
                val changeType = entry.changeType
                // The type is upper-cased for the v2 body, for example repayment becomes
                // REPAYMENT; the operation itself is carried by which endpoint is called.
                val directDebitType = entry.directDebitType?.uppercase()
                val resourceId = directDebitDto.resourceId ?: ""

                // Any changeType other than UPDATE or DELETE, including null, falls to the create
                // branch.
                when {
                    changeType == DirectDebitOperationType.UPDATE.type -> {
                        val detailsInfo = DirectDebitDetailsInfoV2(
                            accountBSB = entry.accountBSB,
                            accountNumber = entry.accountNumber,
                            accountName = entry.accountName,
                            directDebitType = directDebitType
                        )
                        accountRepository.updateDirectDebitsV2(
                            uuid,
                            resourceId,
                            DirectDebitDtoV2(directDebitDetails = listOf(detailsInfo))
                        ).await()
                    }
                    changeType == DirectDebitOperationType.DELETE.type -> {
                        // A delete carries only the type list; listOfNotNull turns a null type
                        // into an empty list.
                        accountRepository.deleteDirectDebitsV2(
                            uuid,
                            resourceId,
                            DirectDebitDeleteDtoV2(directDebitTypes = listOfNotNull(directDebitType))
                        )!!.await()
                    }
                    else -> {
                        // CREATE
                        val detailsInfo = DirectDebitDetailsInfoV2(
                            accountBSB = entry.accountBSB,
                            accountNumber = entry.accountNumber,
                            accountName = entry.accountName,
                            directDebitType = directDebitType
                        )
                        accountRepository.createDirectDebitsV2(
                            uuid,
                            resourceId,
                            DirectDebitDtoV2(directDebitDetails = listOf(detailsInfo))
                        )!!.await()
                    }
                }
            }
        }
    }

    // Handle change error and navigate to FA Contact Us if needed
     fun handleChangeError(resourceId: String, throwable: Throwable) {
        // Reads the first entry of errorsList from the raw body of a MacServiceThrowable. Any
        // other throwable, a null body, an empty list (where first() throws) or a deserialization
        // failure gives null, which falls to the generic branch.
        val errorResponse = try {
            (throwable as? MacServiceThrowable)?.body?.let {
                serializer.deserialize(ErrorResponse::class.java, it).errorsList?.first()
            }
        } catch (e: Throwable) {
            Logger2.instance.error(e)
            // If parsing fails, the error is logged and handled as an unknown code.
            null
        }

        try {
            // These codes use the slash form, for example BCA_BL/017 and BCA_BL/276 both give the
            // key-date header. FA_IN_PLACE only emits navigation and leaves resultData at its
            // loading value. Every other branch records the car-loan error event, whichever flow
            // called this.
            when (errorResponse?.code) {
                "FA_IN_PLACE" -> {
                    Logger2.instance.info("DdConfirmViewModel: FA_IN_PLACE error detected, navigating to FA Contact Us with resourceId: $resourceId")
                    actionSubject.onNext(NavigationEvent.NavigateToFaContactUs(resourceId))
                }
                DD_ERROR_CODE_ACCOUNT_NOT_FOUND -> {
                    Logger2.instance.info("DdConfirmViewModel: account not found error code: ${errorResponse?.code}")
                    analytics.trackEvent(AnalyticsEvent(DD_CAR_LOAN_ERROR_VIEW))
                    resultData.value = Resource.error(Throwable(stringProvider.getResourceString(R.string.dd_err_account_not_fnd_header)))
                }
                DD_ERROR_CODE_KEY_DATE_UPDATE, DD_ERROR_CODE_KEY_DATE_UPDATE_ALT -> {
                    Logger2.instance.info("DdConfirmViewModel: key date update error code: ${errorResponse?.code}")
                    analytics.trackEvent(AnalyticsEvent(DD_CAR_LOAN_ERROR_VIEW))
                    resultData.value = Resource.error(Throwable(stringProvider.getResourceString(R.string.dd_err_key_date_update_header)))
                }
                else -> {
                    Logger2.instance.info("DdConfirmViewModel: error code: ${errorResponse?.code}")
                    analytics.trackEvent(AnalyticsEvent(DD_CAR_LOAN_ERROR_VIEW))
                    resultData.value = Resource.error(Throwable(stringProvider.getResourceString(R.string.generic_error)))
                }
            }
        } catch (e: Throwable) {
            // Failures while emitting or writing LiveData are logged here and not rethrown.
            Logger2.instance.error(e)
        }
    }

    companion object {
        private const val DD_CAR_LOAN_ERROR_VIEW = "ddcl_error_screen_view"
        private const val DD_HOME_LOAN_ERROR_VIEW = "ddhl_error_view"
        private const val ANALYTICS_SCREEN_ERROR = "Screen_Error"
        private const val DD_CONFIRM_VIEW = "Screen_Confirm_your_direct_debit_details"
        private const val DD_HOME_LOAN_BACK_BUTTON = "ddhl_tap_back_button"
        private const val DD_HOME_LOAN_CONFIRM_VIEW = "ddhl_confirm_screen_view"
        private const val DD_HOME_LOAN_CONFIRM_TAP = "ddhl_confirm_screen_tap_confirm_button"
        private const val DD_HOME_LOAN_ERROR_GO_TO_ACCOUNTS_TAP = "ddhl_error_tap_go_to_accounts_button"
        private const val DD_HOME_LOAN_ERROR_RETRY_TAP = "ddhl_error_tap_retry_button"
        /**
         * Slash-form codes matched by handleChangeError; getErrorMessage matches its own
         * underscore literals.
         */
        private const val DD_ERROR_CODE_ACCOUNT_NOT_FOUND = "BCA_CNSP_ACCT/051"
        private const val DD_ERROR_CODE_KEY_DATE_UPDATE = "BCA_BL/017"
        private const val DD_ERROR_CODE_KEY_DATE_UPDATE_ALT = "BCA_BL/276"
        private const val LOAN_TYPE_INTEREST_ONLY = "interest_only"
        /**
         * Lower-case values compared with existing DirectDebitDetail.directDebitType in
         * buildDirectDebitDto and buildAccountLabel.
         */
        private const val DIRECT_DEBIT_TYPE_REPAYMENT = "repayment"
        private const val DIRECT_DEBIT_TYPE_FEE = "fee"
    }

    // ── UI actions ──────────────────────────────────────────────────────────

    fun onBackClicked() {
        analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_BACK_BUTTON))
        actionSubject.onNext(NavigationEvent.NavigateBack)
    }

    fun trackScreenView() {
        // Logs the confirm screen three ways: the shared ScreenName label, a screen view and a
        // home-loan event.
        analytics.trackScreen(ScreenName.LOAN_DIRECT_DEBIT_CONFIRM.label)
        analytics.trackScreenView(AnalyticsScreenView(DD_CONFIRM_VIEW))
        analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_CONFIRM_VIEW))
    }

    fun onConfirmClicked() {
        // Does nothing until showConfirmation has stored pendingDto. The same DTO is resent on
        // each tap or retry.
        pendingDto?.let { dto ->
            analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_CONFIRM_TAP))

            // Flag on takes the polling flow; flag off reports success or error on this screen
            // through result.
            if (featureFlagManager.isQuabeZaEnabled()) {
                handleClickConfirmWithPolling(dto)
            } else {
                // Use fallback flow if feature flag is disabled
                submitChangeWithFallback(dto)
            }
        }
    }

    fun onGoToAccountsClicked() {
        analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_ERROR_GO_TO_ACCOUNTS_TAP))
        actionSubject.onNext(NavigationEvent.NavigateClose)
    }

    fun onRetryClicked() {
        analytics.trackEvent(AnalyticsEvent(DD_HOME_LOAN_ERROR_RETRY_TAP))
        // Resends pendingDto before setting the flag. Without a pending DTO, only the event and
        // the flag change.
        onConfirmClicked()
        retryRequested = true
    }

    // ── Confirmation helpers ────────────────────────────────────────────────

    fun showConfirmation(
        repaymentValues: Repayment,
        accountTo: Account,
        directDebitUiModels: List<DirectDebitUiState>,
        isHlRepaymentSelected: Boolean,
        isFeesAndChargesSelected: Boolean,
        selectedAction: DirectDebitAction,
        selectedAccount: SelectedAccountDetails?,
        faStatus: FaStatus?
    ) {
        // Order matters to a subscriber: the title comes first, then the content update, then the
        // terms visibility.
        emitActionTitle(selectedAction)
        // Kept for onConfirmClicked and onRetryClicked; calling showConfirmation again replaces
        // it.
        pendingDto =
            buildDirectDebitDto(
                repaymentValues,
                directDebitUiModels,
                isHlRepaymentSelected,
                isFeesAndChargesSelected,
                selectedAction,
                selectedAccount
            )
        // Used only as the subtitle of the two-section title: a formatted BSB and the account
        // number, joined by a bar with two spaces on each side.
        val accountToDescription = "${BsbFormatter.formatBsb(accountTo.bsb)}  |  ${accountTo.accountNumber}"
        val accountFromDescription =
            buildAccountLabel(selectedAction, repaymentValues, selectedAccount)
        val accountsUiModel = ConfirmationAccountsUiModel(
            accountFrom = accountFromDescription,
            accountTo = accountTo.toDebitDescriptionText()
        )
        val isInterestOnlyAllowed = isInterestOnlyRepayment(repaymentValues, isHlRepaymentSelected, faStatus)
        // The two-section layout needs both selections and exactly two UI states. For example,
        // both flags set with only one state supplied falls back to the single-section branch.
        val hasHomeLoanReapymentAndFees = isHlRepaymentSelected && isFeesAndChargesSelected && directDebitUiModels.size == 2
        val (confirmationTitle, repaymentModel, feesModel) = if ( hasHomeLoanReapymentAndFees) {
            // first throws if no state of that type exists, so this branch relies on one repayment
            // state and one fees state being present.
            val ddmodelHl = directDebitUiModels.first { it.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT }
            val feeModelHl = directDebitUiModels.first { it.ddUiType == DirectDebitUiType.FEES_AND_CHARGES }
            // Named arguments let third be written before second; the repayment model is still
            // second and the fees model third, matching the destructuring above.
            Triple(
                first = ConfirmationTitleUiModel(accountTo.getTruncatedName(), accountToDescription),
                third = buildUiModel(feeModelHl, isDefault = false),
                second = buildUiModel(ddmodelHl,isDefault = false)
            )
        } else {
            // Single section: no title and no fees model. The first state matching whichever
            // selection is on is shown without its title. first throws if nothing matches, for
            // example when neither flag is set.
            Triple(
                null,
                buildUiModel(
                    dd = directDebitUiModels.first {
                        (isHlRepaymentSelected && it.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT) ||
                            (isFeesAndChargesSelected && it.ddUiType == DirectDebitUiType.FEES_AND_CHARGES)
                    }
                        ,
                    isDefault = true

                ),
                null
            )
        }
        actionSubject.onNext(
            NavigationEvent.UpdateConfirmationDetails(
                details = ConfirmationDetailsUiModel(
                    titleSection = confirmationTitle,
                    accountsSection = accountsUiModel,
                    defaultRepaymentDetails = repaymentModel,
                    feesDetails = feesModel,
                    showTooltip = isInterestOnlyAllowed
                )
            )
        )

        // Terms are shown for every action except CANCEL.
        actionSubject.onNext(NavigationEvent.ShownTermsAndConditions(selectedAction != DirectDebitAction.CANCEL))
    }

    /**
     * Car-loan entry point that takes its DTO from the caller instead of pendingDto; a null DTO is
     * ignored.
     */
    fun submitDirectDebit(directDebitDto: DirectDebitDto?) {
        directDebitDto?.let { dto ->
            if (featureFlagManager.isQuabeZaEnabled()) {
                // Use feature flag based flow
                handleCarLoanChangeWithPolling(dto)
            } else {
                submitChanges(dto)
            }
        }
    }

    /**
     * CREATE and UPDATE take the account from the user's selection, using productName when
     * accountName is null. CREATE derives the type from the UI state, while UPDATE keeps the
     * existing record's type and paymentAdviceId. DELETE, or any operation without a selected
     * account, copies every field from the existing record, so all of them are null when no record
     * exists.
     */
    fun buildDetailsInfo(
        operationType: DirectDebitOperationType,
        directDebitDetail: DirectDebitDetail?,
        directDebitUiModel: DirectDebitUiState,
        selectedAccount: SelectedAccountDetails?
    ): DirectDebitDetailsInfo =
        if (operationType == DirectDebitOperationType.CREATE && selectedAccount != null) {
            DirectDebitDetailsInfo(
                changeType = operationType.type,
                accountBSB = selectedAccount.accountBsb,
                accountNumber = selectedAccount.accountNumber,
                accountName = selectedAccount.accountName ?: selectedAccount.productName,
                directDebitType = directDebitUiModel.toDirectDebitType().type
            )
        } else if (operationType == DirectDebitOperationType.UPDATE && selectedAccount != null) {
            DirectDebitDetailsInfo(
                changeType = operationType.type,
                accountBSB = selectedAccount.accountBsb,
                accountNumber = selectedAccount.accountNumber,
                accountName = selectedAccount.accountName ?: selectedAccount.productName,
                directDebitType = directDebitDetail?.directDebitType,
                paymentAdviceId = directDebitDetail?.paymentAdviceId
            )
        } else {
            DirectDebitDetailsInfo(
                changeType = operationType.type,
                accountBSB = directDebitDetail?.accountBsb,
                accountNumber = directDebitDetail?.accountNumber,
                accountName = directDebitDetail?.accountName,
                directDebitType = directDebitDetail?.directDebitType,
                paymentAdviceId = directDebitDetail?.paymentAdviceId
            )
        }

    /**
     * Produces one entry per selected item: two when both repayment and fees are selected,
     * otherwise one for whichever is on. For example, CANCEL with both selected gives a repayment
     * DELETE built from the existing repayment record plus a fee UPDATE.
     */
    fun buildDirectDebitDto(
        repaymentValues: Repayment,
        directDebitUiModels: List<DirectDebitUiState>,
        isHlRepaymentSelected: Boolean,
        isFeesAndChargesSelected: Boolean,
        selectedAction: DirectDebitAction,
        selectedAccount: SelectedAccountDetails?
    ): DirectDebitDto {
        val directDebitDetails = mutableListOf<DirectDebitDetailsInfo>()

        if (isHlRepaymentSelected && isFeesAndChargesSelected) {
            // Existing records are matched by lower-case type, and the first match wins; a missing
            // record passes null to buildDetailsInfo.
            val existingRepayment = repaymentValues.directDebitDetails
                ?.firstOrNull { it.directDebitType == DIRECT_DEBIT_TYPE_REPAYMENT }
            val existingFee = repaymentValues.directDebitDetails
                ?.firstOrNull { it.directDebitType == DIRECT_DEBIT_TYPE_FEE }
            val hlStatus = directDebitUiModels.first { it.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT }
            val feeStatus = directDebitUiModels.first { it.ddUiType == DirectDebitUiType.FEES_AND_CHARGES }
            val op1 = resolveOperationType(selectedAction, hlStatus)
            val op2 = resolveOperationType(selectedAction, feeStatus)
            directDebitDetails.add(buildDetailsInfo(op1, existingRepayment, hlStatus, selectedAccount))
            directDebitDetails.add(buildDetailsInfo(op2, existingFee, feeStatus, selectedAccount))
        } else {
            val existing = repaymentValues.directDebitDetails?.firstOrNull {
                (isHlRepaymentSelected && it.directDebitType == DIRECT_DEBIT_TYPE_REPAYMENT) ||
                    (isFeesAndChargesSelected && it.directDebitType == DIRECT_DEBIT_TYPE_FEE)
            }
            // When neither flag is set, no state matches and first throws NoSuchElementException.
            val ddStatus = directDebitUiModels.first {
                    (isHlRepaymentSelected && it.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT) ||
                        (isFeesAndChargesSelected && it.ddUiType == DirectDebitUiType.FEES_AND_CHARGES)
                }
            val op = resolveOperationType(selectedAction, ddStatus)
            directDebitDetails.add(buildDetailsInfo(op, existing, ddStatus, selectedAccount))
        }

        // resourceId and changeStateId are copied from the repayment unchanged.
        return DirectDebitDto(
            resourceId = repaymentValues.resourceId,
            changeStateId = repaymentValues.changeStateId,
            directDebitDetails = directDebitDetails
        )
    }

    /**
     * Fee texts, whether set up or not, pass through the two resolve functions, while home-loan
     * texts are used as given. Any other state gives empty strings, and nulls become empty through
     * orEmpty. For example, a fee state whose amountToPay is Refer to your loan offer shows the
     * longer disclosure sentence.
     */
    fun buildUiModel(
        dd: DirectDebitUiState,
        isDefault: Boolean = false
    ): ConfirmationRepaymentUiModel {
        // The single-section layout drops the title; the two-section layout shows each state's own
        // title.
        val title = if (isDefault) null else dd.title
        val (amount, freq) = when (dd) {
            is DirectDebitUiState.HlDirectDebitNoSetup ->
                Pair(dd.amountToPay, dd.whenToPay)
            is DirectDebitUiState.FeeDirectDebitNoSetup ->
                Pair(
                    resolveFeesText(dd.amountToPay),
                    resolveDebitText(dd.whenToPay)
                )
            is DirectDebitUiState.AlreadySetup ->
                if (dd.ddUiType == DirectDebitUiType.FEES_AND_CHARGES) {
                    Pair(
                        resolveFeesText(dd.amountToPay),
                        resolveDebitText(dd.whenToPay)
                    )
                } else {
                    Pair(dd.amountToPay, dd.whenToPay)
                }
            else -> Pair("", "")
        }
        return ConfirmationRepaymentUiModel(
            title = title,
            amountToPay = amount.orEmpty(),
            whenToPay = freq.orEmpty()
        )
    }
    /**
     * Lets the view reset or set the flag that onRetryClicked raises.
     */
    fun setRetryRequestedFlag(retry: Boolean) {
        retryRequested = retry
    }

    /**
     * Compares with the same resource string that both getErrorMessage and handleChangeError
     * publish for an unknown account, so either error path is recognised.
     */
    fun isAccountNotFoundError(errorMessage: String?): Boolean =
        errorMessage == stringProvider.getResourceString(R.string.dd_err_account_not_fnd_header)

    /**
     * Inverted sense: true for null and for any message other than the key-date header.
     */
    fun isNotKeyDateError(errorMessage: String?): Boolean =
        errorMessage != stringProvider.getResourceString(R.string.dd_err_key_date_update_header)

    fun hasRetryRequested(): Boolean = retryRequested

    fun emitActionTitle(selectedAction: DirectDebitAction) {
        // CANCEL gets the stop title; NEXT and any other action get the begin title.
        val title = when (selectedAction) {
            DirectDebitAction.CANCEL -> stringProvider.getResourceString(R.string.dd_stop_backdrop_title)
            else -> stringProvider.getResourceString(R.string.dd_begin_backdrop_title)
        }
        actionSubject.onNext(NavigationEvent.UpdatedTitle(title))
    }

    /**
     * CANCEL + HL repayment → DELETE. CANCEL + fees → UPDATE.
     * NEXT on unregistered item (no-setup HL or Fees) → CREATE; registered changed item → UPDATE.
     */
    fun resolveOperationType(
        selectedAction: DirectDebitAction,
        directDebitUiModel: DirectDebitUiState
    ): DirectDebitOperationType = when {
        // Cases are checked in order. CANCEL on fees is not matched here and becomes UPDATE. NEXT
        // on an AlreadySetup state, or any action not named here, also becomes UPDATE.
        selectedAction == DirectDebitAction.CANCEL &&
            directDebitUiModel.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT -> DirectDebitOperationType.DELETE

        selectedAction == DirectDebitAction.NEXT &&
            (directDebitUiModel is DirectDebitUiState.FeeDirectDebitNoSetup ||
                directDebitUiModel is DirectDebitUiState.HlDirectDebitNoSetup) -> DirectDebitOperationType.CREATE

        else -> DirectDebitOperationType.UPDATE
    }


    fun buildAccountLabel(
        selectedAction: DirectDebitAction,
        repaymentValues: Repayment,
        selectedAccount: SelectedAccountDetails?
    ): String = when (selectedAction) {
            // CANCEL describes the account currently debited, read from the existing repayment
            // record. first throws when the list exists but holds no repayment entry; a null list
            // gives null fields.
            DirectDebitAction.CANCEL -> {
                val repayment =
                    repaymentValues.directDebitDetails
                        ?.first { it.directDebitType == DIRECT_DEBIT_TYPE_REPAYMENT }
                buildDebitAccountDescription(
                    accountName = repayment?.accountName,
                    bsb = repayment?.accountBsb,
                    accountNumber = repayment?.accountNumber
                )
            }

            else -> {
                // accountName becomes null when it equals productName, so the summary is given the
                // product name only once.
                val accountName =
                    selectedAccount?.accountName?.takeIf { it != selectedAccount.productName }
                buildProductSummary(
                    productName = selectedAccount?.productName,
                    bsb = selectedAccount?.accountBsb,
                    accountNumber = selectedAccount?.accountNumber,
                    accountName = accountName
                )
            }
        }

}
