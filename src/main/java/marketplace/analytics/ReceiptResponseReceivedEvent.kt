/*
 * AnalyticsEvent for a receipt response that records whether the response succeeded, under the key
 * "success".
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ReceiptResponseReceivedEvent(success: Boolean) :
    AnalyticsEvent("Marketplace - Receipt - received response") {

    init {
        addParameter("success", success)
    }
}
