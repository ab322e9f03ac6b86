/*
 * Host callbacks for back, resend and code submission, where the code may be null.
 */
package mfa.fragment

interface CodeEntryWithResendListener {
    fun onBackPressed3()
    fun onResendRequested()
    fun onCodeSubmitted(code: String?)
}
