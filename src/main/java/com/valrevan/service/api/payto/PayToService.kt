/*
 * Declares the reactive calls for reading and changing payment mandates, each returning an RxJava
 * Single that emits one DTO or fails. Reads yield a single mandate or a list, while every amend,
 * authorise, suspend, resume, cancel and decline yields a PayToChangeResponseDto. The companion's
 * request names are what PayToServiceImpl hands to snitchToAnalytics, one name per call.
 */
package com.valrevan.service.api.payto

import com.valrevan.service.api.payto.model.PayToAmendAccountRequestDto
import com.valrevan.service.api.payto.model.PayToAmendPayIdRequestDto
import com.valrevan.service.api.payto.model.PayToChangeResponseDto
import com.valrevan.service.api.payto.model.PaymentMandateDto
import com.valrevan.service.api.payto.model.PaymentMandatesDto
import io.reactivex.Single

interface PayToService {

    /**
     * Unfiltered listing; the overload below narrows the result to one account and optionally a
     * status.
     */
    fun getPaymentMandates(): Single<PaymentMandatesDto>

    /** @param status optional, may be null */
    fun getPaymentMandates(
        accountId: String,
        status: String? = null
    ): Single<PaymentMandatesDto>

    fun getPaymentMandate(mandateId: String): Single<PaymentMandateDto>

    fun amendPayIdPaymentMandate(
        request: PayToAmendPayIdRequestDto
    ): Single<PayToChangeResponseDto>

    fun amendAccountPaymentMandate(
        request: PayToAmendAccountRequestDto
    ): Single<PayToChangeResponseDto>

    /**
     * Authorise and decline both need a pendingActionId beside the mandate id, but only authorise
     * carries rsaToken.
     */
    fun authorisePaymentMandate(
        mandateId: String,
        pendingActionId: String,
        rsaToken: String
    ): Single<PayToChangeResponseDto>

    fun suspendPaymentMandate(mandateId: String): Single<PayToChangeResponseDto>

    fun resumePaymentMandate(mandateId: String): Single<PayToChangeResponseDto>

    fun cancelPaymentMandate(mandateId: String): Single<PayToChangeResponseDto>

    fun declinePaymentMandate(
        mandateId: String,
        pendingActionId: String
    ): Single<PayToChangeResponseDto>

    /**
     * The two amend calls share REQUEST_AMEND_PAYMENT_MANDATE, so analytics cannot tell a PayID
     * amend from an account amend.
     */
    companion object {
        const val REQUEST_GET_PAYMENT_MANDATES = "getPaymentMandates"
        const val REQUEST_GET_PAYMENT_MANDATES_FOR_ACCOUNT = "getPaymentMandatesForAccount"
        const val REQUEST_GET_PAYMENT_MANDATE = "getPaymentMandate"
        const val REQUEST_AMEND_PAYMENT_MANDATE = "amendPaymentMandate"
        const val REQUEST_AUTHORISE_PAYMENT_MANDATE = "authorisePaymentMandate"
        const val REQUEST_SUSPEND_PAYMENT_MANDATE = "suspendPaymentMandate"
        const val REQUEST_RESUME_PAYMENT_MANDATE = "resumePaymentMandate"
        const val REQUEST_CANCEL_PAYMENT_MANDATE = "cancelPaymentMandate"
        const val REQUEST_DECLINE_PAYMENT_MANDATE = "declinePaymentMandate"

        const val ERROR_ACCOUNT_BLOCKED_ERROR = "ACCOUNT_BLOCKED_ERROR"
    }
}
