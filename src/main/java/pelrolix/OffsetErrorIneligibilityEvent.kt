/*
 * Analytics event in the offset_error_ineligibility category, recording the applicant as primary
 * or secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetErrorIneligibilityEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_error_ineligibility") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
