/*
 * Analytics event labelled for browser registration reached from connected devices.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class ConnectedDevicesBrowserRegistration :
    AnalyticsEvent("Clicking on Connected devices - Browser registration - Connected devices")
