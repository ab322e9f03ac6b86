package mbo.tasks.viewmodel

/**
 * toPaymentType resolves one of these, falling back to SINGLE_PAYMENT when no rule matches.
 */
enum class PaymentIntentType {
    SINGLE_PAYMENT,
    TELEGRAPHIC_PAYMENT,
    ACCOUNT_CLOSURE,
    TD_PARTIAL_WITHDRAWAL,
    ACCOUNT_OPENING,
    FILE_PAYMENT,
}

/**
 * The kind of cancellation a task's intent needs, from its event: international and domestic
 * telegraphic transfers, account closures, term deposit partial withdrawals, account openings and
 * file payments each have their own; anything else (and no intent) is a single payment.
 */
fun au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto?.toPaymentType(): PaymentIntentType {
    val eventName = this?.eventNameEnum ?: return PaymentIntentType.SINGLE_PAYMENT
    return when {
        eventName.isIttOrDtt() -> PaymentIntentType.TELEGRAPHIC_PAYMENT
        eventName.isAccountClosure() -> PaymentIntentType.ACCOUNT_CLOSURE
        eventName == au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL ->
            PaymentIntentType.TD_PARTIAL_WITHDRAWAL
        eventName.isAccountOpening() -> PaymentIntentType.ACCOUNT_OPENING
        eventName.isFilePayment() -> PaymentIntentType.FILE_PAYMENT
        else -> PaymentIntentType.SINGLE_PAYMENT
    }
}
