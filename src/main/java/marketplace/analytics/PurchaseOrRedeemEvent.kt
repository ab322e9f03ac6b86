/*
 * AnalyticsEvent for purchase or redeem that attaches the supplier string under the key
 * "supplier".
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class PurchaseOrRedeemEvent(supplier: String) :
    AnalyticsEvent("Marketplace - Purchase or redeem") {

    init {
        addParameter("supplier", supplier)
    }
}
