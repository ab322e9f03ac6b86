/*
 * Text roles that the payment text composables map to fonts and colors.
 */
package payments.ui.utils

enum class PaymentTextStyle {
    AMOUNT,
    REGULAR,
    LINK,
}
