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
import fu.v_2

/**
 * Every call returns its result wrapped in v_2, and the service forwards arguments to the backend
 * unchanged.
 */
interface MboPaymentApi {

    fun getTaskList(request: MboTaskListRequestDto): v_2<MboTaskListDataDto>

    fun getTaskDetails(paymentId: String): v_2<List<MboTaskDetailsDto>>

    fun getTaskHistory(request: MboTaskListRequestDto): v_2<MboTaskListDataDto>

    /**
     * pageToken may be null. The implementation always requests pages of 100 items.
     */
    fun getFilePaymentDetails(fileId: String, pageToken: String?): v_2<MboFilePaymentDetailsDto>

    fun cancelFilePayment(consentId: String): v_2<MboPaymentDto>

    fun getDailyLimit(date: String): v_2<MboPaymentDailyLimitResponseDto>

    fun createPayment(accountResourceId: String, payment: MboPaymentDto): v_2<MboPaymentDto>

    /**
     * rsaToken may be null and is passed as given to the domestic payment update.
     */
    fun submitPayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        payment: MboPaymentDto
    ): v_2<MboPaymentDto>

    fun cancelPayment(accountResourceId: String, paymentId: String, cancelRequest: MboCancelPaymentRequestDto): v_2<MboPaymentDto>

    fun getAuthorisers(authorisersRequest: MboAuthorisersRequestDto): v_2<MboAuthorisersResponseDto>

    fun sendApproverNotifications(intentId: String, request: MboApproverNotificationRequestDto): v_2<MboApproverNotificationResponseDto>

    /**
     * Both ids go to cancelOnlineRequest unchanged, in this order.
     */
    fun cancelGenericOnlineRequest(accountResourceIdOrFacilityResourceId: String, messageIdOrIntentId: String): v_2<MboPaymentDto>
    fun getCurrencies(): v_2<List<MboCurrencyDto>>
}
