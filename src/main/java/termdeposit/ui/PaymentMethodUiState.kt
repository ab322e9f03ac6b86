package termdeposit.ui

import app.util3.ImmutableList
import java.io.Serializable

/**
 * disclaimer is an optional string resource id. Null means there is none.
 */
data class PaymentMethod(
  val options: ImmutableList<ReinvestmentUiOption> = ImmutableList(listOf()),
  val selected: ReinvestmentUiOption? = null,
  val placeHolder: Int = TermDepositStrings.paymentMethodPlaceholder,
  val disclaimer: Int? = null
) : Serializable

/** The name the change-term screens use for this state. */
typealias PaymentMethodUiState = PaymentMethod
