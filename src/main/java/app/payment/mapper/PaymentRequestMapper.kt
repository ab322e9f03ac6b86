/*
 * Builds a PaymentRequestDto from a stored PaymentRequest. Most fields are copied as they are.
 * Payment type, status and schedule type are skipped when they equal "not_set". The schedule,
 * authorization and additional info are each converted by their own mapper, and only when present.
 * The three child mappers are created once per PaymentRequestMapper and reused on every call.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.model.PaymentRequestDto

class PaymentRequestMapper {

    private val scheduleMapper = PaymentScheduleMapper()
    private val authorizationMapper = AuthorizationMapper()
    private val additionalInfoMapper = PaymentAdditionalInfoMapper()

    fun toDto(paymentRequest: PaymentRequest): PaymentRequestDto {
        return PaymentRequestDto().also {
            it.id = paymentRequest.id
            it._checksum = paymentRequest._checksum
            it.accountType = paymentRequest.accountType
            it.action = paymentRequest.action
            it.isAlreadyAuthedByUser = paymentRequest.isAlreadyAuthedByUser
            it.amount = paymentRequest.amount
            it.billerCode = paymentRequest.billerCode
            it.billerShortName = paymentRequest.billerShortName
            it.bpayReceiptNumber = paymentRequest.bpayReceiptNumber
            it.channelId = paymentRequest.channelId
            it.description = paymentRequest.description
            it.fromAccountName = paymentRequest.fromAccountName
            it.fromAccountId = paymentRequest.fromAccountId
            it.receiptNumber = paymentRequest.receiptNumber
            it.eftCode = paymentRequest.eftCode
            it.remitter = paymentRequest.remitter
            it.rsaTransactionId = paymentRequest.rsaTransactionId
            it.toAccountId = paymentRequest.toAccountId
            it.toAccountNumber = paymentRequest.toAccountNumber
            it.bsbCode = paymentRequest.bsbCode
            it.fromAccountNumber = paymentRequest.fromAccountNumber
            it.referenceNumber = paymentRequest.referenceNumber
            it.toAccountName = paymentRequest.toAccountName
            it.payId = paymentRequest.payId
            it.payIdName = paymentRequest.payIdName
            it.payIdType = paymentRequest.payIdType
            it.endToEndId = paymentRequest.endToEndId
            it.serviceLevel = paymentRequest.serviceLevel
            it.creationDateTime = paymentRequest.creationDateTime
            // A "not_set" value is treated as absent: the DTO field is not assigned at all, rather
            // than being given that string.
            if ("not_set" != paymentRequest.paymentType) {
                it.paymentType = paymentRequest.paymentType
            }
            if ("not_set" != paymentRequest.status) {
                it.status = paymentRequest.status
            }
            if ("not_set" != paymentRequest.scheduleType) {
                it.scheduleType = paymentRequest.scheduleType
            }
            // The null check guards the !! that follows, and a missing schedule leaves the DTO's
            // schedule untouched rather than mapping an empty one.
            if (paymentRequest.schedule != null) {
                it.schedule = scheduleMapper.toDto(paymentRequest.schedule!!)
            }
            if (paymentRequest.authorization != null) {
                it.authorization = authorizationMapper.toDto(paymentRequest.authorization!!)
            }
            // Additional info goes through PaymentAdditionalInfoMapper, which may add a "tax" tag
            // and build flags, so the DTO's tags can differ from the stored ones.
            if (paymentRequest.paymentAdditionalInfo != null) {
                it.paymentAdditionalInfo = additionalInfoMapper.toDto(paymentRequest.paymentAdditionalInfo!!)
            }
        }
    }
}
