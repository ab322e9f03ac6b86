/*
 * Implements the payments contract by delegating each call to the generated MboPaymentsApi client.
 * The client's Single is reduced to its data payload with unwrapData or mapData and then passed
 * through snitchToAnalytics under a per-call event name. Two calls reshape data: getAuthorisers
 * turns an INSUFFICIENT_AUTHORITY error body into an ordinary response, and getCurrencies keeps
 * only the first entry's currency list. getValrevanThrowable rebuilds service errors from four
 * fields.
 */
package app.payments.api

import au.com.valrevan.mbo.service.api.payee.model.MboCurrencyDto
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseWrapperDto
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.exception.MacServiceThrowable
import analytics2.Analytics
import app.mbo.service.MboPaymentsApi
import app.mbo.service.mapData
import app.mbo.service.unwrapData
import serialization2.Serializer
import io.reactivex.Single

/**
 * serializer is used only to parse the authorisers error body.
 */
class MboPaymentService(
    private val mboOmniChannelAPI: MboPaymentsApi,
    private val serializer: Serializer,
    analytics: Analytics
) : BaseService(analytics), MboPaymentApi {

    /**
     * Only the request's status reaches the client; page and size are ignored here.
     */
    override fun getTaskList(request: MboTaskListRequestDto) =
        snitchToAnalytics(mboOmniChannelAPI.listTasks(request.status).unwrapData(), "getMboTaskList")

    /**
     * The first lambda keeps the data list as is and drops its second argument; the second reports
     * whether a list is empty.
     */
    override fun getTaskDetails(paymentId: String): Single<List<MboTaskDetailsDto>> =
        snitchToAnalytics(
            mboOmniChannelAPI.getTaskDetails(paymentId)
                .mapData(
                    { data, _ -> data },
                    { list -> list.isEmpty() }
                ),
            "getMboTaskDetails"
        )

    /**
     * Only page and size reach the client; status is ignored for history.
     */
    override fun getTaskHistory(request: MboTaskListRequestDto) =
        snitchToAnalytics(
            mboOmniChannelAPI.getCompletedTasks(request.page, request.size).unwrapData(),
            "getMboTaskHistory"
        )

    /**
     * Page size is fixed at 100, so longer files need further calls with the returned page token.
     */
    override fun getFilePaymentDetails(fileId: String, pageToken: String?) =
        snitchToAnalytics(
            mboOmniChannelAPI.getFilePaymentDetails(fileId, 100, pageToken).unwrapData(),
            "getMboFilePaymentDetails"
        )

    override fun cancelFilePayment(consentId: String) =
        snitchToAnalytics(mboOmniChannelAPI.cancelFilePayment(consentId).unwrapData(), "cancelMboFilePayment")

    override fun getDailyLimit(date: String) =
        snitchToAnalytics(mboOmniChannelAPI.getDailyPaymentLimit(date).unwrapData(), "getMboPaymentDailyLimit")

    /**
     * The payment is wrapped in MboPaymentDtoWrapper for the request, and the response's data is
     * unwrapped back to a payment.
     */
    override fun createPayment(accountResourceId: String, payment: MboPaymentDto) =
        snitchToAnalytics(
            mboOmniChannelAPI.createDomesticPaymentConsent(accountResourceId, MboPaymentDtoWrapper(payment)).unwrapData(),
            "createMboPayment"
        )

    /**
     * rsaToken goes to the client as given, null included, along with the same wrapper used for
     * creation.
     */
    override fun submitPayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        payment: MboPaymentDto
    ) = snitchToAnalytics(
        mboOmniChannelAPI.updateDomesticPayment(rsaToken, accountResourceId, paymentId, MboPaymentDtoWrapper(payment))
            .unwrapData(),
        "submitMboPayment"
    )

    override fun cancelPayment(
        accountResourceId: String,
        paymentId: String,
        cancelRequest: MboCancelPaymentRequestDto
    ) = snitchToAnalytics(
        mboOmniChannelAPI.cancelPayment(accountResourceId, paymentId, cancelRequest).unwrapData(),
        "cancelMboPayment"
    )

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        // Rebuild the throwable from its status, error type, url and message only
        return MacServiceThrowable(
            httpStatusCode = macServiceThrowableOld.httpStatusCode,
            errorType = macServiceThrowableOld.errorType,
            url = macServiceThrowableOld.url,
            message = macServiceThrowableOld.message
        )
    }

    override fun getAuthorisers(authorisersRequest: MboAuthorisersRequestDto) =
        snitchToAnalytics(
            mboOmniChannelAPI.requestAuthorisers(authorisersRequest)
                // An error body reporting INSUFFICIENT_AUTHORITY is read as the authorisers response
                .onErrorReturn { throwable ->
                    if (throwable is MacServiceThrowable) {
                        val errorBody = throwable.body
                        // The match is case-sensitive and may fall anywhere in the body; a null
                        // body fails the == true test and counts as no match.
                        if (errorBody?.contains("INSUFFICIENT_AUTHORITY") == true) {
                            // The parsed wrapper then passes through unwrapData like a successful
                            // reply, so callers receive an authorisers result instead of an error.
                            serializer.deserialize(MboAuthorisersResponseWrapperDto::class.java, errorBody)
                        } else {
                            // Throwing inside onErrorReturn makes the Single fail again, so other
                            // service errors reach the subscriber.
                            throw throwable
                        }
                    } else {
                        // Throwables that are not service errors also propagate as they are.
                        throw throwable
                    }
                }
                .unwrapData(),
            "getMboAuthorisers"
        )

    override fun sendApproverNotifications(
        intentId: String,
        request: MboApproverNotificationRequestDto
    ) = snitchToAnalytics(
        mboOmniChannelAPI.sendApproverNotification(intentId, request).unwrapData(),
        "sendMboApproverNotifications"
    )

    /**
     * Both ids are forwarded in order, and the result is unwrapped to a payment like the other
     * cancel calls.
     */
    override fun cancelGenericOnlineRequest(accountResourceIdOrFacilityResourceId: String, messageIdOrIntentId: String) =
        snitchToAnalytics(
            mboOmniChannelAPI.cancelOnlineRequest(accountResourceIdOrFacilityResourceId, messageIdOrIntentId).unwrapData(),
            "cancelMboGenericOnlineRequest"
        )

    /**
     * Only the first entry's currencies are kept; an empty data list or null currencies both give
     * an empty list.
     */
    override fun getCurrencies(): Single<List<MboCurrencyDto>> =
        snitchToAnalytics(
            mboOmniChannelAPI.getCurrencies()
                .mapData(
                    { data, _ -> data.firstOrNull()?.currencies ?: emptyList() },
                    { list -> list.isEmpty() }
                ),
            "getMboCurrencies"
        )
}
