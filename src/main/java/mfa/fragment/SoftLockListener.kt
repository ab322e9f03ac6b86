package mfa.fragment

/** Host of the soft-lock screen: told when the lock window has run out, so the challenge can be tried again. */
interface SoftLockListener {
    fun onRetryClicked()
}
