/*
 * Reports analytics for the transaction list settings screen under the `TXN_LIST_SETTINGS` label.
 * Every event and the screen-view data carry the same Product_Combos parameter from the
 * constructor. The toggle methods pick the "on" or "off" event name from the flag.
 */
package app.transaction.events

import analytics2.Analytics
import analytics2.AnalyticsScreenViewData
import analytics2.screenViewData
import analytics2.trackEventWithParams
import app.analytics4.ScreenName

class TxnListSettingsAnalytics(private val analytics: Analytics, private val productCombos: String) {

    companion object

    private fun screenName() = ScreenName.TXN_LIST_SETTINGS.label

    private fun trackEvent(eventItem: String){
        analytics.trackEventWithParams(
            eventName = eventItem,
            screenName = screenName(),
            params = listOf("Product_Combos" to productCombos)
        )
    }


    /**
     * Only builds and returns the screen-view data; it does not track it.
     */
    fun buildScreenEvent(): AnalyticsScreenViewData {
        return screenName().screenViewData(
            params = listOf("Product_Combos" to productCombos)
        )
    }

    fun onAdditionalDetailsToggled(isOn: Boolean) {
        trackEvent(if (isOn) "Additional details toggle on" else "Additional details toggle off")
    }

    fun onApplyToAllAccounts() {
        trackEvent("Apply to all accounts")
    }

    fun onApply(){
        trackEvent("Apply")
    }
    fun onBalanceToggled(isOn: Boolean){
        trackEvent(if (isOn) "Balance toggle on" else "Balance toggle off")
    }
}
