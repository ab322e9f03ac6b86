/*
 * Analytics event with a fixed menu label; a new instance is made per use.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class MenuIdPlus : AnalyticsEvent("menu northwind id plus")
