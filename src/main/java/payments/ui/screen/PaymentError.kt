/*
 * Error payload for the payment details screen that flags whether it concerns the amount; the
 * message may be null.
 */
package payments.ui.screen

data class PaymentError(
    val errorMessage: String?,
    val isAmountError: Boolean,
) : java.io.Serializable {
    override fun toString(): String =
        "MboEnterPaymentError(errorMessage=$errorMessage, isAmountError=$isAmountError)"
}
