package app.inject2

import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2

/**
 * Injection hook with one inject overload for each of MacProfileActivity and MacProfileActivityV2.
 */
interface ProfileCallback {
  fun inject(profileActivityV2: MacProfileActivityV2)
  fun inject(profileActivity: MacProfileActivity)
}
