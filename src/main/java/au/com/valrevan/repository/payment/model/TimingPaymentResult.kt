/*
 * Carries three optional timing strings; timeReceived overrides the TimedResponse member and
 * defaults to TimedResponse.defaultTimeReceived().
 */
package au.com.valrevan.repository.payment.model

import app.core.TimedResponse

data class TimingPaymentResult(
    var timeArrivalInPayeeAccount: String? = null,
    var timeLeavingFromAccount: String? = null,
    var currentTime: String? = null,
    override var timeReceived: Long = TimedResponse.defaultTimeReceived(),
) : TimedResponse()
