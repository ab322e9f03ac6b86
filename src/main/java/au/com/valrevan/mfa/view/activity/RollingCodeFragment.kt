package au.com.valrevan.mfa.view.activity

import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import javax.inject.Inject
import mfa.fragment.MfaEnterRollingCodeFragment
import app.analytics4.ScreenName
import analytics2.Analytics
import analytics2.trackScreenOnly

class RollingCodeFragment : MfaEnterRollingCodeFragment() {
    override fun initViews() {
        (requireActivity() as ValrevanMfaChallengeActivity).provideComponent().inject(this)
    }

    @Inject
    lateinit var analytics: Analytics

    /**
     * Tracking and the MeltaTec context are set on every resume, so returning here reports the
     * screen again.
     */
    override fun onResume() {
        super.onResume()
        analytics.trackScreenOnly(ScreenName.LOGIN_VERIFY_ROLLING_CODE.label)
        MeltaTecSdk.setContext(Screen.m_mfa_rolling_code)
    }

    companion object {
        fun newInstance() = RollingCodeFragment()
    }
}
