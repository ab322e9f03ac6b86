/*
 * Implements PayToService by forwarding each call to ChannelServicesV2API, unwrapping the reply
 * with toDataOrThrowable and then labelling the resulting Single with a request name through
 * BaseService's snitchToAnalytics. The API client is the only state held here. Every method is a
 * single chain, so nothing runs until the returned Single is subscribed to. Change calls wrap
 * their ids in request DTOs before sending. Authorise also sends the caller's rsaToken and a
 * session id read from SessionIdProvider. The getValrevanThrowable override turns an incoming
 * MacServiceThrowable into a new one built from its status, type, url and message.
 */
package com.valrevan.service.api.payto

import analytics2.Analytics
import app.analytics5.MeltaTecSdk as SessionIdProvider
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.payto.model.PayToAmendAccountRequestDto
import com.valrevan.service.api.payto.model.PayToAmendPayIdRequestDto
import com.valrevan.service.api.payto.model.PayToChangeMfaRequiredRequestDto
import com.valrevan.service.api.payto.model.PayToChangeRequestDto
import com.valrevan.service.api.payto.model.PayToChangeResponseDto
import com.valrevan.service.api.payto.model.PaymentMandateDto
import com.valrevan.service.api.payto.model.PaymentMandatesDto
import io.reactivex.Single

/**
 * The analytics argument is not kept as a field; it only reaches the BaseService constructor.
 */
class PayToServiceImpl(
    private val channelServicesV2API: ChannelServicesV2API,
    analytics: Analytics
) : BaseService(analytics), PayToService {

    override fun getPaymentMandates(): Single<PaymentMandatesDto> {
        return channelServicesV2API.getPaymentMandates()
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_GET_PAYMENT_MANDATES)
    }

    /**
     * An override cannot declare its own default, so status defaults to null through the interface
     * and is passed on unchanged, null included.
     */
    override fun getPaymentMandates(
        accountId: String,
        status: String?
    ): Single<PaymentMandatesDto> {
        return channelServicesV2API.getPaymentMandates(
            accountId,
            status
        )
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_GET_PAYMENT_MANDATES_FOR_ACCOUNT)
    }

    override fun getPaymentMandate(mandateId: String): Single<PaymentMandateDto> {
        return channelServicesV2API.getPaymentMandate(mandateId)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_GET_PAYMENT_MANDATE)
    }

    /**
     * The PayID and account amends differ only in DTO type and endpoint, and they report under the
     * same request name.
     */
    override fun amendPayIdPaymentMandate(request: PayToAmendPayIdRequestDto): Single<PayToChangeResponseDto> {
        return channelServicesV2API.amendPayIdPaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_AMEND_PAYMENT_MANDATE)
    }

    override fun amendAccountPaymentMandate(request: PayToAmendAccountRequestDto): Single<PayToChangeResponseDto> {
        return channelServicesV2API.amendAccountPaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_AMEND_PAYMENT_MANDATE)
    }

    override fun authorisePaymentMandate(
        mandateId: String,
        pendingActionId: String,
        rsaToken: String
    ): Single<PayToChangeResponseDto> {
        // The session id is read anew on each call, when the chain is built. The argument order of
        // rsaToken, session id and body must match the ChannelServicesV2API method.
        return channelServicesV2API.authorisePaymentMandate(
            rsaToken,
            SessionIdProvider.getSessionId(),
            PayToChangeMfaRequiredRequestDto(mandateId, pendingActionId)
        )
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_AUTHORISE_PAYMENT_MANDATE)
    }

    override fun suspendPaymentMandate(mandateId: String): Single<PayToChangeResponseDto> {
        // Suspend, resume and cancel send the same DTO holding only the mandate id; only the
        // endpoint and the analytics name differ.
        val request = PayToChangeRequestDto(mandateId)
        return channelServicesV2API.suspendPaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_SUSPEND_PAYMENT_MANDATE)
    }

    override fun resumePaymentMandate(mandateId: String): Single<PayToChangeResponseDto> {
        val request = PayToChangeRequestDto(mandateId)
        return channelServicesV2API.resumePaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_RESUME_PAYMENT_MANDATE)
    }

    override fun cancelPaymentMandate(mandateId: String): Single<PayToChangeResponseDto> {
        val request = PayToChangeRequestDto(mandateId)
        return channelServicesV2API.cancelPaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_CANCEL_PAYMENT_MANDATE)
    }

    override fun declinePaymentMandate(
        mandateId: String,
        pendingActionId: String
    ): Single<PayToChangeResponseDto> {
        // Decline reuses the same DTO shape as authorise but sends no token or session id.
        val request = PayToChangeMfaRequiredRequestDto(mandateId, pendingActionId)
        return channelServicesV2API.declinePaymentMandate(request)
            .toDataOrThrowable()
            .snitchToAnalytics(PayToService.REQUEST_DECLINE_PAYMENT_MANDATE)
    }

    /**
     * Builds a fresh MacServiceThrowable from the four listed fields of the given one rather than
     * returning the argument itself.
     */
    override fun getValrevanThrowable(
        macServiceThrowableOld: MacServiceThrowable
    ): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }
}
