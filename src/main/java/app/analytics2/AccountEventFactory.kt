/*
 * Builds analytics events named iwb_ plus the given event, adding a type parameter only when
 * accountType is not null.
 */
package app.analytics2

import analytics2.AnalyticsEvent

object AccountEventFactory {

    fun createAccountEvent(event: String, accountType: String?): AnalyticsEvent =
        AnalyticsEvent("iwb_$event").also {
            accountType?.let { type -> it.addParameter("type", type) }
        }
}
