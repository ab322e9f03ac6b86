/*
 * Applies BaseActivityLabel to DTT payment dtos and keeps the status values of two known payment
 * statuses.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentDto
import com.valrevan.service.api.payment.model.BbPaymentKnownStatus

class BbDttPaymentMessage(context: Context) : BaseActivityLabel<MfaBbDttPaymentDto>(context) {

    /**
     * Computed once per instance from each entry's status property.
     */
    private val pendingStatuses = listOf(
        BbPaymentKnownStatus.RESPONSE_STATUS_PENDING_AUTHORISATION,
        BbPaymentKnownStatus.RESPONSE_STATUS_PARTIALLY_AUTHORISED
    ).map(BbPaymentKnownStatus::status)
}
