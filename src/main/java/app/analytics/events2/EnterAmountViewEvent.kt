/*
 * Analytics event with a fixed name for the enter-amount view.
 */
package app.analytics.events2

import analytics2.AnalyticsEvent

class EnterAmountViewEvent : AnalyticsEvent("ccr_enter_amount_view")
