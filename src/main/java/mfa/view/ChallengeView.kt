/*
 * Lists the display callbacks a challenge screen view implements, covering setup, phone display,
 * submission, confirmation and resend.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView

interface ChallengeView : MvpView {
    fun showSetup()
    fun showPhoneNumber(phoneNumber: String)
    fun showRetry()
    fun showClose()
    fun clearInput()
    fun showSubmitting()
    fun hideSubmitting()
    fun onConfirmed()
    fun showResend()
}
