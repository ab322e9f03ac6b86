/*
 * Analytics event in the offset_application_start category, recording the applicant as primary or
 * secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetApplicationStartEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_application_start") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
