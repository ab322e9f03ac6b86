/*
 * Immutable, serializable state for the payment details screen: which payment flow is shown,
 * loading and validation flags, the entered amount and descriptions, and any service or amount
 * error. Every field except available has a default, so callers must always pass available.
 */
package payments.ui.screen

import java.io.Serializable

data class PaymentDetailState(
    val screenType: ScreenType = ScreenType.SCREEN_TRANSFER,
    val isLoading: Boolean = false,
    val serviceError: PaymentError? = null,
    val isNextButtonEnabled: Boolean = false,
    val isBillerPaymentValidated: Boolean = false,
    val available: String,
    val amount: String = "",
    val descriptionForYou: String = "",
    val descriptionForPayment: String = "",
    val amountError: String? = null,
) : Serializable {
    enum class ScreenType {
        SCREEN_TRANSFER,
        SCREEN_PAYEE_PAYMENT,
        SCREEN_BILLER_PAYMENT
    }

    /**
     * True only when both serviceError and amountError are null; isNextButtonEnabled is stored
     * separately and is not derived from this.
     */
    val isValid: Boolean
        get() = serviceError == null && amountError == null

    override fun toString(): String =
        "MboEnterPaymentDetailScreenState(screenType=$screenType, isLoading=$isLoading, serviceError=$serviceError" +
            ", isNextButtonEnabled=$isNextButtonEnabled, isBillerPaymentValidated=$isBillerPaymentValidated" +
            ", available=$available, amount=$amount, descriptionForYou=$descriptionForYou" +
            ", descriptionForPayment=$descriptionForPayment, amountError=$amountError)"
}
