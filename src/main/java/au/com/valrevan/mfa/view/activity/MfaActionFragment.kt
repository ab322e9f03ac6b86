/*
 * Hosts the no-authenticator error screen in ValrevanMfaChallengeActivity. newInstance puts the
 * action string into the base class arguments, and setUp injects dependencies from the host's
 * component.
 */
package au.com.valrevan.mfa.view.activity

import mfa.fragment.MfaChallengeNoAuthenticatorErrorFragment

class MfaActionFragment : MfaChallengeNoAuthenticatorErrorFragment() {

    override fun setUp() {
        (requireActivity() as ValrevanMfaChallengeActivity).provideComponent().inject(this)
    }

    companion object {
        fun newInstance(mfaAction: String) = MfaActionFragment().apply {
            arguments = MfaChallengeNoAuthenticatorErrorFragment.createArguments(mfaAction)
        }
    }
}
