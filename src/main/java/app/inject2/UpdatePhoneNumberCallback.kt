package app.inject2

import app.profile2.UpdatePhoneBaseActivity

/**
 * Injection hook that takes an UpdatePhoneBaseActivity through its inject method.
 */
interface UpdatePhoneNumberCallback {
  fun inject(updatePhoneNumberActivity: UpdatePhoneBaseActivity)
}
