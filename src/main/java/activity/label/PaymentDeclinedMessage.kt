/*
 * Chooses a declined-payment title by payment type and, on each call, sets the analytics SDK's
 * screen context.
 */
package activity.label

import android.content.Context
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto

class PaymentDeclinedMessage(override val context: Context) : MfaMessageProvider<MfaPaymentActivityDetailsDto?> {
    /**
     * Provides the correct title based on the payment type.
     */
    override fun getTitle(extra: MfaPaymentActivityDetailsDto?): String {
        // Takes the response's data when present, else the original request; null extra gives
        // null, and the cast throws if response is another type.
        val request = extra?.run {
            val response = this.response as PaymentResponseWrapperDto?
            response?.data ?: this.request
        }
        // Only the exact value internal_transfer selects StringIds.V.
        return if (request?.paymentType == "internal_transfer") {
            resources.getString(StringIds.V)
        } else {
            resources.getString(StringIds.R)
        }.also {
            //BiometricsSDK Integration
            MeltaTecSdk.setContext(Screen.m_payments_acknowledgement_declined)
        }
    }

}
