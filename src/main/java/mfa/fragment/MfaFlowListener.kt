/*
 * Host callbacks for retrying the MFA flow and for handling back presses.
 */
package mfa.fragment

interface MfaFlowListener {
  fun onRetry()

  fun onBackPressed3()
}
