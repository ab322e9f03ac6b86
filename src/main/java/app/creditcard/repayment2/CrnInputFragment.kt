/*
 * Fragment screen for entering a CRN for a payee. It inflates PayeeDetailsBinding, sends typed
 * text into crnStream, and sends icon, button and keyboard actions to the injected
 * ActionPresenter. The presenter calls back through the CrnInputView methods to set the text, show
 * the payee and switch the error state. The lifecycle order matters: injection runs in onCreate,
 * binding exists after onCreateView, listeners are bound in onActivityCreated, and the presenter
 * is attached only from onResume to onPause.
 */
package app.creditcard.repayment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.binding.PayeeDetailsBinding
import app.di8.DaggerPaymentsInjector
import app.di8.PaymentPresenterFactory
import app.payment.presenter.ActionPresenter
import app.resources5.ResourceIds
import app.util3.digitsOnly
import app.util3.getAppComponent
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.startDefaultAnimation
import au.com.valrevan.widget.StringCallback
import au.com.valrevan.widget.StringTextWatcher
import javax.inject.Inject

class CrnInputFragment : PaymentFragment(), CrnInputView {

    companion object {
        fun create(): CrnInputFragment {
            return CrnInputFragment()
        }
    }

    @Inject
    lateinit var crnPresenter: ActionPresenter

    /**
     * Seeded with an empty string via z1. The edit text's StringTextWatcher is built on it in
     * bindListeners, and the interface exposes it to the presenter.
     */
    override val crnStream: Gu.a_2<String> = Gu.a_2.z1("")

    private lateinit var binding: PayeeDetailsBinding

    /**
     * Strips pasted text to digits and checks the length after stripping. For example, "1234 5678
     * 9012" becomes 12 digits and is set, while 21 digits show errorCrnTooLong and leave the field
     * unchanged.
     */
    private val pasteListener = object: StringCallback {
        override fun onResult(string: String) {
            val onlyDigits = string.digitsOnly()
            if (onlyDigits.length <= 20) {
                setCrn(onlyDigits.digitsOnly())
            } else {
                showError(getResourceString(ResourceIds.errorCrnTooLong))
            }
        }
    }

    private fun injectDependencies() {
        DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .setNetworkModule(PaymentPresenterFactory())
            .build()
            .injectEnterCrnFragment(this)
    }

    private fun bindListeners() {
        binding.iconImage.setOnClickListener { crnPresenter.onConfirm() }
        binding.stickyButton.setOnPrimaryButtonClickListener { crnPresenter.onCancel() }
        binding.edtCrn.run {
            requestFocus()
            addTextChangedListener(StringTextWatcher(crnStream))
            onPasteListener = pasteListener
            // The done action is consumed (returns true) after calling onCancel; other actions
            // return false so the default handling still runs.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    crnPresenter.onCancel()
                    true
                } else {
                    false
                }
            }
            // Runs on both focus gain and focus loss.
            setOnFocusChangeListener { v, b ->
                binding.edtCrn.updateKeyboardVisibility()
            }
        }
    }

    fun showError(errorMessage: String) {
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = errorMessage
        binding.divider.inErrorState = true
    }

    override fun isErrorVisible(): Boolean {
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // parent reports no error.
        return binding.titleText.isShown
    }

    override fun showPayee(payee: Payee) {
        binding.payeeFab.setContent(payee)
    }

    override fun focusCrnInput() {
        binding.edtCrn.startDefaultAnimation()
    }

    override fun setCrn(crn: String) {
        binding.edtCrn.apply {
            setText(crn)
            // Puts the cursor after the last character. setText also fires the attached watchers,
            // so once listeners are bound the watcher built on crnStream also receives values set
            // by the presenter.
            setSelection(crn.length)
            updateKeyboardVisibility()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are bound here, after onCreateView has assigned binding; touching the lateinit
        // binding earlier would throw.
        bindListeners()
        startSharedTransition(binding.payeeFab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so crnPresenter is set before any later lifecycle
        // callback uses it.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without the container, so the root is not attached here; the fragment host
        // attaches the returned view.
        binding = PayeeDetailsBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        crnPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        binding.edtCrn.requestFocus()
        // The presenter is attached here and detached in onPause, so its calls into this view
        // happen only while the fragment is resumed.
        crnPresenter.onAttach(this)
    }

    override fun clearError() {
        binding.titleText.text = ""
        binding.titleText.visibility = View.GONE
        binding.divider.inErrorState = false
    }
}
