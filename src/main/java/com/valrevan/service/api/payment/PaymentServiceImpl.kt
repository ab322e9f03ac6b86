/*
 * Sends payment operations to channelServicesAPI, and wraps each resulting Rx stream in
 * snitchToAnalytics with an operation label. Payment-timing lookups first build a
 * TimingPaymentRequestDto from either a PaymentRequestDto or an account id plus RecipientDto. A
 * builder failure becomes an error stream before any network call. Replies are unwrapped and
 * checked: timing must return exactly one result, and attachment deletion must report status
 * "success". The two confirm methods change the caller's PaymentRequestDto in place and may add a
 * dual-auth header before posting.
 */
package com.valrevan.service.api.payment

import ax.a
import ax.b

import analytics2.Analytics
import app.analytics5.MeltaTecSdk
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.payment.model.TimingAccountDetailsDto
import com.valrevan.service.api.payment.model.TimingPaymentRequestDto
import com.valrevan.service.api.payment.model.TimingPaymentResultDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import com.valrevan.service.api.transaction.model.DeleteAttachmentDto
import java.io.File
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Both constructor arguments go straight to BaseChannelService, and channelServicesAPI is used
 * below as the inherited property.
 */
class PaymentServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) :
        BaseChannelService(channelServicesAPI, analytics), PaymentService {

    /**
     * Catching the builder's MacServiceThrowable here means callers see the failure as
     * Single.error, never as a thrown exception.
     */
    override fun getPaymentTiming(paymentRequestDto: PaymentRequestDto, paymentRequestDate: String): Single<TimingPaymentResultDto> {
        val timingPaymentRequestDto = try {
            createPaymentTimingRequest(paymentRequestDto, paymentRequestDate)
        } catch (e: MacServiceThrowable) {
            // The return leaves the whole function from inside the try expression, so the private
            // overload is never reached.
            return Single.error(e)
        }
        return getPaymentTiming(timingPaymentRequestDto)
    }

    override fun getPaymentTiming(fromAccountId: String, recipientDto: RecipientDto, paymentRequestDate: String): Single<TimingPaymentResultDto> {
        val timingPaymentRequestDto = try {
            createPaymentTimingRequest(fromAccountId, recipientDto, paymentRequestDate)
        } catch (e: MacServiceThrowable) {
            return Single.error(e)
        }
        return getPaymentTiming(timingPaymentRequestDto)
    }

    /**
     * The API result is flat-mapped into its single element, so callers receive a
     * TimingPaymentResultDto instead of the wrapper.
     */
    private fun getPaymentTiming(timingPaymentRequestDto: TimingPaymentRequestDto?): Single<TimingPaymentResultDto> {
        // Exactly one timing result is expected
        return snitchToAnalytics(channelServicesAPI.getPaymentTiming(timingPaymentRequestDto)
                .flatMap { timingPaymentResultWrapperDto ->
                    val data = timingPaymentResultWrapperDto.data
                    // A missing data list is reported the same way as a wrong-sized one, as an
                    // error Single instead of a null result.
                    if (data == null) {
                        Single.error(MacServiceThrowable("timingPaymentResultWrapperDto.getData() is null"))
                    } else if (data.size != 1) {
                        Single.error(MacServiceThrowable("timingPaymentResultWrapperDto.getData().size() != 1 -> " + data.size))
                    } else {
                        Single.just(data[0])
                    }
                }, "getPaymentTiming")
    }

    /**
     * The checks run in order: empty fromAccountId first, then a recipient with neither account
     * nor payee, then a payee without a paymentType.
     */
    @Throws(MacServiceThrowable::class)
    fun createPaymentTimingRequest(fromAccountId: String, recipientDto: RecipientDto, paymentRequestDate: String): TimingPaymentRequestDto {
        if (fromAccountId.isEmpty()) {
            throw MacServiceThrowable("fromAccountId can not be null or empty")
        }

        if (recipientDto.toAccountId == null && recipientDto.toPayee == null) {
            throw MacServiceThrowable("toAccountId or toPayeemust be different than nunll")
        }

        // Once the previous check has passed, a null toAccountId implies toPayee is set, so only
        // the payee's paymentType is still in question.
        if (recipientDto.toAccountId == null && recipientDto.toPayee != null && recipientDto.toPayee?.paymentType == null) {
            throw MacServiceThrowable("recipientDto.toPayee.paymentType can not be null")
        }

        val timingPaymentRequestDto = TimingPaymentRequestDto()

        timingPaymentRequestDto.from = TimingAccountDetailsDto()
                .apply { accountId = fromAccountId }
        timingPaymentRequestDto.date = paymentRequestDate
        timingPaymentRequestDto.to = TimingAccountDetailsDto()

        // An internal account id wins: if both toAccountId and toPayee are set, the payee fields
        // are ignored.
        if (recipientDto.toAccountId != null) {
            timingPaymentRequestDto.to.accountId = (recipientDto.toAccountId)
            return timingPaymentRequestDto
        }

        // Only "bpay" (biller code plus reference) and "funds_transfer" (bsb plus account number)
        // are mapped; any other type throws.
        when (recipientDto.toPayee?.paymentType) {
            "bpay" -> {
                timingPaymentRequestDto.to.billerCode = (recipientDto.toPayee?.billerCode)
                timingPaymentRequestDto.to.reference = (recipientDto.toPayee?.reference)
            }
            "funds_transfer" -> {
                timingPaymentRequestDto.to.bsb = (recipientDto.toPayee?.bsb)
                timingPaymentRequestDto.to.accountNumber = (recipientDto.toPayee?.accountNumber)
            }
            else -> throw MacServiceThrowable("recipientDto.toPayee.paymentType not supported yet")
        }

        return timingPaymentRequestDto
    }

    /**
     * Unlike the other overload, this one does no up-front checks and throws only for an
     * unsupported paymentType when toAccountId is null.
     */
    @Throws(MacServiceThrowable::class)
    fun createPaymentTimingRequest(paymentRequestDto: PaymentRequestDto, paymentRequesteDate: String): TimingPaymentRequestDto {
        val timingPaymentRequestDto = TimingPaymentRequestDto()

        timingPaymentRequestDto.from = TimingAccountDetailsDto()
                .apply { accountId = paymentRequestDto.fromAccountId }
        timingPaymentRequestDto.date = paymentRequesteDate
        timingPaymentRequestDto.to = TimingAccountDetailsDto()

        if (paymentRequestDto.toAccountId != null) {
            timingPaymentRequestDto.to!!.accountId = paymentRequestDto.toAccountId
            return timingPaymentRequestDto
        }

        when (paymentRequestDto.paymentType) {
            "bpay" -> {
                timingPaymentRequestDto.to.billerCode = (paymentRequestDto.billerCode)
                timingPaymentRequestDto.to.reference = (paymentRequestDto.referenceNumber)
            }
            "funds_transfer" -> {
                timingPaymentRequestDto.to.bsb = (paymentRequestDto.bsbCode)
                timingPaymentRequestDto.to.accountNumber = (paymentRequestDto.toAccountNumber)
            }
            else -> throw MacServiceThrowable("paymentRequestDto.paymentType(" + paymentRequestDto.paymentType + ") not supported yet")
        }

        return timingPaymentRequestDto
    }

    /**
     * The query always carries resource_id, and the payee's account number and bsb are added
     * whenever present, whatever the level.
     */
    override fun getDailyLimitOfAccount(resourceId: String, selectedPayee: PayeeDto?, level: DailyLimitLevel?): Single<DailyLimitDto> {
        val params = HashMap<String, Any>()
        params["resource_id"] = resourceId
        if (selectedPayee?.accountNumber != null) {
            params["to_account_number"] = selectedPayee.accountNumber!!
        }
        if (selectedPayee?.bsb != null) {
            params["to_bsb"] = selectedPayee.bsb!!
        }
        // biller_code is sent only at MAC_LEVEL; for example, a payee with a bsb and a biller code
        // at a null level yields just resource_id and to_bsb.
        if (level == DailyLimitLevel.MAC_LEVEL && selectedPayee?.billerCode != null) {
            params["biller_code"] = selectedPayee.billerCode!!
        }

        // The response envelope is unwrapped with toDataOrThrowable before it reaches
        // snitchToAnalytics.
        return snitchToAnalytics(channelServicesAPI.getDailyLimitOfAccount(params).toDataOrThrowable(), "getDailyLimit")
    }

    override fun addPaymentAttachment(accountToken: String, file: File, mimeType: String): Single<AddAttachmentDto> {
        val parts = HashMap<String, RequestBody>()
        val filePart = RequestBody.a(MediaType.b(mimeType), file)
        // The part name carries the file name into the multipart header
        val key = "document\"; filename=\"${file.name}"
        // For a file named x.pdf the map key becomes document"; filename="x.pdf, so one map entry
        // supplies both the part name and the filename.
        parts[key] = filePart

        // Only the inner addAttachmentDto is passed on to the caller.
        return snitchToAnalytics(channelServicesAPI.postPaymentAttachment(accountToken, parts)
                .map { addAttachmentDtoWrapper -> addAttachmentDtoWrapper.addAttachmentDto }, "addPaymentAttachment")
    }

    override fun deleteAttachment(accountToken: String, attachmentId: String): Observable<DeleteAttachmentDto> {
        // These argument checks produce IllegalArgumentException, not MacServiceThrowable, so
        // error handlers must expect both types.
        if (accountToken.isEmpty()) {
            return Observable.error(IllegalArgumentException("accountToken can not be null or empty"))
        }
        if (attachmentId.isEmpty()) {
            return Observable.error(IllegalArgumentException("attachmentId can not be null or empty"))
        }
        // The API takes attachmentId before accountToken, the reverse of this method's parameter
        // order.
        return snitchToAnalytics(channelServicesAPI.deletePaymentAttachment(attachmentId, accountToken)
                .map { it.mDeleteAttachmentDto!! }
                .flatMap {
                    // Any status other than exactly "success" turns into an error, even though the
                    // HTTP call itself succeeded.
                    if (it.status == "success") {
                        Observable.just(it)
                    } else {
                        Observable.error(MacServiceThrowable("Status is not success"))
                    }
                }, "deletePaymentAttachment")
    }

    override fun postConfirmPayment(rsaToken: String?, paymentRequest: PaymentRequestDto,
                                    isDualAuth: Boolean): Single<PaymentResponseWrapperDto> {

        // The caller's DTO is changed in place: an accountSource of "mortgages" becomes "mortgage"
        // before sending, and other values pass through.
        if (paymentRequest.paymentAdditionalInfo != null && paymentRequest.paymentAdditionalInfo!!.accountSource != null && paymentRequest.paymentAdditionalInfo!!.accountSource == "mortgages") {
            paymentRequest.paymentAdditionalInfo!!.accountSource = "mortgage"
        }

        val headerMap = HashMap<String, Any>()
        // The dual-auth header is set when the caller asks for it, or when the authorization is
        // pending_dual and the user has not already authed. Otherwise the header map goes out
        // empty.
        if (isDualAuth) {
            headerMap["dual-auth"] = true
        } else {
            if ((paymentRequest.authorization?.status == "pending_dual") && !paymentRequest.alreadyAuthedByUser) {
                headerMap["dual-auth"] = true
            }
        }

        return snitchToAnalytics(
                channelServicesAPI.postConfirmPaymentV5(rsaToken, MeltaTecSdk.getSessionId(), headerMap, paymentRequest),
                "postConfirmPaymentV5")
    }

    /**
     * This mirrors postConfirmPayment but calls the real-time endpoint, while reusing the
     * "postConfirmPaymentV5" analytics label.
     */
    override fun postConfirmRealTimePayment(rsaToken: String?, paymentRequest: PaymentRequestDto,
                                            isDualAuth: Boolean): Single<PaymentResponseWrapperDto> {

        if (paymentRequest.paymentAdditionalInfo != null && paymentRequest.paymentAdditionalInfo!!.accountSource != null && paymentRequest.paymentAdditionalInfo!!.accountSource == "mortgages") {
            paymentRequest.paymentAdditionalInfo!!.accountSource = "mortgage"
        }

        val headerMap = HashMap<String, Any>()
        if (isDualAuth) {
            headerMap["dual-auth"] = true
        } else {
            if ((paymentRequest.authorization?.status == "pending_dual") && !paymentRequest.alreadyAuthedByUser) {
                headerMap["dual-auth"] = true
            }
        }

        return snitchToAnalytics(
                channelServicesAPI.postConfirmRealTimePaymentV5(rsaToken, MeltaTecSdk.getSessionId(), headerMap, paymentRequest),
                "postConfirmPaymentV5")
    }

    /**
     * The new throwable copies only the status code, error type, URL and message from the old one.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    override fun postDeletePaymentRequest(paymentRequest: PaymentRequestDto): Completable {
        // A null id fails at once, without calling the API.
        if (paymentRequest.id == null) {
            return Completable.error(MacServiceThrowable("payment request id must not be null"))
        }

        return snitchToAnalytics(
                channelServicesAPI.postDeletePaymentRequest(paymentRequest.id, paymentRequest),
                "postDeletePaymentRequest")
    }

    override fun postPaymentRequest(rsaToken: String?, paymentRequest: PaymentRequestDto): Single<PaymentResponseWrapperDto> {
        return snitchToAnalytics(
                if (paymentRequest.paymentType == "npp") {
                    channelServicesAPI.postPaymentRequestV5(rsaToken, MeltaTecSdk.getSessionId(), paymentRequest)
                } else {
                    channelServicesAPI.postPaymentRequest(rsaToken, MeltaTecSdk.getSessionId(), paymentRequest)
                }, "postPaymentRequest")
    }

    override fun editPaymentRequest(rsaToken: String?, paymentRequest: PaymentRequestDto): Single<PaymentRequestDto> {
        // The request id is taken from the DTO itself, and the result is unwrapped with
        // toDataOrThrowable under the "postPaymentRequest" label.
        return snitchToAnalytics(channelServicesAPI.editPaymentRequest(rsaToken, MeltaTecSdk.getSessionId(), paymentRequest.id, paymentRequest).toDataOrThrowable(), "postPaymentRequest")
    }
}
