package au.com.valrevan.mfa.view.activity

import mfa.fragment.MfaPushNotificationFragment

class MfaActionFragment : MfaPushNotificationFragment() {

    override fun initPresenter() {
        (requireActivity() as ValrevanMfaChallengeActivity).requireComponent().inject(this)
    }

    companion object {
        fun newInstance(mfaAction: String) = MfaActionFragment().apply {
            // The action goes through the base class's arguments, so it survives recreation.
            arguments = MfaPushNotificationFragment.createArguments(mfaAction)
        }
    }
}
