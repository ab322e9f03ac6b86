package app.mbo.payments

import au.com.valrevan.mbo.repository.payments.model.MboCurrency
import au.com.valrevan.mbo.repository.payments.model.MboFilePaymentDetails
import au.com.valrevan.mbo.repository.payments.model.MboPaymentDailyLimit
import au.com.valrevan.mbo.repository.payments.model.MboTaskList
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import fu.v_2

/**
 * Every member returns its result wrapped in v_2, including calls that only read data.
 */
interface MboPaymentService {
    fun getPaymentForIntent(accountResourceId: String, intentId: String): v_2<MboPaymentDto>

    fun getApproverNotifications(intentId: String, activityIdList: List<String>): v_2<MboApproverNotificationResponseDto>

    /**
     * page and size are passed through as given. forceRefresh has no default here, so each caller
     * must choose it.
     */
    fun getTaskList(
        page: Int,
        size: Int,
        forceRefresh: Boolean,
    ): v_2<MboTaskList>

    fun getTaskDetails(
        paymentId: String,
        forceRefresh: Boolean,
    ): v_2<List<MboTaskDetailsDto>>

    fun cancelPayment(
        accountResourceId: String,
        paymentId: String,
        cancelRequest: MboCancelPaymentRequestDto,
    ): v_2<MboPaymentDto>

    fun getPaymentDailyLimit(date: String): v_2<MboPaymentDailyLimit>

    fun createPayment(accountResourceId: String, payment: MboPaymentDto): v_2<MboPaymentDto>

    /**
     * The rsaToken travels as its own argument beside the account, payment id and payment body.
     */
    fun authorisePayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        payment: MboPaymentDto,
    ): v_2<MboPaymentDto>

    fun getFilePaymentDetails(fileId: String, pageToken: String?): v_2<MboFilePaymentDetails>

    fun getPaymentByMessageId(accountResourceId: String, messageId: String): v_2<MboPaymentDto>

    fun getPaymentByConsent(consentId: String): v_2<MboPaymentDto>

    fun getFacilityPayment(facilityResourceId: String, intentId: String): v_2<MboPaymentDto>

    /**
     * This has the same parameters as getPaymentForIntent, but the two are separate members and an
     * implementation may serve them differently.
     */
    fun getPaymentByIntent(accountResourceId: String, intentId: String): v_2<MboPaymentDto>

    fun getAuthorisers(
        intentSubtype: MboAuthorisersRequestDto.IntentSubtype,
        accountIds: List<String>,
    ): v_2<MboAuthorisersResponseDto>

    /**
     * Unlike the other members, forceRefresh defaults to true, so a call without the argument asks
     * for a refresh.
     */
    fun getMboCurrencies(forceRefresh: Boolean = true): v_2<List<MboCurrency>>

    fun getTaskListByStatus(status: MboTaskListRequestDto.TaskStatus, forceRefresh: Boolean): v_2<MboTaskList>

    companion object
}
