package app.inject2

import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity

/**
 * Injection hook that takes a MacUpdateContactErrorActivity through its inject method.
 */
interface UpdateContactErrorCallback {
  fun inject(macUpdateContactErrorActivity: MacUpdateContactErrorActivity)
}
