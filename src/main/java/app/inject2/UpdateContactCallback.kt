package app.inject2

import app.profile2.UpdateContactActivity3

/**
 * Injection hook that takes an UpdateContactActivity3 through its inject method.
 */
interface UpdateContactCallback {
    fun inject(updateContactActivity: UpdateContactActivity3)
}
