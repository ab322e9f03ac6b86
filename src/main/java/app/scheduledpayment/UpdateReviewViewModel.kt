/*
 * Edits a scheduled payment and reports the result as a PaymentUpdateState. updateScheduledPayment
 * fetches the current date and maps the display item into a request with additional info. It then
 * sends the edit and confirms it through either the real-time or the standard call, chosen by a
 * feature flag, and maps success or each error type to a state on the main thread. An idling
 * resource is acquired when the update starts and released on success or error. uploadAttachment
 * runs an independent flow that reports only the final download progress.
 */
package app.scheduledpayment

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.attachment4.AttachmentRepository
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.mfa.MfaChallengeError
import payee.PaymentModel
import app.scheduler.SchedulerProvider
import app.analytics4.ScreenName
import app.token.TokenProvider
import app.transactions2.TransactionRepository
import app.util3.Resource
import app.util3.RxViewModel
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.repository.payment.model.PaymentAdditionalInfo
import au.com.valrevan.repository.payment.model.PaymentRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import filetransfer.FileProgress
import idling.IdlingResourceHolder
import javax.inject.Inject
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class UpdateReviewViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val paymentModel: PaymentModel,
    private val rsaRepository: TokenProvider,
    private val attachmentRepository: AttachmentRepository,
    val transactionRepository: TransactionRepository,
    private val featureFlagManager: FeatureFlags
) : RxViewModel() {

    init {
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_UPDATE_REVIEW_TRANSFER.label)
    }

    private fun isRtpfcEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC.flagName)
    }

    private val _attachmentState: MutableLiveData<Resource<FileProgress>> = MutableLiveData()
    val attachmentState: LiveData<Resource<FileProgress>>
        get() = _attachmentState

    private val _uiState: MutableLiveData<PaymentUpdateState> = MutableLiveData()
    val uiState: LiveData<PaymentUpdateState>
        get() = _uiState

    private fun sendUpdateRequest(paymentRequest: PaymentRequest): Single<PaymentRequest> {
        // The !! throws when no token is available; because this runs inside flatMap, the
        // exception becomes a stream error and reaches onUpdateError as GeneralError.
        val token: String = rsaRepository.getToken()!!
        return paymentModel.editPaymentRequest(token, paymentRequest)
    }

    fun handleBusinessError(e: BusinessMacServiceThrowable) {
        with(e.macError as ErrorResponse) {
            // Only the "amendmentCutOffTimePassed" code gives AmendmentCutOffPassed; any other set
            // of codes, including none, falls through to GeneralError.
            if (ErrorResponseHelper().getErrorCodes(this).contains("amendmentCutOffTimePassed")) {
                _uiState.p(PaymentUpdateState.AmendmentCutOffPassed)
                return
            }

            _uiState.p(PaymentUpdateState.GeneralError)
        }
    }

    fun updateScheduledPayment(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem) {
        // Both locals are filled in the first flatMap and read by later stages, so the confirm
        // step can reuse the additional info built from the fetched date.
        lateinit var currentDate: String
        var additionalInfo: PaymentAdditionalInfo? = null
        IdlingResourceHolder.acquire()

        paymentModel.getCurrentDate("yyyy-MM-dd")
            .flatMap { date ->
                currentDate = date

                val paymentMapper = ScheduledPaymentMapper
                // The additional info depends on the fetched date, which is why mapping waits for
                // getCurrentDate instead of running up front.
                additionalInfo = with(paymentMapper) { scheduledPaymentDisplayItem.toPaymentAdditionalInfo(currentDate) }

                val paymentRequest = with(paymentMapper) { scheduledPaymentDisplayItem.toPaymentRequest() }
                paymentRequest.paymentAdditionalInfo = additionalInfo

                sendUpdateRequest(paymentRequest)
            }
            .flatMap { paymentRequest ->
                submitUpdate(paymentRequest, additionalInfo)
            }
            .observeOn(schedulers.mainThread())
            .doOnSubscribe(::onSubscribeLoading)
            .subscribeSingleWith(analytics, onError = ::onUpdateError) { paymentRequest ->
                onUpdateSuccess(paymentRequest)
            }
    }

    private fun submitUpdate(paymentRequest: PaymentRequest, additionalInfo: PaymentAdditionalInfo?): Single<PaymentRequest> {
        // Sets the info again on the request returned by the edit call, so the confirm call
        // carries the same additional info as the edit.
        paymentRequest.paymentAdditionalInfo = additionalInfo

        // With RTPFC on, the confirm goes through postConfirmRealTimePayment, otherwise through
        // postConfirmPaymentRequest; unlike sendUpdateRequest, the token is passed here without a
        // null check.
        return if (isRtpfcEnabled()) {
            paymentModel.postConfirmRealTimePayment(rsaRepository.getToken(), paymentRequest)
        } else {
            paymentModel.postConfirmPaymentRequest(rsaRepository.getToken(), paymentRequest)
        }
    }

    private fun onSubscribeLoading(disposable: Disposable) {
        _uiState.p(PaymentUpdateState.Loading)
    }

    private fun onUpdateError(it: Throwable) {
        // Released before the error is mapped, matching the acquire in updateScheduledPayment; on
        // success it is released after the state is set.
        IdlingResourceHolder.release()

        when(it) {
            is BusinessMacServiceThrowable -> {
                handleBusinessError(it)
            }
            is MfaChallengeError -> {
                _uiState.p(PaymentUpdateState.MfaRequired(it.activityId, it.mfaAction))
            }
            else -> {
                _uiState.p(PaymentUpdateState.GeneralError)
            }
        }
    }

    private fun onUpdateSuccess(it: PaymentRequest) {
        clearPaymentState()
        _uiState.p(PaymentUpdateState.Success(it))
        IdlingResourceHolder.release()
    }

    fun clearPaymentState() {
        paymentModel.logPostPaymentRequest()
    }

    fun uploadAttachment(attachmentId: String, attachmentName: String, fromAccountId: String) {
        // lastOrError keeps only the final progress value; a stream that completes with no value
        // becomes an error and sets an error Resource.
        attachmentRepository.downloadAttachment(attachmentId, attachmentName, fromAccountId)
            .lastOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
                _attachmentState.p(Resource.loading())
            }
            .subscribeSingleWith(analytics, onError = ::onAttachmentError) { fileProgress ->
                onAttachmentSuccess(fileProgress)
            }
    }

    private fun onAttachmentError(it: Throwable) {
        _attachmentState.p(Resource.error(it))
    }

    private fun onAttachmentSuccess(fileProgress: FileProgress) {
        _attachmentState.p(Resource.success(fileProgress))
    }
}
