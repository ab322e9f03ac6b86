/*
 * Defines the payments backend calls: task lists, details and history, file payment details and
 * cancellation, daily limits, creating, submitting and cancelling payments, authorisers, approver
 * notifications, cancelling generic online requests, and currencies. Every method returns an
 * RxJava Single, so each call emits one result or one error and does no work until it is
 * subscribed. Payment calls take an account resource id, and submit and cancel also take the
 * payment id. MboPaymentService implements this contract over the generated client.
 */
package app.payments.api

import au.com.valrevan.mbo.service.api.payee.model.MboCurrencyDto
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDailyLimitResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListDataDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import io.reactivex.Single

interface MboPaymentApi {

    /**
     * The service implementation forwards only the request's status.
     */
    fun getTaskList(request: MboTaskListRequestDto): Single<MboTaskListDataDto>

    /**
     * Returns a list for a single payment id rather than a single object.
     */
    fun getTaskDetails(paymentId: String): Single<List<MboTaskDetailsDto>>

    /**
     * Reuses the task list request type, but the service implementation reads only its page and
     * size.
     */
    fun getTaskHistory(request: MboTaskListRequestDto): Single<MboTaskListDataDto>

    /**
     * The nullable page token is passed through as given, and the service fixes the page size at
     * 100.
     */
    fun getFilePaymentDetails(fileId: String, pageToken: String?): Single<MboFilePaymentDetailsDto>

    fun cancelFilePayment(consentId: String): Single<MboPaymentDto>

    fun getDailyLimit(date: String): Single<MboPaymentDailyLimitResponseDto>

    fun createPayment(accountResourceId: String, payment: MboPaymentDto): Single<MboPaymentDto>

    /**
     * rsaToken is optional and may be null.
     */
    fun submitPayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        payment: MboPaymentDto
    ): Single<MboPaymentDto>

    fun cancelPayment(accountResourceId: String, paymentId: String, cancelRequest: MboCancelPaymentRequestDto): Single<MboPaymentDto>

    fun getAuthorisers(authorisersRequest: MboAuthorisersRequestDto): Single<MboAuthorisersResponseDto>

    fun sendApproverNotifications(intentId: String, request: MboApproverNotificationRequestDto): Single<MboApproverNotificationResponseDto>

    /**
     * The parameter names allow either an account or a facility resource id, and either a message
     * or an intent id.
     */
    fun cancelGenericOnlineRequest(accountResourceIdOrFacilityResourceId: String, messageIdOrIntentId: String): Single<MboPaymentDto>
    fun getCurrencies(): Single<List<MboCurrencyDto>>
}
