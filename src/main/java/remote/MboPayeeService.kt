package remote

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
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import io.reactivex.Single

/**
 * The business banking payee calls: one page of the payee list, adding and editing a payee, the
 * checks of a biller, BSB, customer reference and biller payment, the confirmation-of-payee lookup
 * and the duplicate-payee rules.
 */
interface MboPayeeService {

    fun getPayeeList(request: MboPayeeListRequestDto): Single<MboPayeeListDtoWrapper>

    fun addPayee(request: MboAddPayeeRequestDto, override: Boolean): Single<MboAddPayeeResponseDtoWrapper>

    fun editPayee(payeeId: String, request: MboAddPayeeRequestDto, override: Boolean): Single<MboAddPayeeResponseDtoWrapper>

    fun validateBiller(billerCode: String): Single<MboBillerValidationResponseDto>

    fun validateBsb(bsbCode: String): Single<MboBsbValidationResponseDto>

    fun validateCrn(request: MboCrnValidationRequestDto): Single<MboCrnValidationResponseDto>

    fun validateBillerPayment(request: MboBillerPaymentValidationRequestDto): Single<MboBillerPaymentValidationResponseDto>

    fun lookupPayee(bsbCode: String, accountNumber: String, accountName: String): Single<PayeeLookupResponseDtoWrapper>

    /** The errors the duplicate-payee rules find for the payee; empty when there are none. */
    fun validatePayeeRules(request: MboAddPayeeRequestDto, override: Boolean): Single<List<MboAddPayeeErrorDto>>
}
