/*
 * Declares the payee operations that MboPayeeRepository implements: listing, adding and editing
 * payees, validating billers, BSBs, CRNs and biller payments, looking up a payee by account
 * details, checking payee rules and clearing the cached list. Every call except
 * clearPayeeListCache returns an RxJava Single.
 */
package payee

import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeRequest
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeResponse
import au.com.valrevan.mbo.repository.payee.model.MboBillerPaymentValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboBillerValidation
import au.com.valrevan.mbo.repository.payee.model.MboBsbValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboPayeeList
import au.com.valrevan.mbo.repository.payee.model.PayeeValidationResult
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationResponseDto
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import io.reactivex.Single

interface PayeeService2 {
    /**
     * forceRefresh defaults to false, so callers get cached data unless they ask otherwise; Kotlin
     * applies defaults declared on the interface to calls made on any implementation.
     */
    fun getPayeeList(forceRefresh: Boolean = false): Single<MboPayeeList>
    fun addPayee(request: MboAddPayeeRequest, override: Boolean): Single<MboAddPayeeResponse>
    fun editPayee(
        payeeId: String,
        request: MboAddPayeeRequest,
        override: Boolean
    ): Single<MboAddPayeeResponse>
    fun validateBiller(billerCode: String, forceRefresh: Boolean = false): Single<MboBillerValidation>
    fun validateBsb(bsbCode: String, forceRefresh: Boolean = false): Single<MboBsbValidation>
    fun validateCrn(
        request: MboCrnValidationRequest,
        forceRefresh: Boolean = false
    ): Single<MboCrnValidation>
    fun validateBillerPayment(
        request: MboBillerPaymentValidationRequest,
        forceRefresh: Boolean = false
    ): Single<MboBillerPaymentValidationResponseDto>
    /**
     * Synchronous with no result; the repository calls it itself after a successful add or edit.
     */
    fun clearPayeeListCache()
    fun lookupPayee(
        bsbCode: String,
        accountNumber: String,
        accountName: String
    ): Single<PayeeLookupResponse>
    /**
     * override defaults to false here, while addPayee and editPayee require callers to pass it.
     */
    fun validatePayeeRules(
        request: MboAddPayeeRequest,
        override: Boolean = false
    ): Single<PayeeValidationResult>

    companion object
}
