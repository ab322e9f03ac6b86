/*
 * Analytics event in the offset_application_submit category that records three parameters: the
 * applicant as primary or secondary, the account type as joint or single, and debit_card as a raw
 * boolean.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetApplicationSubmitEvent(
    isPrimary: Boolean,
    isJoint: Boolean,
    isCardSelected: Boolean
): AnalyticsEvent(category = "offset_application_submit") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
        addParameter("account_type", if (isJoint) "joint" else "single")
        addParameter("debit_card", isCardSelected)
    }
}
