/*
 * Analytics event in the offset_application_pending category, recording the applicant as primary
 * or secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetApplicationPendingEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_application_pending") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
