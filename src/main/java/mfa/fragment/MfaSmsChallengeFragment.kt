package mfa.fragment

import databinding.ChallengePushNotificationBinding
import app.accessibility.text.setHeading
import app.analytics5.BcCustomAttribute
import app.analytics.BehaviourAnalytics
import app.analytics5.Screen
import app.observers.ColorResolver
import app.resources.StringIds
import app.spans.PhoneClickableSpan
import app.spans.applySpans
import app.util3.viewLifecycleProperty
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import auth.lockout.AuthChallengeExtendedPresenter
import intents.dialPhone
import mfa.view.ChallengeView
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import theme.ColorRes

/**
 * Abstract challenge screen for a three-option AuthChallengeExtendedPresenter on the
 * ChallengePushNotificationBinding layout, offering a verify-another-way link, an SMS option and a
 * "can't access other device" link. ChallengeView callbacks are mapped onto the visibility of
 * these views and onto host navigation through MfaFlowListener. A subclass supplies initPresenter,
 * which runs on attach before the base attach work. The presenter is attached to the view in
 * onResume and detached in onPause.
 */
abstract class MfaSmsChallengeFragment : BaseFragment(), ChallengeView {

    @Inject
    lateinit var presenter: AuthChallengeExtendedPresenter
    /**
     * Cast from the activity in onAttachToContext and cleared in onDetach, so the safe calls below
     * do nothing while it is unset.
     */
    private var listener: MfaFlowListener? = null
    private var binding by viewLifecycleProperty<ChallengePushNotificationBinding>()

    /**
     * Only an explicit true in the arguments shows the extra options. A null bundle or a missing
     * key hides them.
     */
    private val challengeTypeHasMoreOptions: Boolean? get() = arguments?.getBoolean("challenge_type_has_more_options")

    abstract fun initPresenter()

    /**
     * Hides the divider lines and the "more options" label, and showClose shows them again.
     */
    override fun showSetup() {
        binding.leftLine.setGone()
        binding.rightLine.setGone()
        binding.txtMoreOption.setGone()
    }

    /**
     * On this screen, clearing input means hiding the verify-another-way text.
     */
    override fun clearInput() {
        binding.txtVerifyAnotherWay.setGone()
    }

    /**
     * The presenter's hideSubmitting is handed to the host as a back navigation.
     */
    override fun hideSubmitting() {
        listener?.onBackPressed3()
    }

    override fun showResend() {
        binding.txtVerifyAnotherWay.setVisible()
    }

    override fun showClose() {
        binding.leftLine.setVisible()
        binding.rightLine.setVisible()
        binding.txtMoreOption.setVisible()
    }

    override fun showPhoneNumber(phoneNumber: String) {
        requireActivity().dialPhone(phoneNumber)
    }

    override fun showRetry() {
        listener?.onRetry()
    }

    override fun onAttachToContext(context: Context) {
        // initPresenter runs before super.onAttachToContext, and the listener is bound only after
        // both complete.
        initPresenter()
        super.onAttachToContext(context)
        try {
            listener = activity as MfaFlowListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + MfaFlowListener::class.java.simpleName)
        }
    }

    /**
     * The initial visibility is decided once, from the arguments, before any presenter callback
     * can arrive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChallengePushNotificationBinding.inflate(inflater)

        // extra options are shown only when the challenge has more options
        if (challengeTypeHasMoreOptions == true) {
            showResend()
            showClose()
        } else {
            clearInput()
            showSetup()
        }

        // label with a clickable link for users who can't access their other device
        val msg = getString(StringIds.cantAccessOtherDeviceMessage)
        val color = ColorResolver.getColor(requireContext(), ColorRes.linkText)
        val link = getString(StringIds.cantAccessOtherDeviceLink)
        // The link span ignores the number passed to its callback and reports only that the other
        // device is unreachable.
        binding.txtCantAccessOtherDevice.text = msg.applySpans(
                PhoneClickableSpan(color, "", link, object : PhoneClickableSpan.OnPhoneClickListener {
                    override fun onPhoneNumberClick(number: String) {
                        presenter.onCantAccessOtherDevice()
                    }
                }, false)
        )
        // Without LinkMovementMethod the TextView would not route taps to the clickable span.
        binding.txtCantAccessOtherDevice.movementMethod = LinkMovementMethod.getInstance()

        // verify-another-way is the secondary option and the SMS text is the tertiary one. No view
        // here triggers the primary option.
        binding.txtVerifyAnotherWay.setOnClickListener {
            presenter.onSecondaryOptionClicked()
        }

        binding.txtSendSms.setOnClickListener {
            presenter.onTertiaryOptionClicked()
        }

        binding.txtAlertHeader.setHeading(true)
        // Both texts share one analytics attribute.
        BehaviourAnalytics.attachView(BcCustomAttribute.bc_mfa_resend_button, binding.txtSendSms)
        BehaviourAnalytics.attachView(BcCustomAttribute.bc_mfa_resend_button, binding.txtVerifyAnotherWay)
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
        BehaviourAnalytics.setContext(Screen.m_mfa_authenticator_otherdevice)
    }

    companion object

}
