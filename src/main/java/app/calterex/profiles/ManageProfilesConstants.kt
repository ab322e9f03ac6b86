/*
 * Route name strings for the two profile-management navigation destinations.
 */
package app.calterex.profiles

object ManageProfilesConstants {
  const val MANAGE_PROFILES_ROUTE = "MANAGE_PROFILES"
  const val LOADING_PROFILE_ROUTE = "LOADING_PROFILE"
}
