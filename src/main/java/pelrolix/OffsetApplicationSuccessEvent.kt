/*
 * Analytics event in the offset_application_success category, recording the applicant as primary
 * or secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetApplicationSuccessEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_application_success") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
