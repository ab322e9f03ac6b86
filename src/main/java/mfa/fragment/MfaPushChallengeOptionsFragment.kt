/*
 * Abstract push-challenge screen that turns ChallengeView callbacks into visibility changes and
 * host navigation, and forwards button taps to an injected AuthChallengePresenter. A subclass
 * supplies initPresenter, and the hosting activity must implement MfaFlowListener. The presenter
 * is attached in onResume and detached in onPause, so its view calls arrive only while the screen
 * is resumed.
 */
package mfa.fragment

import databinding.ChallengePushNotification3faBinding
import app.analytics5.BcCustomAttribute
import app.analytics.BehaviourAnalytics
import app.analytics5.Screen
import app.util3.viewLifecycleProperty
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import auth.lockout.AuthChallengePresenter
import intents.dialPhone
import mfa.view.ChallengeView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

/**
 * MFA push notification challenge view with secondary option
 */
abstract class MfaPushChallengeOptionsFragment : BaseFragment(), ChallengeView {

    @Inject
    lateinit var presenter: AuthChallengePresenter
    /**
     * Set from the hosting activity on attach and cleared on detach, so the safe calls below do
     * nothing after detach.
     */
    private var listener: MfaFlowListener? = null
    open var binding by viewLifecycleProperty<ChallengePushNotification3faBinding>()

    /**
     * Null when there is no arguments bundle, and a missing key reads as false, so both cases take
     * the hidden branch in onCreateView.
     */
    private val challengeTypeHasMoreOptions: Boolean? get() = arguments?.getBoolean("challenge_type_has_more_options")

    abstract fun initPresenter()

    /**
     * Hides the "more options" label and both divider lines, and showClose shows them again.
     */
    override fun showSetup() {
        binding.txtMoreOption.setGone()
        binding.leftLine.setGone()
        binding.rightLine.setGone()
    }

    override fun clearInput() {
        binding.verifyAnotherWayBtn.setGone()
    }

    /**
     * The presenter's hideSubmitting is answered by asking the host to go back.
     */
    override fun hideSubmitting() {
        listener?.onBackPressed3()
    }

    override fun showResend() {
        binding.verifyAnotherWayBtn.setVisible()
    }

    override fun showClose() {
        binding.txtMoreOption.setVisible()
        binding.leftLine.setVisible()
        binding.rightLine.setVisible()
    }

    override fun showPhoneNumber(phoneNumber: String) {
        requireActivity().dialPhone(phoneNumber)
    }

    override fun showRetry() {
        listener?.onRetry()
    }

    override fun onAttachToContext(context: Context) {
        // initPresenter runs before super.onAttachToContext, so it cannot rely on anything the
        // base attach sets up.
        initPresenter()
        super.onAttachToContext(context)
        try {
            listener = activity as MfaFlowListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + MfaFlowListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChallengePushNotification3faBinding.inflate(inflater)

        // extra options are shown only when the challenge has more options
        if (challengeTypeHasMoreOptions == true) {
            showResend()
            showClose()
        } else {
            clearInput()
            showSetup()
        }

        // The action button reports that the other device is unreachable, verify-another-way is
        // the primary option and resend is the secondary one.
        binding.actionButtons.setButton1OnClickListener {
            presenter.onCantAccessOtherDevice()
        }

        binding.verifyAnotherWayBtn.setOnClickListener {
            presenter.onPrimaryOptionClicked()
        }

        binding.resendVerificationBtn.setOnClickListener {
            presenter.onSecondaryOptionClicked()
        }

        // Both buttons are tagged with the same analytics attribute.
        BehaviourAnalytics.attachView(BcCustomAttribute.bc_mfa_resend_button, binding.resendVerificationBtn)
        BehaviourAnalytics.attachView(BcCustomAttribute.bc_mfa_resend_button, binding.verifyAnotherWayBtn)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        BehaviourAnalytics.setContext(Screen.m_biometrics_mgmt_authenticator_diffdevice)
    }

}
