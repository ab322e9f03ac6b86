package au.com.valrevan.dashboard.view.item

import app.dashboard.ui.ScheduledPaymentUiState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import java.io.Serializable

data class ScheduledPaymentDisplayItem(
    val fromAccount: Account? = null,
    val scheduledPayment: ScheduledPayment? = null,
    val internalToAccount: Account? = null,
    val payee: Payee? = null,
    val uiState: ScheduledPaymentUiState = ScheduledPaymentUiState(),
    val serverTime: String? = null,
    var paymentTemplate: PaymentTemplateDto? = null,
    val isFavouritePayeeEnabled: Boolean = false,
    /** How long until the payment is made, as the scheduled payments list shows it; null until set. */
    val timeLeft: String? = null,
) : Serializable
