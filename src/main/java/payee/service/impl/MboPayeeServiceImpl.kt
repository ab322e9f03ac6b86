/*
 * Wraps the business banking payments API for payee work: listing, adding and editing payees,
 * checking billers, BSBs, customer references and biller payments, the confirmation-of-payee
 * lookup, and the duplicate-payee rules. Each method builds an RxJava Single from one API call,
 * reshapes it where needed and passes it through snitchToAnalytics from BaseService with a fixed
 * event name. The duplicate-rule check is the one method that reads raw HTTP responses, turning a
 * refusal body into a list of errors with the shared Gson instance.
 */
package payee.service.impl

import analytics2.Analytics
import app.mbo.service.MboPaymentsApi
import app.mbo.service.mapData
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeErrorDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeResponseDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboBillerValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboBsbValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeListDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeListRequestDto
import com.google.gson.Gson
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import retrofit2.Response
import io.reactivex.Single

/**
 * The business banking payee calls on MboPaymentsApi. The checks of a biller, BSB, customer
 * reference and biller payment answer with a list, of which the first entry is the result; an
 * empty list fails the call. Each call reports to analytics under its own name.
 */
class MboPayeeServiceImpl(
    private val mboOmniChannelAPI: MboPaymentsApi,
    analytics: Analytics
) : BaseService(analytics), MboPayeeService {

    /**
     * The request object is unpacked into the four paging and ordering arguments, which the API
     * takes separately.
     */
    override fun getPayeeList(request: MboPayeeListRequestDto): Single<MboPayeeListDtoWrapper> =
        snitchToAnalytics(
            mboOmniChannelAPI.listPayees(request.offset, request.limit, request.type, request.sort),
            "getMboPayeeList"
        )

    /**
     * The override flag goes to the API ahead of the request body; editPayee below passes the same
     * flag after the payee's id.
     */
    override fun addPayee(request: MboAddPayeeRequestDto, override: Boolean): Single<MboAddPayeeResponseDtoWrapper> =
        snitchToAnalytics(mboOmniChannelAPI.addPayee(override, request), "addMboPayee")

    override fun editPayee(
        payeeId: String,
        request: MboAddPayeeRequestDto,
        override: Boolean
    ): Single<MboAddPayeeResponseDtoWrapper> =
        snitchToAnalytics(mboOmniChannelAPI.updatePayee(payeeId, override, request), "editMboPayee")

    /**
     * Only the first entry of the returned list is kept, and the second lambda tests that entry
     * for a null or blank billerCode.
     */
    override fun validateBiller(billerCode: String): Single<MboBillerValidationResponseDto> =
        snitchToAnalytics(
            mboOmniChannelAPI.validateBiller(billerCode)
                .mapData({ data, _ -> data.firstOrNull() }, { it.billerCode.isNullOrBlank() }),
            "validateBillerForMbo"
        )

    override fun validateBsb(bsbCode: String): Single<MboBsbValidationResponseDto> =
        snitchToAnalytics(
            mboOmniChannelAPI.validateBsb(bsbCode)
                .mapData({ data, _ -> data.firstOrNull() }, { it.bsbCode.isNullOrBlank() }),
            "validateBsbForMbo"
        )

    /**
     * The customer reference and biller payment checks test the entry for a null valid flag
     * instead of a blank code.
     */
    override fun validateCrn(request: MboCrnValidationRequestDto): Single<MboCrnValidationResponseDto> =
        snitchToAnalytics(
            mboOmniChannelAPI.validateCrn(request)
                .mapData({ data, _ -> data.firstOrNull() }, { it.valid == null }),
            "validateCrnForMbo"
        )

    override fun validateBillerPayment(request: MboBillerPaymentValidationRequestDto): Single<MboBillerPaymentValidationResponseDto> =
        snitchToAnalytics(
            mboOmniChannelAPI.validateBillerPayment(request)
                .mapData({ data, _ -> data.firstOrNull() }, { it.valid == null }),
            "validateBillerPaymentForMbo"
        )

    /** The confirmation-of-payee lookup; the wrapper is handed on whole, data and errors both. */
    override fun lookupPayee(bsbCode: String, accountNumber: String, accountName: String): Single<PayeeLookupResponseDtoWrapper> {
        // The form's account name is sent in the lookup's payeeName field.
        val request = LookupPayeeRequestDto(bsb = bsbCode, accountNumber = accountNumber, payeeName = accountName)
        return snitchToAnalytics(mboOmniChannelAPI.lookupPayee(request), "lookupMboPayee")
    }

    /**
     * The duplicate-payee rules answer with the errors they find, in the body of a success or of a
     * refusal alike; a refusal that carries no errors fails the call with its status.
     */
    override fun validatePayeeRules(request: MboAddPayeeRequestDto, override: Boolean): Single<List<MboAddPayeeErrorDto>> =
        snitchToAnalytics(
            mboOmniChannelAPI.validatePayee(override, request).map { response -> payeeRuleErrors(response) },
            "validatePayeeRules"
        )

    /**
     * Example: a 200 with no body, or with no error list, gives an empty list. A 409 whose body
     * parses to two errors returns those two. A 500 carrying an HTML page fails to parse,
     * runCatching turns that into null, and the call fails with status 500.
     */
    private fun payeeRuleErrors(response: Response<MboAddPayeeResponseDtoWrapper>): List<MboAddPayeeErrorDto> {
        if (response.isSuccessful) {
            return response.body()?.error ?: emptyList()
        }
        // errorBody().string() consumes the stream, so the text is read once and kept here, both
        // for parsing and for attaching to the thrown error.
        val errorBody = response.errorBody()?.string()
        val errors = errorBody
            ?.let { runCatching { gson.fromJson(it, MboAddPayeeResponseDtoWrapper::class.java) }.getOrNull() }
            ?.error
        if (errors.isNullOrEmpty()) {
            // Throwing inside map makes the Single emit this as its error, and the raw error text
            // travels with it in body for whoever handles it.
            throw MacServiceThrowable(
                response.code(),
                null,
                response.raw().request.url.toString(),
                response.message()
            ).also { it.body = errorBody }
        }
        return errors
    }

    /**
     * Builds a new throwable from the old one's status code, error type, URL and message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    private companion object {
        /**
         * One Gson instance is shared by every instance of the service; Gson is thread-safe, so
         * concurrent refusals can parse with it.
         */
        val gson = Gson()
    }
}
