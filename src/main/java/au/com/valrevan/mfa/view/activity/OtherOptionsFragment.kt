/*
 * SMS challenge screen hosted by ValrevanMfaChallengeActivity, which injects its presenter. It
 * shows no submitting state, and confirming finishes the host activity.
 */
package au.com.valrevan.mfa.view.activity

import android.os.Bundle
import mfa.fragment.MfaSmsChallengeFragment as SmsChallengeFragment

class OtherOptionsFragment : SmsChallengeFragment() {
    /**
     * The host must be a ValrevanMfaChallengeActivity; any other host makes this cast throw.
     */
    override fun initPresenter() {
        (requireActivity() as ValrevanMfaChallengeActivity).provideComponent().inject(this)
    }

    override fun showSubmitting() {} // no-op

    override fun onConfirmed() {
        (requireActivity() as ValrevanMfaChallengeActivity).finish()
    }

    companion object {
        fun newInstance(challengeTypeHasMoreOptions: Boolean?) = OtherOptionsFragment().apply {
            // A null flag leaves arguments unset, so the key is then absent rather than false.
            if (challengeTypeHasMoreOptions != null) {
                val bundle = Bundle()
                bundle.putBoolean("challenge_type_has_more_options", challengeTypeHasMoreOptions)
                arguments = bundle
            } }
    }
}
