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
