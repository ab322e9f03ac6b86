/*
 * Converts a PaymentRuleDto into a PaymentRule. Payment type and permission are set only when
 * non-null, so the rule keeps its own value otherwise, while the other fields are copied even when
 * null.
 */
package app.payment.mapper

import au.com.valrevan.repository.permissions.model.PaymentRule
import com.valrevan.service.api.permission.model.PaymentRuleDto

class PaymentRuleMapper {
    fun toDto(dto: PaymentRuleDto): PaymentRule {
        val paymentRule: PaymentRule = PaymentRule()
        if (dto.paymentType != null) {
            paymentRule.paymentType = dto.paymentType!!
        }
        if (dto.permission != null) {
            paymentRule.permission = dto.permission!!
        }
        paymentRule.reason = dto.reason
        paymentRule.scheduleType = dto.scheduleType
        paymentRule.toAccountId = dto.toAccountId
        return paymentRule
    }
}
