/*
 * A screen-view event named Profile, with no extra parameters.
 */
package profile.analytics

import analytics2.AnalyticsScreenView

class ProfileEvent : AnalyticsScreenView("Profile")
