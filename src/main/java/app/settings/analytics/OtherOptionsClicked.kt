/*
 * Analytics event with a fixed label for clicking other options.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class OtherOptionsClicked : AnalyticsEvent("Clicking on Other options - NorthwindGuard")
