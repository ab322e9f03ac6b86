package mfa

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import auth.lockout.AuthChallengeExtendedPresenter
import intents.dialPhone
import mfa.databinding.PushNotificationHelpBinding
import mfa.fragment.MfaFlowListener
import mfa.view.ChallengeView
import javax.inject.Inject

/**
 * Base of the push-notification help screens of the MFA challenge. Subclasses inject the view
 * model in setUp; the host activity must implement MfaFlowListener.
 */
abstract class PushNotificationFragment : BaseFragment(), ChallengeView {

    @Inject
    lateinit var viewModel: AuthChallengeExtendedPresenter
    private var listener: MfaFlowListener? = null
    private var _binding: PushNotificationHelpBinding? = null

    /** Valid between onCreateView and onDestroyView. */
    protected fun binding(): PushNotificationHelpBinding = _binding!!

    /** Null without arguments; only an explicit true shows the extra options. */
    private val challengeTypeHasMoreOptions: Boolean? get() = arguments?.getBoolean("challenge_type_has_more_options")

    /** False when there are no arguments or the key is absent. */
    protected val challengeTypeHasPb: Boolean get() = arguments?.getBoolean("challenge_type_has_pb") ?: false

    abstract fun setUp()

    override fun showSetup() {
        binding().txtMoreOption.setGone()
        binding().leftLine.setGone()
        binding().rightLine.setGone()
    }

    override fun clearInput() {
        binding().verifyAnotherWayBtn.setGone()
    }

    override fun hideSubmitting() {
        listener?.onBackPressed3()
    }

    override fun showResend() {
        binding().verifyAnotherWayBtn.setVisible()
    }

    override fun showClose() {
        binding().txtMoreOption.setVisible()
        binding().leftLine.setVisible()
        binding().rightLine.setVisible()
    }

    override fun showPhoneNumber(phoneNumber: String) {
        requireActivity().dialPhone(phoneNumber)
    }

    override fun showRetry() {
        listener?.onRetry()
    }

    override fun onAttachToContext(context: Context) {
        // The view model is injected before the base attach work.
        setUp()
        super.onAttachToContext(context)
        try {
            listener = activity as MfaFlowListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + MfaFlowListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PushNotificationHelpBinding.inflate(inflater, container, false)

        if (challengeTypeHasMoreOptions == true) {
            showResend()
            showClose()
        } else {
            clearInput()
            showSetup()
        }

        binding().alert.setButton1OnClickListener { viewModel.onPrimaryOptionClicked() }
        binding().verifyAnotherWayBtn.setOnClickListener { viewModel.onSecondaryOptionClicked() }
        return binding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Attached only while resumed, so view calls land while the binding exists.
        viewModel.onAttach(this)
    }
}
