/*
 * Shows the mobile-number step of two-factor registration. It reads an RSA token, a mobile number
 * and a question list from its arguments, passes them to the subclass through injectModule, and
 * lets the injected MfaVerificationBasePresenter drive the screen through the MfaView callbacks.
 * The presenter is attached in onResume and detached in onPause, so it only reaches the view while
 * the fragment is resumed. Next taps are pushed into codeEnabled for the presenter, and tapping
 * the mobile-changed text asks the presenter to resend. Completion and going back are reported to
 * the parent fragment's RegisterMobileListener.
 */
package app.twofa

import res.LayoutIds
import res.StringIds
import res.ViewIds
import tracing.ClickTracer
import app.auth.twofa.MfaView
import app.mfa.presenter.MfaVerificationBasePresenter
import app.twofa.factory.MfaQuestionsFactory
import app.util2.isAtLeastAndroid13
import app.util3.toMutableCopy
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.DialogBuilderFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import subjects.BehaviorSubject
import subjects.PublishSubject
import intents.dialPhone
import javax.inject.Inject
import twofa.RegisterMobileListener

/**
 * Subclasses only have to implement injectModule, which receives the MfaQuestionsFactory built
 * from the arguments during attach.
 */
abstract class RegisterMobileFragment : BaseFragment(), MfaView {

    @Inject
    lateinit var mRegisterMobilePresenter: MfaVerificationBasePresenter

    lateinit var txtMobileDescription: TextView
    lateinit var txtMobileChanged: TextView

    private var listener: RegisterMobileListener? = null

    private val nextClicks: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Created with MfaRequestResult.Pending as its default value, and the same instance is exposed
     * as mfaRequestResult.
     */
    val requestResult: BehaviorSubject<MfaRequestResult> = BehaviorSubject.createDefault(MfaRequestResult.Pending)

    /**
     * Both getters return the same subject on every call, so the presenter can subscribe again
     * after each onResume without losing the fragment's stream.
     */
    override val codeEnabled: PublishSubject<Boolean> get() = nextClicks
    override val mfaRequestResult: BehaviorSubject<MfaRequestResult> get() = requestResult

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.two_fa_register_mobile_fragment, container, false)

        txtMobileDescription = view.findViewById(ViewIds.hint_description)
        txtMobileChanged = view.findViewById(ViewIds.mobile_changed_result)

        // Each click is reported to the tracer around its handler
        view.findViewById<View>(ViewIds.button_next).setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                onClickNext()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        view.findViewById<View>(ViewIds.button_back).setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                onBackClicked()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        view.findViewById<View>(ViewIds.mobile_changed_result).setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                resendCode()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        return view
    }

    override fun onAttachToContext(context: Context) {
        // The token may be absent and is passed on as null, while a missing mobile number or
        // question list fails the attach with IllegalStateException.
        val rsaToken = requireArguments().getString(ARG_RSA_TOKEN)
        val mobileNumber = requireArguments().getString(ARG_MOBILE_NUMBER) ?: throw IllegalStateException("mobile_number can not be null")
        val bundle = requireArguments()
        // getSerializable(String, Class) is only available from Android 13
        @Suppress("UNCHECKED_CAST")
        val questions = (if (isAtLeastAndroid13()) {
            bundle.getSerializable(ARG_MOBILE_QUESTIONS, ArrayList::class.java)
        } else {
            // Before Android 13 the safe cast turns a value of the wrong type into null, which
            // then hits the same IllegalStateException; the element type is not checked on either
            // path.
            bundle.getSerializable(ARG_MOBILE_QUESTIONS) as? ArrayList<*>
        }) as ArrayList<TwoFaQuestion>?
                ?: throw IllegalStateException("questions can not be null")

        // The factory is built from the argument values before the base attach step runs.
        injectModule(MfaQuestionsFactory(rsaToken, mobileNumber, questions))

        super.onAttachToContext(context)

        // The listener comes only from the parent fragment; a parent that does not implement
        // RegisterMobileListener makes the attach throw a ClassCastException.
        try {
            listener = parentFragment as RegisterMobileListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + RegisterMobileListener::class.java.simpleName)
        }
    }

    abstract fun injectModule(mfaQuestionsUsecaseModule: MfaQuestionsFactory)

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener turns onCodeSent and onBackClicked into no-ops after detach,
        // because both call it through ?.
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with onAttach in onResume, so the presenter never holds this view
        // while it is paused.
        mRegisterMobilePresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        mRegisterMobilePresenter.onAttach(this)
    }

    override fun showMobileHint(mobileHint: String) {
        txtMobileDescription.text = mobileHint
    }

    override fun showMobileChanged(mobileChanged: String) {
        txtMobileChanged.text = mobileChanged
    }

    override fun showRetryPrompt() {
        val message = resources.getString(StringIds.retry_prompt)
        // When the fragment has no activity, the prompt is skipped.
        activity?.let { dialPhone(it, message) }
    }

    override fun showErrorResource(error: Int) {
        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())
        builder.setMessage(getResourceString(error))
        // OK both dismisses the dialog and calls the presenter's onSecondaryAction; with
        // cancelling turned off below, back presses and outside taps cannot close it, so every
        // dismissal goes through this handler.
        builder.setPositiveButton(StringIds.ok) { dialog, _ ->
            dialog.dismiss()
            mRegisterMobilePresenter.onSecondaryAction()
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onCodeSent() {
        listener?.onComplete()
    }

    override fun hideProgressDialog() {
        requireBaseActivity.hideProgressDialog()
    }

    fun resendCode() {
        // Bound to the click on the mobile-changed text view, so tapping that text triggers the
        // presenter's primary action.
        mRegisterMobilePresenter.onPrimaryAction()
    }

    fun onBackClicked() {
        listener?.onRetry()
    }

    fun onClickNext() {
        // Each tap emits true into codeEnabled; the fragment keeps no other record of Next taps.
        nextClicks.onNext(true)
    }

    companion object {
        private const val ARG_RSA_TOKEN = "rsa_token"

        private const val ARG_MOBILE_NUMBER = "mobile_number"
        private const val ARG_MOBILE_QUESTIONS = "questions"

        fun createArguments(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestion>): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_RSA_TOKEN, rsaToken)
            bundle.putString(ARG_MOBILE_NUMBER, mobileNumber)
            // onAttachToContext reads this value back as an ArrayList, so the result of
            // toMutableCopy must be an ArrayList for the attach to succeed.
            bundle.putSerializable(ARG_MOBILE_QUESTIONS, questions.toMutableCopy())
            return bundle
        }
    }

}
