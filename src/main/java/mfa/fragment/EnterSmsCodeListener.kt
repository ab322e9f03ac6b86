package mfa.fragment

/**
 * The host of an SMS code entry screen: CodeEntryWithResendListener's submit and resend, and a
 * request to verify with another challenge instead.
 */
interface EnterSmsCodeListener : CodeEntryWithResendListener {
    fun onChangeChallengeRequested()
}
