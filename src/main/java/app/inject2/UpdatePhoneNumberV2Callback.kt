package app.inject2

import au.com.valrevan.user.profile.view.activity.UpdatePhoneNumberActivityV2

/**
 * Injection hook that takes an UpdatePhoneNumberActivityV2 through its inject method.
 */
interface UpdatePhoneNumberV2Callback {
  fun inject(updatePhoneNumberActivityV2: UpdatePhoneNumberActivityV2)
}
