/*
 * AnalyticsEvent for a product change that adds supplier, value (BigDecimal) and points (Double)
 * as three parameters, each under its own name.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent
import java.math.BigDecimal

class ChangeProductEvent(supplier: String, value: BigDecimal, points: Double) :
    AnalyticsEvent("Marketplace - Purchase/redeem - Change product") {

    init {
        addParameter("supplier", supplier)
        addParameter("value", value)
        addParameter("points", points)
    }
}
