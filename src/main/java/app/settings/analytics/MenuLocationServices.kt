/*
 * Analytics event with a fixed location services menu label, made per use.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class MenuLocationServices : AnalyticsEvent("menu location services")
