/*
 * Analytics event labelled for browser registration reached from the update password screen.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class UpdatePasswordBrowserRegistration :
    AnalyticsEvent("Clicking on Update password - Browser registration - Update password")
