/*
 * Injection hook that takes a MacEditAddressActivity through its inject method.
 */
package app.inject2

import au.com.valrevan.profile.activity.MacEditAddressActivity

interface EditAddressCallback {
  fun inject(editAddressActivity: MacEditAddressActivity)
}
