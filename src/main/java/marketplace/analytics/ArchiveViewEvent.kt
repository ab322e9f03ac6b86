/*
 * Parameterless AnalyticsEvent whose fixed name marks viewing an item from the archive.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ArchiveViewEvent : AnalyticsEvent("Marketplace - Archive – View")
