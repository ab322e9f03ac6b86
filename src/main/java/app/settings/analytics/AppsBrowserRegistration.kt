/*
 * Analytics event labelled for browser registration reached from the apps list.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class AppsBrowserRegistration :
    AnalyticsEvent("Clicking on Northwind apps - Browser registration - Northwind apps")
