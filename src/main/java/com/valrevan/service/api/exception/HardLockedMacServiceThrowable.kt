/*
 * A 401 unauthenticated error whose message is fixed to the account-locked text.
 */
package com.valrevan.service.api.exception

class HardLockedMacServiceThrowable : UnAuthenticatedMacServiceThrowable(MESSAGE) {
    companion object {
        private const val MESSAGE = "Your account has been locked"
    }
}
