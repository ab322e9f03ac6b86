/*
 * Analytics event in the offset_product_offer_open category that records the applicant as primary
 * or secondary and success as a raw boolean.
 */
package pelrolix

import analytics2.AnalyticsEvent

class OffsetProductOfferOpenEvent(
    isPrimary: Boolean,
    isSuccess: Boolean
): AnalyticsEvent(category = "offset_product_offer_open") {

    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
        addParameter("success", isSuccess)
    }
}
