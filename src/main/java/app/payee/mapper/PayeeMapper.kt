/*
 * Converts payee data between repository models and service DTOs in both directions, holding no
 * state. Outgoing requests for adding a payee, CRN validation and biller payment validation are
 * copied field by field into DTOs. Incoming responses, namely added payees, payee lists, BSB,
 * biller and CRN validations and add-payee errors, are copied back into repository models. Nested
 * objects go through sibling functions: toAddPayeeResponse uses toPayee and toAddPayeeError, which
 * reaches toDuplicatePayee through toAddPayeeErrorMeta, and payees and duplicates share the
 * bank-account and BPAY converters. Optional nested parts that are null stay null.
 */
package app.payee.mapper

import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeBankAccount
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeBpayBiller
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeError
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeErrorMeta
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeRequest
import au.com.valrevan.mbo.repository.payee.model.MboAddPayeeResponse
import au.com.valrevan.mbo.repository.payee.model.MboBillerPaymentValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboBillerValidation
import au.com.valrevan.mbo.repository.payee.model.MboBsbValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidation
import au.com.valrevan.mbo.repository.payee.model.MboCrnValidationRequest
import au.com.valrevan.mbo.repository.payee.model.MboDuplicatePayee
import au.com.valrevan.mbo.repository.payee.model.MboPayee
import au.com.valrevan.mbo.repository.payee.model.MboPayeeBankAccount
import au.com.valrevan.mbo.repository.payee.model.MboPayeeBpayBiller
import au.com.valrevan.mbo.repository.payee.model.MboPayeeList
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeBankAccountDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeBpayBillerDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeErrorDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeErrorMetaDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeResponseDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboBankAccountDto
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboBillerValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboBpayBillerDto
import au.com.valrevan.mbo.service.api.payee.model.MboBsbValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationResponseDto
import au.com.valrevan.mbo.service.api.payee.model.MboDuplicatePayeeDto
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeListDtoWrapper

internal object PayeeMapper {
    /**
     * Maps the data and error lists independently, so a response may carry both, either or
     * neither; a missing list stays null rather than becoming empty, so callers must check for
     * null.
     */
    fun toAddPayeeResponse(serviceResponse: MboAddPayeeResponseDtoWrapper): MboAddPayeeResponse {
        return MboAddPayeeResponse(
            data = serviceResponse.data?.map { this.toPayee(it) },
            errors = serviceResponse.error?.map { this.toAddPayeeError(it) },
        )
    }

    /**
     * Copies the four account fields unchanged, with no formatting or validation of the BSB or
     * account number.
     */
    fun toBankAccountDto(repositoryModel: MboAddPayeeBankAccount): MboAddPayeeBankAccountDto {
        return MboAddPayeeBankAccountDto(
            accountNumber = repositoryModel.accountNumber,
            accountName = repositoryModel.accountName,
            bsbCode = repositoryModel.bsbCode,
            fiCode = repositoryModel.fiCode,
        )
    }

    /**
     * Carries all five biller fields, including fullName, which toPayeeBpayBiller does not set on
     * the incoming model.
     */
    fun toBpayBillerDto(repositoryModel: MboAddPayeeBpayBiller): MboAddPayeeBpayBillerDto {
        return MboAddPayeeBpayBillerDto(
            billerCode = repositoryModel.billerCode,
            crn = repositoryModel.crn,
            variableCrn = repositoryModel.variableCrn,
            billerShortName = repositoryModel.billerShortName,
            fullName = repositoryModel.fullName,
        )
    }

    /**
     * Code, title and detail pass through; meta is converted only when present, and its
     * duplicate-payee details come from toAddPayeeErrorMeta.
     */
    fun toAddPayeeError(serviceDto: MboAddPayeeErrorDto): MboAddPayeeError {
        return MboAddPayeeError(
            code = serviceDto.code,
            title = serviceDto.title,
            detail = serviceDto.detail,
            meta = serviceDto.meta?.let { this.toAddPayeeErrorMeta(it) }
        )
    }

    /**
     * A meta without duplicatePayee becomes a meta whose duplicatePayee is null, not a null meta.
     */
    fun toAddPayeeErrorMeta(serviceDto: MboAddPayeeErrorMetaDto): MboAddPayeeErrorMeta {
        return MboAddPayeeErrorMeta(
            duplicatePayee = serviceDto.duplicatePayee?.let { this.toDuplicatePayee(it) }
        )
    }

    /**
     * payeeType is reduced to its type value for the DTO; bank account and BPAY biller are each
     * converted only when set, so whichever is null is sent as null.
     */
    fun toAddPayeeRequestDto(repositoryRequest: MboAddPayeeRequest): MboAddPayeeRequestDto {
        return MboAddPayeeRequestDto(
            payeeType = repositoryRequest.payeeType.type,
            nickname = repositoryRequest.nickname,
            bankAccount = repositoryRequest.bankAccount?.let { this.toBankAccountDto(it) },
            bpayBiller = repositoryRequest.bpayBiller?.let { this.toBpayBillerDto(it) },
            payeeId = repositoryRequest.payeeId
        )
    }

    /**
     * Used for both payees and duplicate payees, so a field change here affects both mappings.
     */
    fun toPayeeBankAccount(serviceDto: MboBankAccountDto): MboPayeeBankAccount {
        return MboPayeeBankAccount(
            accountNumber = serviceDto.accountNumber,
            accountName = serviceDto.accountName,
            bsbCode = serviceDto.bsbCode,
            fiCode = serviceDto.fiCode,
        )
    }

    /**
     * Copies amount, payment method, entry method and date as they are, with no conversion of
     * amount or date format.
     */
    fun toBillerPaymentValidationRequestDto(repositoryRequest: MboBillerPaymentValidationRequest): MboBillerPaymentValidationRequestDto {
        return MboBillerPaymentValidationRequestDto(
            billerCode = repositoryRequest.billerCode,
            crn = repositoryRequest.crn,
            paymentAmount = repositoryRequest.paymentAmount,
            paymentMethod = repositoryRequest.paymentMethod,
            entryMethod = repositoryRequest.entryMethod,
            paymentDate = repositoryRequest.paymentDate,
        )
    }

    /**
     * Builds the biller result from the response alone, including billerInstitution, which the
     * BPAY payee models built here never receive.
     */
    fun toBillerValidation(serviceDto: MboBillerValidationResponseDto): MboBillerValidation {
        return MboBillerValidation(
            billerCode = serviceDto.billerCode,
            billerInstitution = serviceDto.billerInstitution,
            billerShortName = serviceDto.billerShortName,
            fullName = serviceDto.fullName,
            variableCrn = serviceDto.variableCrn
        )
    }

    /**
     * Shared by toPayee and toDuplicatePayee; the four DTO fields are copied and no fullName is
     * set.
     */
    fun toPayeeBpayBiller(serviceDto: MboBpayBillerDto): MboPayeeBpayBiller {
        return MboPayeeBpayBiller(
            crn = serviceDto.crn,
            billerCode = serviceDto.billerCode,
            billerShortName = serviceDto.billerShortName,
            variableCrn = serviceDto.variableCrn,
        )
    }

    /**
     * Copies all seven BSB lookup fields, including the branch address parts, unchanged.
     */
    fun toBsbValidation(serviceDto: MboBsbValidationResponseDto): MboBsbValidation {
        return MboBsbValidation(
            bsbCode = serviceDto.bsbCode,
            fiCode = serviceDto.fiCode,
            bsbName = serviceDto.bsbName,
            address = serviceDto.address,
            suburb = serviceDto.suburb,
            state = serviceDto.state,
            postcode = serviceDto.postcode
        )
    }

    /**
     * Only the valid flag is carried over from the response.
     */
    fun toCrnValidation(serviceDto: MboCrnValidationResponseDto): MboCrnValidation {
        return MboCrnValidation(
            valid = serviceDto.valid
        )
    }

    /**
     * Sends just biller code and CRN, without the amount, method and date that
     * toBillerPaymentValidationRequestDto sends.
     */
    fun toCrnValidationRequestDto(repositoryRequest: MboCrnValidationRequest): MboCrnValidationRequestDto {
        return MboCrnValidationRequestDto(
            billerCode = repositoryRequest.billerCode,
            crn = repositoryRequest.crn,
        )
    }

    /**
     * A duplicate carries the payee fields plus ownerId, ownerType, totalHits and active, which
     * toPayee does not map, so the two must be kept in step when payee fields change.
     */
    fun toDuplicatePayee(serviceDto: MboDuplicatePayeeDto): MboDuplicatePayee {
        return MboDuplicatePayee(
            ownerId = serviceDto.ownerId,
            ownerType = serviceDto.ownerType,
            totalHits = serviceDto.totalHits,
            payeeId = serviceDto.payeeId,
            payeeType = serviceDto.payeeType,
            group = serviceDto.group,
            active = serviceDto.active,
            createdTs = serviceDto.createdTs,
            updatedTs = serviceDto.updatedTs,
            status = serviceDto.status,
            creditorSequenceNumber = serviceDto.creditorSequenceNumber,
            weight = serviceDto.weight,
            nickname = serviceDto.nickname,
            bankAccount = serviceDto.bankAccount?.let { this.toPayeeBankAccount(it) },
            bpayBiller = serviceDto.bpayBiller?.let { this.toPayeeBpayBiller(it) }
        )
    }

    /**
     * Shared by add-payee responses and payee lists; the owner, hit count and active fields seen
     * on duplicates are not part of this model.
     */
    fun toPayee(serviceDto: MboPayeeDto): MboPayee {
        return MboPayee(
            payeeId = serviceDto.payeeId,
            payeeType = serviceDto.payeeType,
            group = serviceDto.group,
            createdTs = serviceDto.createdTs,
            updatedTs = serviceDto.updatedTs,
            status = serviceDto.status,
            creditorSequenceNumber = serviceDto.creditorSequenceNumber,
            weight = serviceDto.weight,
            nickname = serviceDto.nickname,
            bankAccount = serviceDto.bankAccount?.let { this.toPayeeBankAccount(it) },
            bpayBiller = serviceDto.bpayBiller?.let { this.toPayeeBpayBiller(it) },
        )
    }

    fun toPayeeList(serviceResponse: MboPayeeListDtoWrapper): MboPayeeList {
        // Null data gives payees as null, not an empty list.
        val data = serviceResponse.data?.map { this.toPayee(it) }
        val meta = serviceResponse.meta
        // For example, no meta and 3 payees gives a totalCount of 3, no meta and no data gives 0,
        // and a total of 40 from the service wins even when only 3 payees arrived.
        return MboPayeeList(
            payees = data,
            // Falls back to the number of mapped payees when the service sends no total.
            totalCount = meta?.totalCount ?: data?.size ?: 0
        )
    }
}
