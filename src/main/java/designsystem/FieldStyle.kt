package designsystem

import termdeposit.ui.TermDepositStrings

/**
 * The reinvestment drop-downs by field: each gives the placeholder text its field shows until an
 * option is chosen.
 */
object FieldStyle {
    val PAYMENT_FREQUENCY: Int get() = TermDepositStrings.paymentFrequencyPlaceholder
    val PAYMENT_METHOD: Int get() = TermDepositStrings.paymentMethodPlaceholder
}
