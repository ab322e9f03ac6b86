/*
 * Analytics event in the offset_error_generic category, recording the applicant as primary or
 * secondary.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetErrorGenericEvent(isPrimary: Boolean) : AnalyticsEvent(category = "offset_error_generic") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
