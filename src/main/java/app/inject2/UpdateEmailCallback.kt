package app.inject2

import app.profile2.UpdateContactActivity

/**
 * Injection hook that takes an UpdateContactActivity through its inject method.
 */
interface UpdateEmailCallback {
    fun inject(updateEmailActivity: UpdateContactActivity)
}
