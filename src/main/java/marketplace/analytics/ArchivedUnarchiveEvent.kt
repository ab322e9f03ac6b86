/*
 * Parameterless AnalyticsEvent whose fixed name marks an unarchive action from the archived list.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ArchivedUnarchiveEvent : AnalyticsEvent("Marketplace - Archived – unarchive")
