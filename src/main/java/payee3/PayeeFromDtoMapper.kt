/*
 * Copies a PayeeDto field by field onto a new Payee. Most fields are assigned directly, nulls
 * included; only paymentType and frequency keep the Payee defaults when their source is missing.
 */
package payee3

import accountutil.AccountUtils
import au.com.valrevan.repository.payment.model.Payee

import com.valrevan.service.api.payee.model.PayeeDto

class PayeeFromDtoMapper {
    fun toPayee(payeeDto: PayeeDto): Payee {
        return Payee().apply {
            id = payeeDto.id
            // paymentType is set only when the DTO has one; otherwise the Payee keeps its own
            // default.
            payeeDto.paymentType?.let { paymentType = it }
            billerCode = payeeDto.billerCode
            reference = payeeDto.reference
            description = payeeDto.description
            // The BSB is stored with its dashes removed, while PayeeToDtoMapper writes bsb back
            // unchanged.
            bsb = AccountUtils.stripBsbDashes(payeeDto.bsb)
            shortName = payeeDto.shortName
            accountNumber = payeeDto.accountNumber
            accountName = payeeDto.accountName
            // frequency lives under meta, so a null meta leaves the Payee's frequency at its
            // default.
            payeeDto.meta?.let { frequency = it.frequency }
            favourite = payeeDto.favourite
            nickname = payeeDto.nickname
            payId = payeeDto.payId
            payIdName = payeeDto.payIdName
            payIdType = payeeDto.payIdType
            warning = payeeDto.warning
            showViewWarning = payeeDto.showViewWarning
            showLookupWarning = payeeDto.showLookupWarning
            copStatus = payeeDto.copStatus
        }
    }
}
