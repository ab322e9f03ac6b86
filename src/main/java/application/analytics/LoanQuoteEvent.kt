/*
 * Builds a named quote event from a loan's term, frequency and amount, each passed through
 * unchanged as strings, plus the applicant role taken from isPrimary.
 */
package application.analytics

import analytics2.AnalyticsEvent

class LoanQuoteEvent(
    eventName: String,
    term: String,
    frequency: String,
    amount: String,
    isPrimary: Boolean
) : AnalyticsEvent(eventName) {
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
        addParameter("term", term)
        addParameter("frequency", frequency)
        addParameter("amount", amount)
    }
}
