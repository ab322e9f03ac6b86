/*
 * Parameterless AnalyticsEvent whose fixed name marks the purchase or redeem confirm click.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ClickConfirmEvent : AnalyticsEvent("Marketplace - Purchase/redeem - Click confirm")
