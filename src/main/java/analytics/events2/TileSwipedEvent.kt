package analytics.events2

import analytics2.AnalyticsEvent

/**
 * Analytic event for tile swiped
 *
 */
class TileSwipedEvent : AnalyticsEvent(category = "tile swiped")
