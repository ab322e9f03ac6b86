/*
 * Declares the payment operations callers depend on: reading payments by intent, message, consent
 * or facility; creating, authorising and cancelling payments; and reading task lists, task
 * details, daily limits, file payment details, authorisers, approver notifications and currencies.
 * Every method returns an RxJava Single, so each call delivers exactly one value or one error to
 * its subscriber.
 */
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
import io.reactivex.Single

interface MboPaymentService {
    fun getPaymentForIntent(accountResourceId: String, intentId: String): Single<MboPaymentDto>

    fun getApproverNotifications(intentId: String, activityIdList: List<String>): Single<MboApproverNotificationResponseDto>

    /**
     * Paging is passed as page and size alongside forceRefresh, and the interface fixes no range
     * or starting index for page.
     */
    fun getTaskList(
        page: Int,
        size: Int,
        forceRefresh: Boolean,
    ): Single<MboTaskList>

    fun getTaskDetails(
        paymentId: String,
        forceRefresh: Boolean,
    ): Single<List<MboTaskDetailsDto>>

    fun cancelPayment(
        accountResourceId: String,
        paymentId: String,
        cancelRequest: MboCancelPaymentRequestDto,
    ): Single<MboPaymentDto>

    fun getPaymentDailyLimit(date: String): Single<MboPaymentDailyLimit>

    fun createPayment(accountResourceId: String, payment: MboPaymentDto): Single<MboPaymentDto>

    /**
     * rsaToken is nullable, so the signature lets callers authorise without a token; what a null
     * token leads to is left to the implementation.
     */
    fun authorisePayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        payment: MboPaymentDto,
    ): Single<MboPaymentDto>

    fun getFilePaymentDetails(fileId: String, pageToken: String?): Single<MboFilePaymentDetails>

    fun getPaymentByMessageId(accountResourceId: String, messageId: String): Single<MboPaymentDto>

    fun getPaymentByConsent(consentId: String): Single<MboPaymentDto>

    fun getFacilityPayment(facilityResourceId: String, intentId: String): Single<MboPaymentDto>

    fun getPaymentByIntent(accountResourceId: String, intentId: String): Single<MboPaymentDto>

    fun getAuthorisers(
        intentSubtype: MboAuthorisersRequestDto.IntentSubtype,
        accountIds: List<String>,
    ): Single<MboAuthorisersResponseDto>

    /**
     * Calls that give no argument pass forceRefresh = true, and because Kotlin does not let an
     * override declare its own default, every implementation inherits this one.
     */
    fun getMboCurrencies(forceRefresh: Boolean = true): Single<List<MboCurrency>>

    fun getTaskListByStatus(status: MboTaskListRequestDto.TaskStatus, forceRefresh: Boolean): Single<MboTaskList>

    /**
     * The companion object is empty; it only gives MboPaymentService.Companion as a receiver for
     * extension functions.
     */
    companion object
}
