/*
 * An analytics event logged after the profile picture changes.
 */
package profile.analytics

import analytics2.AnalyticsEvent

class PhotoChangedEvent : AnalyticsEvent("Profile - Picture changed")
