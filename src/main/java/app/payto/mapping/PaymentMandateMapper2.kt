/*
 * Builds a PaymentMandateList from a mandates DTO: each entry goes, in order, through one shared
 * PaymentMandateMapper and is added to a new list. An empty DTO list yields an empty result.
 */
package app.payto.mapping

import au.com.valrevan.repository.payto.model.PaymentMandateList
import com.valrevan.service.api.payto.model.PaymentMandatesDto

/**
 * Mapper
 */
class PaymentMandateMapper2 {

    private val paymentMandateMapper = PaymentMandateMapper()

    /**
     * Converts [PaymentMandatesDto] to [PaymentMandateList]
     */
    fun toPaymentMandateList(dto: PaymentMandatesDto): PaymentMandateList {
        val paymentMandateList = dto.paymentMandates
        return PaymentMandateList().apply {
            paymentMandateList.forEach {
                add(paymentMandateMapper.toPaymentMandate(it))
            }
        }
    }
}
