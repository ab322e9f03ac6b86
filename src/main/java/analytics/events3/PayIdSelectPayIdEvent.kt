/*
 * Analytics event for selecting a PayID; sent with a fixed category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class PayIdSelectPayIdEvent : AnalyticsEvent(
    category = "PayID Select PayID"
)
