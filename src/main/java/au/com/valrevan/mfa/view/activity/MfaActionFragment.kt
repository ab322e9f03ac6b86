package au.com.valrevan.mfa.view.activity

import mfa.fragment.MfaPushNotificationFragment

class MfaActionFragment : MfaPushNotificationFragment() {

    override fun initPresenter() {
        (requireActivity() as ValrevanMfaChallengeActivity).provideComponent().inject(this)
    }

    override fun showSubmitting() {} // no-op

    override fun onConfirmed() {
        (requireActivity() as ValrevanMfaChallengeActivity).finish()
    }

    companion object {
        fun newInstance(mfaAction: String) = MfaActionFragment().apply {
            // The action goes through the base class's arguments, so it survives recreation.
            arguments = MfaPushNotificationFragment.createArguments(mfaAction)
        }
    }
}
