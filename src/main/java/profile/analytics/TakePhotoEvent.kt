/*
 * An analytics event logged when the user takes a new profile photo.
 */
package profile.analytics

import analytics2.AnalyticsEvent

class TakePhotoEvent : AnalyticsEvent(category = "Profile - Take new photo")
