/*
 * Analytics event named "Payment_feedback" that carries the caller's rank, feedback and option as
 * three string parameters.
 */
package app.analytics.events2

import analytics2.AnalyticsEvent

class PaymentFeedbackEvent(rank: String, feedback: String, option: String) : AnalyticsEvent("Payment_feedback") {

    init {
        addParameter("rank", rank)
        addParameter("feedback", feedback)
        addParameter("option", option)
    }
}
