/*
 * Analytics event for a currency rate request, tagged with the requested currency code as its only
 * parameter.
 */
package app.currency

import analytics2.AnalyticsEvent

class CurrencyRateRequest(currencyCode: String) : AnalyticsEvent(category = EVENT_NAME) {
    init {
        addParameter(EVENT_PARAM_CURRENCY_CODE, currencyCode)
    }

    companion object {
        private const val EVENT_NAME = "Currency rate"
        private const val EVENT_PARAM_CURRENCY_CODE = "currency_code"
    }
}
