/*
 * Base screen for typing an SMS code during a multi-factor challenge; each subclass supplies its
 * own dependency injection. The resend and change-challenge buttons go straight to the host's
 * EnterSmsCodeListener, while confirm is routed through the injected presenter. The presenter and
 * the code view's listener are attached in onResume and released in onPause, so the presenter
 * holds this view only while it is resumed. The host activity must implement EnterSmsCodeListener,
 * which is checked on attach; after onDetach every listener call becomes a no-op.
 */
package mfa.fragment

import Gu.a_2
import Y1.F0_2
import Y1.h0_2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.session.AppEnvironment
import app.util3.animateVisibility
import app.util3.setTextOrGone
import app.util3.viewLifecycleProperty
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.mfa.databinding.FragmentMfaChallangeEnterSmsBinding
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsWithListener
import auth.lockout.SmsCodePresenterBase
import javax.inject.Inject
import mfa.view.SmsCodeView2

abstract class EnterSmsCodeBaseFragment : BaseFragment(), SmsCodeView2, SmsCodeView.SmsCodeListener {

    /**
     * This is the host activity, set on attach and nulled on detach, which is why every use goes
     * through ?.
     */
    private var listener: EnterSmsCodeListener? = null

    @Inject
    lateinit var mEnterSmsCodePresenter: SmsCodePresenterBase

    @Inject
    lateinit var environment: AppEnvironment

    /**
     * It is assigned in onCreateView, and every other method that touches views reads it, so they
     * depend on the view having been created.
     */
    private var binding: FragmentMfaChallangeEnterSmsBinding by viewLifecycleProperty()

    private val smsCodeSubject = a_2.y1<String>()

    override fun onAttachToContext(context: Context) {
        // Injection runs before super so that the presenter and environment are already set before
        // anything later in the lifecycle reads them.
        injectDependencies()
        super.onAttachToContext(context)
        try {
            // Only the activity is checked, not a parent fragment. A host that does not implement
            // the interface gets a ClassCastException with a clearer message.
            listener = activity as EnterSmsCodeListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + EnterSmsCodeListener::class.java.simpleName)
        }
    }

    abstract fun injectDependencies()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMfaChallangeEnterSmsBinding.inflate(inflater)

        h0_2.d(binding.root)
        // Only the bottom padding follows the window insets
        binding.root.applyInsetsWithListener(bottom = true, insetsType = F0_2.p_2.d())

        // These calls register the three buttons with the analytics SDK under their custom
        // attributes.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_mfa_secure_code_resend_button, binding.txtSendSms)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_mfa_confirm_button, binding.txtNext)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_mfa_secure_code_otherway_button, binding.txtChangeChallenge)

        binding.txtSendSms.setOnClickListener(::handleResendClick)
        binding.txtChangeChallenge.setOnClickListener(::handleChangeChallengeClick)
        binding.txtNext.setOnClickListener(::handleConfirmClick)

        // Mock environments get a prefilled code
        if (environment.isMock) {
            // fillSmsCode is open, so a subclass override also runs here, during view creation.
            fillSmsCode(INIT_SMS_CODE)
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps clicks that arrive after detach from reaching the old
        // activity.
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume. While the screen is paused, the presenter is released and code
        // edits are no longer forwarded.
        mEnterSmsCodePresenter.onDetach()
        binding.enterSmsCodeView.listener = null
    }

    override fun onResume() {
        super.onResume()
        mEnterSmsCodePresenter.onAttach(this)
        binding.enterSmsCodeView.listener = this
    }


    override fun getSmsCode(): String {
        return binding.enterSmsCodeView.getSmsCode()
    }

    override fun clearSmsCode() {
        binding.layoutChangeChallenge.animateVisibility(false)
    }

    fun setErrorText(errorText: String) {
        binding.mfaErrorTextView.setTextOrGone(errorText)
    }

    open fun fillSmsCode(smsCode: String) {
        binding.enterSmsCodeView.setSmsCode(smsCode)
    }

    override fun submitSmsCode(smsCode: String) {
        // An empty string clears any earlier error before the code is handed to the host.
        binding.mfaErrorTextView.setTextOrGone("")
        listener?.onCodeSubmitted(smsCode)
    }

    override fun showResendSms() {
        binding.layoutChangeChallenge.animateVisibility(true)
    }

    override fun hideSmsLoading() {
        binding.enterSmsCodeView.requestFirstFocus()
    }

    override fun showSmsError(error: String) {
        // The error is shown through the host base activity rather than in mfaErrorTextView.
        requireBaseActivity.showError(error)
    }

    private fun handleResendClick(view: View) {
        listener?.onResendRequested()
    }

    private fun handleChangeChallengeClick(view: View) {
        listener?.onChangeChallengeRequested()
    }

    private fun handleConfirmClick(view: View) {
        // Confirm goes through the presenter, whereas resend and change-challenge skip it and go
        // straight to the listener.
        mEnterSmsCodePresenter.submitSmsCode()
    }

    override fun onSmsCodeChanged(smsCode: String) {
        smsCodeSubject.onNext(smsCode)
    }


    private companion object {
        /**
         * This is read only when environment.isMock is true.
         */
        private const val INIT_SMS_CODE = "123456"
    }

}
