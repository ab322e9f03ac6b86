/*
 * An abstract screen for entering a rolling security code in an SmsCodeView. It hands the code
 * onward to the activity, which must implement EnterRollingCodeListener. The Next button asks
 * RollChallengePresenterBase to submit. The presenter reads the code property and calls the
 * CodeEntryView methods to show or clear an invalid-code area and to manage focus and keyboard.
 * Both the presenter and the SmsCodeView listener are bound only between onResume and onPause.
 * Subclasses provide initViews, which runs on attach before the base attach logic.
 */
package mfa.fragment

import app.insets.EdgeToEdgeUtils
import app.insets.InsetsCompat
import auth.lockout.RollChallengePresenterBase
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.mfa.databinding.FragmentMfaChallangeEnterRollingCodeBinding
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsWithListener
import javax.inject.Inject
import mfa.view.CodeEntryView
import app.util3.setTextOrGone
import app.util3.setVisible
import app.util3.viewLifecycleProperty
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk

abstract class MfaEnterRollingCodeFragment : BaseFragment(), CodeEntryView, SmsCodeView.SmsCodeListener {

    private var binding: FragmentMfaChallangeEnterRollingCodeBinding by viewLifecycleProperty()

    @Inject
    lateinit var presenter: RollChallengePresenterBase

    abstract fun initViews()

    private val codeSubject: Gu.a_2<String> = Gu.a_2.y1()
    private var listener: EnterRollingCodeListener? = null

    fun showError(errorText: String) = binding.mfaErrorTextView.setTextOrGone(errorText)

    /**
     * Clearing a code here only hides the change-challenge layout, the same layout showInvalidCode
     * reveals.
     */
    override fun clearCode() {
        binding.layoutChangeChallenge.setVisible(false)
    }

    /**
     * The error line gets "" before the code is forwarded to the activity listener.
     */
    override fun submitCode(code: String) {
        binding.mfaErrorTextView.setTextOrGone("")
        listener?.onCodeEntered(code)
    }

    override fun showInvalidCode() {
        binding.layoutChangeChallenge.setVisible(true)
    }

    /**
     * Read straight from the SmsCodeView on each access, so it reflects what is currently typed.
     */
    override val code: String
        get() = binding.smsCode.getSmsCode()

    override fun showCodeLoading() {
        binding.smsCode.showKeyboard()
    }

    override fun hideCodeLoading() {
        binding.smsCode.requestFirstFocus()
    }

    override fun onAttachToContext(context: Context) {
        initViews()
        super.onAttachToContext(context)
        try {
            // The cast failure is rethrown with a message naming the interface the activity must
            // implement.
            listener = activity as EnterRollingCodeListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements${EnterRollingCodeListener::class.java.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMfaChallangeEnterRollingCodeBinding.inflate(inflater)
        // Requests a fresh insets dispatch so the listener installed below receives insets for
        // this newly inflated root.
        EdgeToEdgeUtils.requestApplyInsets(binding.root)

        val rootView: LinearLayout = binding.root
        // Applies only the bottom inset for the given type mask, keeping the content above the
        // system bars or keyboard.
        rootView.applyInsetsWithListener(
            bottom = true,
            insetsType = InsetsCompat.Type.typeMask()
        )

        binding.btnBack.setOnClickListener {
            listener?.onBackPressed3()
        }

        binding.txtNext.setOnClickListener {
            // Submission goes through the presenter rather than straight to the listener, so the
            // code reaches submitCode only if the presenter calls it.
            presenter.submitRollCode()
        }

        // Tags the confirm button and code field so MeltaTecSdk reports them under these custom
        // attributes.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_mfa_confirm_button, binding.txtNext)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_mfa_secure_code_textfield, binding.smsCode)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        // Detaching the SmsCodeView listener here means onSmsCodeChanged fires only while the
        // fragment is resumed.
        binding.smsCode.listener = null
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        binding.smsCode.listener = this
    }

    override fun onSmsCodeChanged(smsCode: String) {
        // Every change of the entered code, including partial input, is pushed into codeSubject.
        codeSubject.onNext(smsCode)
    }
}
