/*
 * Alternative-method screen hosted by ValrevanMfaChallengeActivity. Dependencies, including
 * analytics, come from the host's component, and each resume reports the screen name and sets the
 * MeltaTec context.
 */
package au.com.valrevan.mfa.view.activity

import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import javax.inject.Inject
import mfa.fragment.BaseSwitchMethodFragment as OtherWayBaseFragment
import app.analytics4.ScreenName
import analytics2.Analytics
import analytics2.trackScreenOnly

class OtherWayFragment : OtherWayBaseFragment() {

    override fun injectDependencies() {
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
        analytics.trackScreenOnly(ScreenName.LOGIN_VERIFY_OTHER_WAY.label)
        MeltaTecSdk.setContext(Screen.m_mfa_rolling_code_otherway)
    }

    companion object {
        fun newInstance() = OtherWayFragment()
    }
}
