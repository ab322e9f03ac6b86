/*
 * Records a product offer opening, with the applicant role plus the success flag added as a
 * Boolean parameter.
 */
package application.analytics

import analytics2.AnalyticsEvent

class ProductOfferOpenEvent(isPrimary: Boolean, isSuccess: Boolean) :
    AnalyticsEvent("td_product_offer_open") {
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
        addParameter("success", isSuccess)
    }
}
