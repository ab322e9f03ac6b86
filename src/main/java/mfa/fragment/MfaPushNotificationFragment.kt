/*
 * Abstract push-challenge screen for a three-option AuthChallengeExtendedPresenter, built on the
 * same layout and the same callback-to-visibility mapping as the two-option variant. A subclass
 * supplies initPresenter, which runs on attach before the base attach work, and the hosting
 * activity must implement MfaFlowListener or attaching fails. The presenter receives the view in
 * onResume and is detached in onPause. createArguments builds the bundle that carries the
 * requested MFA action.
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
import auth.lockout.AuthChallengeExtendedPresenter
import intents.dialPhone
import mfa.view.ChallengeView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

abstract class MfaPushNotificationFragment : BaseFragment(), ChallengeView {

    @Inject
    lateinit var presenter: AuthChallengeExtendedPresenter
    /**
     * Holds the host activity from attach until detach. While it is null, hideSubmitting and
     * showRetry are silently ignored.
     */
    private var listener: MfaFlowListener? = null
    open var binding by viewLifecycleProperty<ChallengePushNotification3faBinding>()

    /**
     * If there is no arguments bundle this is null, and a missing key gives false, so only an
     * explicit true shows the extra options.
     */
    private val challengeTypeHasMoreOptions: Boolean? get() = arguments?.getBoolean("challenge_type_has_more_options")

    /**
     * Falls back to false both when arguments are absent and when the key is missing. It is
     * exposed only to subclasses and is not read in this class.
     */
    protected val challengeTypeHasPb: Boolean get() = arguments?.getBoolean("challenge_type_has_pb") ?: false

    abstract fun initPresenter()

    override fun showSetup() {
        binding.txtMoreOption.setGone()
        binding.leftLine.setGone()
        binding.rightLine.setGone()
    }

    override fun clearInput() {
        binding.verifyAnotherWayBtn.setGone()
    }

    /**
     * Instead of hiding a spinner, this asks the host to step back.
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
        // Runs before the base attach logic, and the listener cast happens after it.
        initPresenter()
        super.onAttachToContext(context)
        try {
            listener = activity as MfaFlowListener
        } catch (e: ClassCastException) {
            // The original cast failure is replaced with one that names the interface the host
            // must implement.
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

        // Unlike the two-option variant, the action button is the primary option here,
        // verify-another-way is the secondary option and resend is the tertiary one.
        binding.actionButtons.setButton1OnClickListener {
            presenter.onPrimaryOptionClicked()
        }

        binding.verifyAnotherWayBtn.setOnClickListener {
            presenter.onSecondaryOptionClicked()
        }

        binding.resendVerificationBtn.setOnClickListener {
            presenter.onTertiaryOptionClicked()
        }

        // Both buttons report under the same resend attribute.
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
        // Attaching here and detaching in onPause means the presenter never holds this view while
        // it is paused.
        presenter.onAttach(this)
        BehaviourAnalytics.setContext(Screen.m_mfa_authenticator_otherdevice)
    }

    companion object {
        /**
         * The arguments of a fragment opened for one MFA action, under the "mfaAction" key the
         * other MFA fragments use.
         */
        fun createArguments(mfaAction: String): Bundle = Bundle().apply {
            putString("mfaAction", mfaAction)
        }
    }

}
