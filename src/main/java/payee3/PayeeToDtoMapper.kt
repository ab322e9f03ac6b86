/*
 * Copies a Payee into a new PayeeDto. It writes fewer fields than PayeeFromDtoMapper reads:
 * frequency, warning, the two warning flags and copStatus are not set.
 */
package payee3

import au.com.valrevan.repository.payment.model.Payee

import com.valrevan.service.api.payee.model.PayeeDto

class PayeeToDtoMapper {
    fun toDto(payee: Payee): PayeeDto {
        return PayeeDto().apply {
            id = payee.id
            // The "not_set" payment type is left off, so the DTO keeps its own paymentType default
            // instead of receiving that value.
            if (payee.paymentType != "not_set") {
                paymentType = payee.paymentType
            }
            billerCode = payee.billerCode
            reference = payee.reference
            description = payee.description
            bsb = payee.bsb
            shortName = payee.shortName
            accountNumber = payee.accountNumber
            accountName = payee.accountName
            payId = payee.payId
            payIdName = payee.payIdName
            payIdType = payee.payIdType
            favourite = payee.favourite
            nickname = payee.nickname
        }
    }
}
