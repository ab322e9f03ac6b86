/*
 * Base screen for typing an SMS verification code. It inflates the code layout, sends Next and
 * resend clicks to an injected AbstractVerificationPresenter, and implements the view callbacks
 * that presenter calls. The presenter is attached and the SmsCodeView listener set in onResume,
 * and both are released in onPause, so typed codes reach the subject only while the fragment is
 * resumed. Each code change goes from SmsCodeView through onSmsCodeChanged into the subject that
 * observeSmsCode returns. Subclasses supply dependency injection and the intents used to leave the
 * screen.
 */
package app.mfa.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.view.BaseFragment
import mvp.view.RecoverErrorView
import mvp.view.SmsCodeView as SmsCodeView2
import app.errors5.ErrorCopy
import javax.inject.Inject
import app.navigation4.NextClickListener
import recover.presenter.AbstractVerificationPresenter
import res.R
import app.util3.setVisibleOrInvisible
import io.reactivex.Observable

abstract class BaseSmsCodeFragment : BaseFragment(), NextClickListener, SmsCodeView2, SmsCodeView.SmsCodeListener {

    @Inject
    lateinit var presenter: AbstractVerificationPresenter
    lateinit var txtMessage: TextView
    lateinit var txtSendSms: TextView
    lateinit var smsCodeView: SmsCodeView
    lateinit var txtSmsLabel1: TextView
    lateinit var txtSmsLabel2: TextView
    lateinit var txtSmsLabel3: TextView

    /**
     * Fed only by onSmsCodeChanged and returned by observeSmsCode. It belongs to the fragment
     * instance, so it is not rebuilt when onCreateView runs again.
     */
    private val smsCodeSubject = Gu.a_2.y1<String>()

    /**
     * Builds the subclass's recovery intent and passes it, with options derived from the activity,
     * to M1.a_2.l. It then asks the base activity to finish after 2000.
     */
    override fun showRecoverError(recoverError: ErrorCopy) {
        val intent = createRecoveryIntent(recoverError)
        val options = L1.c_2.a(requireActivity())
        M1.a_2.l(requireActivity(), intent, options.b())
        requireBaseActivity.finishDelayed(2000)
    }

    /**
     * canCloseFlow is passed through as the dialog's cancellable flag.
     */
    override fun showRecoverErrorDialog(data: RecoverErrorView.RecoverErrorDialogData) {
        requireBaseActivity.showErrorDialog(
            data.title,
            data.message,
            cancellable = data.canCloseFlow
        )
    }

    override fun onErrorDismissed() {}

    override fun setResendEnabled(enabled: Boolean) {
        txtSendSms.isEnabled = enabled
    }

    override fun showResendError(message: String) {
        txtMessage.text = message
    }

    override fun showContent() {
        smsCodeView.showKeyboard()
    }

    override fun showNetworkError() {
        smsCodeView.requestFirstFocus()
    }

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun setInputVisible(show: Boolean) {
        txtSendSms.setVisibleOrInvisible(show)
    }

    override fun showErrorMessage(message: String) {
        showErrorDialog(null, message)
    }

    override fun setSmsCode(smsCode: String) {
        smsCodeView.setSmsCode(smsCode)
    }

    /**
     * All three labels share one show flag, and only label 3 carries the time, so 7 seconds left
     * shows 00:07. The text is updated even while the labels are hidden.
     */
    override fun setResendCountdown(show: Boolean, timeSecondsLeft: Int) {
        txtSmsLabel1.setVisibleOrInvisible(show)
        txtSmsLabel2.setVisibleOrInvisible(show)
        txtSmsLabel3.setVisibleOrInvisible(show)
        txtSmsLabel3.text = timeSecondsLeft.formatCountdown()
    }

    /**
     * Uses the same exit sequence as showRecoverError, but with the intent that createMacIntent
     * builds from mac.
     */
    override fun navigateNext(mac: String) {
        val intent = createMacIntent(mac)
        val options = L1.c_2.a(requireActivity())
        M1.a_2.l(requireActivity(), intent, options.b())
        requireBaseActivity.finishDelayed(2000)
    }

    override val smsCode: String
        get() = smsCodeView.getSmsCode()

    override fun observeSmsCode(): Observable<String> = smsCodeSubject

    /**
     * Injection runs before super, so the lateinit presenter is already set when the base
     * implementation runs.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.onSubmitClicked()
    }

    abstract fun injectDependencies(context: Context)

    /**
     * The lateinit views are bound here, so every view callback above depends on this having run
     * first. onResume, which attaches the presenter, always comes after it in the fragment
     * lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sms_code, container, false)
        txtMessage = view.findViewById(R.id.txt_sms_message)
        txtSendSms = view.findViewById(R.id.txt_send_sms)
        txtSmsLabel1 = view.findViewById(R.id.txt_sms_label_1)
        txtSmsLabel2 = view.findViewById(R.id.txt_sms_label_2)
        txtSmsLabel3 = view.findViewById(R.id.txt_sms_label_3)
        smsCodeView = view.findViewById(R.id.sms_code_view)
        // The click goes through handleSendSmsClick, so the tracing calls wrap the presenter call.
        view.findViewById<View>(R.id.txt_send_sms).setOnClickListener { this.handleSendSmsClick(it) }
        return view
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        // Clearing the listener stops onSmsCodeChanged, so nothing is pushed to the subject while
        // the fragment is paused.
        smsCodeView.listener = null
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // The listener is set after presenter.onAttach, so code changes start flowing only once
        // the presenter is attached.
        smsCodeView.listener = this
    }

    // Click tracing enter/exit around the resend action.
    private fun handleSendSmsClick(view: View) {
        ap.a_2.n(view)
        // The finally block makes sure each ap.a_2.n call is matched by ap.a_2.o, even if the
        // resend throws.
        try {
            requestNewSmsCode(view)
        } finally {
            ap.a_2.o()
        }
    }

    private fun requestNewSmsCode(view: View) {
        presenter.onResendClicked()
    }

    /**
     * Called by SmsCodeView only while this fragment is its listener. Each change is forwarded
     * unfiltered.
     */
    override fun onSmsCodeChanged(smsCode: String) {
        smsCodeSubject.onNext(smsCode)
    }

    companion object {}

    abstract fun createRecoveryIntent(recoverError: ErrorCopy): Intent
    open fun createMacIntent(mac: String): Intent = TODO()
}
