/*
 * Lists the possible outcomes of a scheduled payment update; only Success and MfaRequired carry
 * data, the confirmed request or the MFA activity and action.
 */
package app.scheduledpayment

import au.com.valrevan.repository.payment.model.PaymentRequest

sealed class PaymentUpdateState {
    class Success(val paymentRequest: PaymentRequest) : PaymentUpdateState()
    object AmendmentCutOffPassed : PaymentUpdateState()
    object GeneralError : PaymentUpdateState()
    object Loading : PaymentUpdateState()
    class MfaRequired(val activityId: String, val mfaAction: String) : PaymentUpdateState()
}
