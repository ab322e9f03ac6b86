/*
 * An analytics event logged when an existing profile photo is chosen.
 */
package profile.analytics

import analytics2.AnalyticsEvent

class ChoosePhotoEvent : AnalyticsEvent("Profile - Choose existing photo")
