/*
 * Enumerates the payment flow's screens and outcomes; NOT_FOUND means no step applies, and values
 * are serialized into saved instance state.
 */
package payment.flow

enum class PaymentStep {
    PAYMENT_START,
    ACCOUNT_SELECTOR_LIST_FROM_ONLY,
    ACCOUNT_SELECTOR_LIST_TO_ONLY,
    PAYEE_SELECTOR,
    PAYEE_EDITOR,
    NEW_PAYEE,
    VERIFY_PAYID,
    ENTER_CRN,
    ENTER_EFT,
    PAYMENT_DETAILS,
    CC_REPAYMENT_DIAL,
    PAYMENT_CONFIRM,
    PAYMENT_DECLINED,
    PAYMENT_DELAY,
    PAYMENT_SUCCESS,
    PAYMENT_FINISHED,
    PAYMENT_FEEDBACK,
    NOT_FOUND,
    RESET_USER,
}
