/*
 * Callback interface whose one method receives a LocationPermissionFragment instance.
 */
package app.onboarding

import onboarding.location.LocationPermissionFragment

interface FragmentCallback {
    fun onFragmentReady(fragment: LocationPermissionFragment)
}
