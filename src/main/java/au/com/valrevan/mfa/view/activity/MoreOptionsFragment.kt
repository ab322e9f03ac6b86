/*
 * Push-challenge options screen hosted by ValrevanMfaChallengeActivity, whose component injects
 * its presenter. Confirming finishes that activity, and submitting launches the
 * register-authenticator screen instead of showing progress.
 */
package au.com.valrevan.mfa.view.activity

import android.os.Bundle
import mfa.fragment.MfaPushChallengeOptionsFragment
import app.intents2.IntentNavigator

class MoreOptionsFragment : MfaPushChallengeOptionsFragment() {

    override fun onConfirmed() {
        (requireActivity() as ValrevanMfaChallengeActivity).finish()
    }

    /**
     * The host must be a ValrevanMfaChallengeActivity; any other host makes this cast throw.
     */
    override fun initPresenter() {
        (requireActivity() as ValrevanMfaChallengeActivity)
            .provideComponent()
            .inject(this)
    }

    override fun showSubmitting() {
        // Launches the register-authenticator intent built with true, through activityLauncher and
        // the base activity.
        activityLauncher.launch(
            requireBaseActivity,
            IntentNavigator().openRegisterAuthenticator(
                true
            ))
    }

    companion object {
        fun newInstance(challengeTypeHasMoreOptions: Boolean?) = MoreOptionsFragment().apply {
            // A null flag leaves arguments unset, whereas ChallengeHelpFragment would store false.
            if (challengeTypeHasMoreOptions != null) {
                val bundle = Bundle()
                bundle.putBoolean("challenge_type_has_more_options", challengeTypeHasMoreOptions)
                arguments = bundle
            } }
    }
}
