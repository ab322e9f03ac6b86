package app.termdeposit.maturity2

import app.util3.ImmutableList
import termdeposit.ui.ReinvestmentUiOption

/**
 * The interest payment methods offered for a reinvested term deposit; their codes are the ones
 * toPaymentMethod maps to REINVEST and REPAY.
 */
object PaymentMethodOptions {
    val defaultOptions: ImmutableList<ReinvestmentUiOption>
        get() = ImmutableList(
            listOf(
                ReinvestmentUiOption("Reinvest to term deposit"),
                ReinvestmentUiOption("Pay to nominated bank account"),
            )
        )
}
