/*
 * Sealed base type for profile-management navigation states, with no members.
 */
package app.calterex.profiles

sealed class ManageProfilesNavState
