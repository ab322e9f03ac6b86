/*
 * A single-payment label that keeps the inherited generic payment description and holds status
 * constants at class level.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentDto
import com.valrevan.service.api.payment.model.BbPaymentKnownStatus

/**
 * No getTitle override, so it uses the generic payment description.
 */
class SinglePaymentLabel(context: Context) : BaseActivityLabel<MfaBbSinglePaymentDto>(context) {
    companion object {
        const val statusCount: Int = 8
        /**
         * Holds the raw status values of the pending-authorisation and partially-authorised known
         * statuses. The list is built once, when the companion object is first initialised.
         */
        private val pendingStatuses = listOf(
            BbPaymentKnownStatus.RESPONSE_STATUS_PENDING_AUTHORISATION,
            BbPaymentKnownStatus.RESPONSE_STATUS_PARTIALLY_AUTHORISED
        ).map { it.status }
    }
}
