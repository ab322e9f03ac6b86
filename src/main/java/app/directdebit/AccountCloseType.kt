package app.directdebit

/**
 * Where the direct debit flow was entered from: NORMAL from the loan's own screens, or
 * SAVINGS_ACCOUNT_CLOSURE while closing the savings account that the debit was drawn from. It
 * travels as the "entry_point" intent extra, so the screens can pick their titles and next step.
 */
enum class AccountCloseType {
    NORMAL,
    SAVINGS_ACCOUNT_CLOSURE,
}
