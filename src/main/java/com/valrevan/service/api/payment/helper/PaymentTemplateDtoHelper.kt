/*
 * Extension checks that classify a payment template by fixed string codes on its type, recipient
 * payee, schedule and source product type.
 */
package com.valrevan.service.api.payment.helper

import com.valrevan.service.api.payment.model.PaymentTemplateDto

fun PaymentTemplateDto.isPayIdPayment(): Boolean = recipient?.toPayee?.paymentType == "npp"

fun PaymentTemplateDto.isInternalTransfer(): Boolean = paymentType == "internal_transfer"

fun PaymentTemplateDto?.isScheduled(): Boolean {
    // A null template or a missing schedule counts as immediate, so either case returns false.
    return (this?.scheduleDto?.scheduleType ?: "immediate") != "immediate"
}

fun PaymentTemplateDto.isEftRequired(): Boolean {
    return payeeRequiresEftFromCmaAccount && fromProductType == "cash"
}
