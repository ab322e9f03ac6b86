/*
 * Backs the scheduled payment screen: it loads one scheduled payment with its accounts and, behind
 * a flag, the user's payees, then submits or deletes that payment, downloads its attachments and
 * keeps a ticking server-time string. Each action is an Rx chain that posts a loading value on
 * subscribe, then an error or success value on the main thread into its own LiveData. The loaded
 * display item copies formattedDate at load time, so observeCurrentDate must have emitted first or
 * serverTime stays null. loadScheduledPayment and deletePayment hold an idling resource that only
 * their result handlers release.
 */
package app.scheduledpayment

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.attachment4.AttachmentRepository
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.dashboard.feature.FeatureFlag
import app.dashboard.ui.ScheduledPaymentUiState
import app.dashboard.ui.findMatchingPayee
import app.dashboard.ui.toPayee
import app.scheduledpayment.ScheduledPaymentMapper.hasTaggingInfo
import app.scheduledpayment.ScheduledPaymentMapper.toPaymentAdditionalInfo
import app.scheduledpayment.ScheduledPaymentMapper.toPaymentRequest
import idling.IdlingResourceHolder
import app.mfa.MfaChallengeError
import app.option.None
import app.option.Option
import app.payee3.PayeeRepository
import app.scheduler.SchedulerProvider
import app.text.PaymentModel
import app.transactions2.TransactionRepository
import app.util3.DateTimeUtils
import app.util3.RxViewModel
import app.util3.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import filetransfer.FileProgress
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.security.InvalidParameterException
import javax.inject.Inject

class ScheduledPaymentViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val paymentModel: PaymentModel,
    private val attachmentRepository: AttachmentRepository,
    transactionRepository: TransactionRepository,
    private val accountsRepository: AccountApi,
    private val payeeModel: PayeeRepository,
    private val userRepository: UserService2,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags
) : RxViewModel() {

    /**
     * Delete outcome only: LoadingState while deleting, then SUCCESS, CutOffPassedState or
     * ErrorState.
     */
    private val _paymentState: MutableLiveData<ScheduledPaymentState> = MutableLiveData()
    private val _attachmentState: MutableLiveData<Resource<FileProgress>> = MutableLiveData()
    /**
     * Submit outcome only: Loading, MfaRequired, GeneralError or Success carrying the request.
     */
    private val _paymentEvent: MutableLiveData<PaymentUpdateState> = MutableLiveData()
    /**
     * Latest server-time text from emitFormattedDate, read once per load as the display item's
     * serverTime.
     */
    private val _formattedDate = MutableLiveData<String>()
    private val _paymentDetails =
        MutableLiveData<Resource<ScheduledPaymentDisplayItem>>()

    val attachmentState: LiveData<Resource<FileProgress>>
        get() = _attachmentState
    val paymentEvent: LiveData<PaymentUpdateState>
        get() = _paymentEvent
    val paymentState: LiveData<ScheduledPaymentState>
        get() = _paymentState
    val formattedDate: MutableLiveData<String>
        get() = _formattedDate
    val paymentDetails: MutableLiveData<Resource<ScheduledPaymentDisplayItem>>
        get() = _paymentDetails

    val transactionResult: TransactionRepository? = transactionRepository

    init {
        // Logged once per view model instance, on construction, not once per load.
        analytics.trackScreenOnly(ScreenName.PAYMENTS_VIEW_SCHEDULED.label)
    }

    /**
     * The method is to validate and submit the payment data of the selected scheduled payment.
     * @param scheduledPaymentDisplayItem the selected scheduled payment, mapped into a PaymentRequest object for submission.
     */
    fun submitPayment(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem) {
        // Today's date is fetched as yyyy-MM-dd and stamped into the request's additional info,
        // then the request is confirmed; Loading is posted on subscribe, before any of this runs.
        paymentModel.getCurrentDate("yyyy-MM-dd")
            .flatMap { buildPaymentRequest(scheduledPaymentDisplayItem, it) }
            .flatMap { submitScheduledPayment(it) }
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { emitSubmitting() }
            .subscribeSingleWith(analytics, onError = { emitSubmitError(it) },
                onSuccess = { emitSubmitSuccess(it!!) })
    }

    /**
     * The method is to delete the selected scheduled payment.
     * @param scheduledPaymentDisplayItem the selected scheduled payment, mapped into a PaymentRequest object for deletion.
     * @param msg the message passed on to the success state.
     */
    fun deletePayment(
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        msg: String
    ) {
        // Released by emitDeleteSuccess or by either branch of emitDeleteError, so UI
        // tests wait for the delete outcome.
        IdlingResourceHolder.acquire()
        // toPaymentRequest runs here at call time, outside the chain; the request is echoed
        // through deletePaymentRequest and then dropped by ignoreElement, so only completion or
        // error reaches the handlers.
        Single.just(
            scheduledPaymentDisplayItem.toPaymentRequest()
        )
            .flatMap { deletePaymentRequest(it) }
            .ignoreElement()
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { emitDeleting() }
            .subscribeCompletableWith(analytics,
                onError = { emitDeleteError(it) },
                onComplete = { emitDeleteSuccess(msg) })
    }

    /**
     * The method is to preview or download the selected attachment
     * @param attachmentId the ID of the attachment
     * @param attachmentName the name to be shown for the attachment
     * @param fromAccountId the from account ID of the selected scheduled payment
     */

    fun uploadAttachment(attachmentId:String, attachmentName:String, fromAccountId:String) {
        // firstOrError keeps only the first emitted progress value and turns an empty stream into
        // an error; the download is subscribed on the io scheduler.
        attachmentRepository.downloadAttachment(attachmentId,attachmentName, fromAccountId)
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { emitAttachmentLoading() }
            .subscribeSingleWith(analytics, onError = { emitAttachmentError(it) }, onSuccess = { emitAttachmentSuccess(it) })
    }

    /**
     * The method is to load the details of the selected scheduled payment for viewing.
     * @param scheduledPaymentId the scheduled payment ID of the scheduled payment being viewed.
     * @param forceRefresh the boolean value to decide whether the API call should be a cached or uncached.
     */

    fun loadScheduledPayment(scheduledPaymentId: String, forceRefresh: Boolean = false) {

        // Released by emitRefreshError or emitRefreshSuccess once the zip below finishes.
        IdlingResourceHolder.acquire()
        // IDs come only from the cached account list; with no cache, the repayments call receives
        // an empty list.
        val cachedAccountList = accountsRepository.accountListCache?.getOrNull()
        val accountIds = cachedAccountList?.accountList?.map { it.id } ?: emptyList()

        val isFavouritePayeeEnabled =
            featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)

        // With the flag off the payee source still emits None, so the three-way zip keeps its
        // shape, the PayeeList check later fails, and the payee comes from toPayee.
        val payeeSingle = if (isFavouritePayeeEnabled) {
            userRepository.getSessionToken().flatMap { loadPayee(it) }
        } else {
            Single.just(None)
        }

        val account1 = accountsRepository.getScheduledRepayments(accountIds, forceRefresh)

        // Only the first emission of the account list is used, unwrapped by extractAccounts into a
        // possibly empty list.
        val account2 = accountsRepository.getAccountListResult()
            .firstOrError()
            .map { extractAccounts(it) }

        // Waits for all three sources; a failure in any of them, a failed cast below or the
        // missing-payment throw each reach emitRefreshError instead.
        Single.zip(payeeSingle, account1, account2, Function3 { payeeResult, account1, account2 ->

            val scheduledRepaymentWrapper = account1 as ScheduledRepaymentsDtoWrapper
            val scheduledPayments = scheduledRepaymentWrapper.data

            // Looked up by id; if the id repeats, the first match wins.
            val scheduledPayment = scheduledPayments?.firstOrNull { it.id == scheduledPaymentId }

            // Either account is null when no listed account has the matching id, and the display
            // item then carries that null.
            val fromAccount = account2.firstOrNull { it.id == scheduledPayment?.fromAccountId }
            val toAccount = account2.firstOrNull { it.id == scheduledPayment?.toAccountId }

            if (scheduledPayment != null) {
                // A matching favourite payee is preferred; with no match, or when payees were not
                // loaded, the payee is built from the scheduled payment itself.
                val payee: Payee? = if (isFavouritePayeeEnabled && payeeResult is PayeeList) {
                    scheduledPayment.findMatchingPayee(payeeResult) ?: scheduledPayment.toPayee()
                } else {
                    scheduledPayment.toPayee()
                }

                // isReadOnly is false when the from account was not found; tagging is read from
                // its flag when the results are combined.
                val scheduledPaymentUIState = ScheduledPaymentUiState(
                    additionalInfoEnabled = scheduledPayment.hasTaggingInfo(),
                    isReadOnly = fromAccount?.isReadOnly == true,
                    isTaggingEnabled = isTaggingEnabled()
                )

                val scheduledPaymentDisplayItem = ScheduledPaymentDisplayItem(
                    fromAccount = fromAccount,
                    scheduledPayment = scheduledPayment,
                    internalToAccount = toAccount,
                    payee = payee,
                    uiState = scheduledPaymentUIState,
                    serverTime = formattedDate.value,
                    paymentTemplate = null
                )
                return@Function3 scheduledPaymentDisplayItem
            } else {
                // An unknown id surfaces as Resource.error through emitRefreshError rather than as
                // an empty success.
                throw InvalidParameterException("Cannot find the scheduled payment.")
            }

        })
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { emitRefreshLoading() }
            .subscribeSingleWith(analytics, onError = { emitRefreshError(it) },
                onSuccess = { emitRefreshSuccess(it) })
    }

    fun resetPaymentModel() = paymentModel.logPostPaymentRequest()

    fun observeCurrentDate() {
        // Each tick is formatted on the main thread into formattedDate; this subscription runs
        // apart from any load.
        ScheduledPaymentMapper.kronosTimeTicker(kronosRepository)
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(analytics,
                onNext = { emitFormattedDate(it) })
    }

    private fun isRtpfcEnabled() = featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC.flagName)
    private fun isTaggingEnabled() = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)

    private fun buildPaymentRequest(item: ScheduledPaymentDisplayItem, todayDate: String) : Single<PaymentRequest> {
        val paymentRequest = item.toPaymentRequest()
        paymentRequest.paymentAdditionalInfo = item.toPaymentAdditionalInfo(todayDate)
        return Single.just(paymentRequest)
    }

    /**
     * The RTPFC flag is read at submit time: when it is on, the real-time confirm path is used
     * with a null first argument and true, otherwise the plain confirm.
     */
    private fun submitScheduledPayment(it: PaymentRequest) = if (isRtpfcEnabled())
        paymentModel.confirmRealTimePayment(null, it, true)
    else paymentModel.confirmPaymentRequest(it)

    private fun emitSubmitting() {
        _paymentEvent.value = PaymentUpdateState.Loading
    }

    private fun emitSubmitError(it: Throwable) {
        // An MFA challenge hands its activity id and action to the UI so the challenge can be run;
        // every other error becomes GeneralError.
        if (it is MfaChallengeError) {
            _paymentEvent.value = PaymentUpdateState.MfaRequired(it.activityId, it.mfaAction)
        } else {
            _paymentEvent.value = PaymentUpdateState.GeneralError
        }
    }

    private fun emitSubmitSuccess(it: PaymentRequest) {
        // The payment model is reset before the success event is posted.
        resetPaymentModel()
        _paymentEvent.value = PaymentUpdateState.Success(it)
    }

    /**
     * Turns the delete Completable into a Single that emits the same request once deletion
     * completes.
     */
    private fun deletePaymentRequest(it: PaymentRequest) = paymentModel.deletePaymentRequest(it).toSingleDefault(it)

    private fun emitDeleting() {
        _paymentState.value = ScheduledPaymentState.LoadingState
    }

    private fun emitDeleteError(it: Throwable) {
        // Both branches release the delete idling resource before posting state, pairing with the
        // acquire in deletePayment.
        if (it is BusinessMacServiceThrowable) {
            //release loading idling resource
            IdlingResourceHolder.release()

            // The service error's codes are searched for the cut-off code; macError is cast to
            // ErrorResponse, and any other business error code maps to ErrorState.
            val errors = ErrorResponseHelper().getErrorCodes(it.macError as ErrorResponse)
            if (errors.contains("deletionCutOffTimePassed")) {
                _paymentState.value = ScheduledPaymentState.CutOffPassedState
            } else {
                _paymentState.value = ScheduledPaymentState.ErrorState
            }
        } else {
            IdlingResourceHolder.release()
            _paymentState.value = ScheduledPaymentState.ErrorState
        }
    }

    private fun emitDeleteSuccess(msg: String) {
        resetPaymentModel()
        // Unlike the error path, the state is posted before the idling resource is released.
        _paymentState.value =
            ScheduledPaymentState.SUCCESS(msg)
        //release deleting idling resource
        IdlingResourceHolder.release()
    }

    private fun emitAttachmentLoading() {
        _attachmentState.value = Resource.loading()
    }

    private fun emitAttachmentError(it: Throwable) {
        _attachmentState.value = Resource.error(it)
    }

    private fun emitAttachmentSuccess(it: FileProgress?) {
        _attachmentState.value = Resource.success(it)
    }

    /**
     * The token option is unwrapped to a String, and the payee result is widened to Any so it zips
     * alongside None from the flag-off branch.
     */
    private fun loadPayee(token: arrow.core.Option<String>?): Single<Any> =
        payeeModel.getPayees(token!!.getOrNull() as String).map { it }

    private fun emitRefreshLoading() {
        _paymentDetails.value = Resource.loading()
    }

    private fun emitRefreshError(it: Throwable) {
        _paymentDetails.value = Resource.error(it)
        IdlingResourceHolder.release()
    }

    private fun emitRefreshSuccess(it: ScheduledPaymentDisplayItem?) {
        _paymentDetails.value = Resource.success(it)
        IdlingResourceHolder.release()
    }

    private fun extractAccounts(it: ModelWrapper<*>?): List<Account> {
        // A null wrapper, or data that is not an AccountList, gives an empty list, so both account
        // lookups in the load return null.
        return (it?.data as? AccountList)?.accountList ?: emptyList()
    }

    private fun emitFormattedDate(it: Long?) {
        // Each tick's Long is turned into display text by formatDurationShort.
        _formattedDate.value = DateTimeUtils.formatDurationShort(it!!)
    }
}
