/*
 * Analytics event in the offset_application_flow_cancel category, recording the applicant as
 * primary or secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetApplicationFlowCancelEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_application_flow_cancel") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
