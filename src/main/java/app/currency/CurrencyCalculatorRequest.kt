/*
 * Analytics screen view that reports the currency calculator screen under a fixed name.
 */
package app.currency

import analytics2.AnalyticsScreenView

class CurrencyCalculatorRequest : AnalyticsScreenView(name = SCREEN_IDENTIFIER)

private const val SCREEN_IDENTIFIER = "Currency calculator"
