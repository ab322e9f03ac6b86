package twofa

/**
 * What the mobile-number step tells the two-factor setup screen that hosts it: the code was sent
 * and the step is done, or the user went back to try again.
 */
interface RegisterMobileListener {
    fun onComplete()
    fun onRetry()
}
