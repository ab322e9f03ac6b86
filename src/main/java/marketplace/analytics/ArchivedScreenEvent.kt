/*
 * Parameterless AnalyticsEvent whose fixed name marks the Marketplace archived screen.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ArchivedScreenEvent : AnalyticsEvent("Marketplace - Archived")
