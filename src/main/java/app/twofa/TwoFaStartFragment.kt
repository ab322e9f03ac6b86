/*
 * Shows the first screen of the flow, with a title, subtitle, icon, animation view and a submit
 * button whose clicks reach the injected presenter's onSubmit. The presenter drives the screen
 * through the MfaToolbarView setters while the fragment is resumed, and its state goes in and out
 * through the saved-instance bundle. The arguments carry a required status and an optional token,
 * which subclasses turn into a module in onAttachToContext. The parent fragment must implement the
 * listener, and several presenter callbacks are passed on to it. mfaRequestResult exposes
 * statusSubject, which starts at Pending.
 */
package app.twofa

import res.LayoutIds
import res.ViewIds
import tracing.ClickTracer
import app.accessibility.text.setHeading
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.auth.twofa.MfaToolbarView
import app.mfa.presenter.MfaOnboardingBasePresenter
import app.twofa.factory.RsaTokenFactory
import app.ui.util.isNtbFlowTheme as hasNtbFlowAttribute
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import Gu.a_2
import javax.inject.Inject
import mqui.compose.ButtonHierarchy as ButtonVariant
import mqui.customview.MqButton
import twofa.TwoFaView as TwoFaStartListener

abstract class TwoFaStartFragment : BaseFragment(), MfaToolbarView {

    companion object {
        @JvmField
        val factory = Factory()

        /**
         * Factory.newArguments and onAttachToContext share these keys, so renaming one breaks the
         * other.
         */
        private const val ARG_RSA_TOKEN = "rsa_token"
        private const val ARG_TWOFA_STATUS = "two_fa_status"
    }

    @Inject
    lateinit var mTwoFaStartPresenter: MfaOnboardingBasePresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    /**
     * The listener is set on attach and cleared on detach, so callbacks that arrive after detach
     * do nothing.
     */
    private var listener: TwoFaStartListener? = null

    /**
     * These views are assigned in onCreateView, and setters called before that throw an
     * uninitialized-property error.
     */
    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var icon: ImageView
    lateinit var submitBtn: MqButton
    lateinit var lottieView: LottieAnimationView

    /**
     * This is built once per fragment instance, and mfaRequestResult returns this same object.
     */
    val statusSubject: a_2<MfaRequestResult> = a_2.z1(MfaRequestResult.Pending)

    override val mfaRequestResult: a_2<MfaRequestResult> get() {
        return statusSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored in onCreate, before the view exists and before the presenter is
        // attached in onResume.
        mTwoFaStartPresenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_two_fa_start, container, false)
        title = view.findViewById(ViewIds.title)
        title.setHeading(true)

        subTitle = view.findViewById(ViewIds.sub_title)
        submitBtn = view.findViewById(ViewIds.submit_btn)
        icon = view.findViewById(ViewIds.icon)
        lottieView = view.findViewById(ViewIds.lottie)

        MeltaTecSdk.attachView(BcCustomAttribute.bc_onboarding_mfa_verification_next_button, submitBtn)

        // Clicks go through traceNextClick, so each one is bracketed by ClickTracer enter and exit
        // calls.
        view.findViewById<View>(ViewIds.submit_btn).setOnClickListener { traceNextClick(it) }

        // MONO applies only when a context exists and has the attribute; a null context falls back
        // to PRIMARY.
        submitBtn.buttonHierarchy = (
            if (context?.hasNtbFlowAttribute() == true) ButtonVariant.MONO
            else ButtonVariant.PRIMARY
        )

        return view
    }

    private fun traceNextClick(it: View) {
        ClickTracer.onClickEnter(it)
        // The finally block keeps enter and exit paired even if the submit throws.
        try {
            performNext(it)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun performNext(view: View) {
        onClickNext()
    }

    override fun onCancel() {
        // With no listener, the elvis yields Unit and the call does nothing; the same holds for
        // the forwards below.
        listener?.showLoading() ?: Unit
    }

    override fun onCodeSent() {
        listener?.showQuestions() ?: Unit
    }

    override fun setMessageText(txtId: String) {
        subTitle.text = txtId
    }

    override fun hideMessage() {
        listener?.showError() ?: Unit
    }

    override fun setIcon(iconId: Int) {
        icon.setImageResource(iconId)
    }

    override fun setMessageResource(txtId: Int) {
        // Despite the name, the resource goes into the submit button's label, not the subtitle.
        submitBtn.label = getString(txtId)
    }

    override fun setTitle(txtId: Int) {
        title.setText(txtId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state after super has saved the fragment's state, into the same
        // bundle.
        mTwoFaStartPresenter.saveInstanceState(outState)
    }

    override fun onAttachToContext(context: Context) {
        // The token may be absent and is passed on as null, but a missing status throws
        // IllegalStateException.
        val mRsaToken = requireArguments().getString(ARG_RSA_TOKEN)
        val userTwoFaStatus = requireArguments().getString(ARG_TWOFA_STATUS)
        checkNotNull(userTwoFaStatus) { "two_fa_status can not be null" }

        // The module is created and attached before super.onAttachToContext runs.
        attachModule(createModule(userTwoFaStatus = userTwoFaStatus, mRsaToken = mRsaToken))
        super.onAttachToContext(context)

        try {
            // A parent that does not implement the listener is reported as a ClassCastException
            // that names the expected interface.
            listener = parentFragment as TwoFaStartListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements ${TwoFaStartListener::class.java.simpleName}"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching on resume and detaching on pause means the presenter drives the view only
        // while it is in the foreground.
        mTwoFaStartPresenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        mTwoFaStartPresenter.onDetach()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun onClickNext() {
        mTwoFaStartPresenter.onSubmit()
    }

    abstract fun createModule(userTwoFaStatus: String, mRsaToken: String?): RsaTokenFactory

    abstract fun attachModule(module: RsaTokenFactory?)

    class Factory internal constructor() {

        // A null token is stored as null, while the status must be set because onAttachToContext
        // requires it.
        fun newArguments(userTwoFaStatus: String, rsaToken: String?): Bundle {
            return Bundle().apply {
                putString(ARG_RSA_TOKEN, rsaToken)
                putString(ARG_TWOFA_STATUS, userTwoFaStatus)
            }
        }
    }

}
