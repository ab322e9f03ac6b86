/*
 * Edits an EFT value for a payee on a form and sends every edit, keyboard action and button tap to
 * an injected BasePayeePresenter. The presenter drives the form back through the
 * PayeeSelectionView callbacks. Injection runs before super.onCreate and the binding is inflated
 * in onCreateView. Listeners are wired in onActivityCreated, and the presenter is attached in
 * onResume and detached in onPause. Whether the error label is visible also serves as the
 * pending-change state that hasPendingChanges reports.
 */
package app.creditcard.repayment2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.view.startDefaultAnimation
import app.binding.EditFormBinding
import app.di8.DaggerPaymentsInjector
import app.di8.PaymentPresenterFactory
import app.util3.getAppComponent
import javax.inject.Inject
import app.payment.presenter.BasePayeePresenter

class EftFragment : PaymentFragment(), PayeeSelectionView {

    @Inject lateinit var eftPresenter: BasePayeePresenter

    private lateinit var binding: EditFormBinding

    /**
     * The cancel icon asks the presenter to reload payees; it does not close the screen itself.
     */
    private fun onCancelClick(v: View) {
        eftPresenter.loadPayees()
    }

    private fun onNextClick(v: View) {
        eftPresenter.showAddPayee()
    }

    private fun onEftFocusChange(binding: EditFormBinding, v: View?, hasFocus: Boolean) {
        binding.etEft.updateKeyboardVisibility()
    }

    /**
     * On IME_ACTION_DONE this asks to add the payee. It returns false, so the action is not
     * consumed and the editor's default handling still runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            eftPresenter.showAddPayee()
        }
        return false
    }

    private fun setupListeners() {
        with(binding) {
            iconImage.setOnClickListener { onCancelClick(it) }
            stickyButton.setOnPrimaryButtonClickListener { onNextClick(it) }
            binding.etEft.requestFocus()
            // Sends the full text after every change to the presenter. That includes text set by
            // showEft, because setText also fires this watcher.
            etEft.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    eftPresenter.onEftSelected(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })
            etEft.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
            etEft.setOnFocusChangeListener { v, hasFocus -> onEftFocusChange(binding, v, hasFocus) }
        }
    }

    private fun animateEftContainer() {
        binding.layoutEftContainer.beginAutoTransition()
    }

    /**
     * Moves the cursor to the end of the new text, so for "1234" the selection is at index 4.
     */
    override fun showEft(eft: String) {
        with(binding.etEft) {
            setText(eft)
            setSelection(eft.length)
            updateKeyboardVisibility()
        }
    }

    override fun showLoading() {
        binding.etEft.startDefaultAnimation()
    }

    override fun showPayee(payee: Payee) {
        binding.payeeFab.setContent(payee)
    }

    /**
     * The container transition starts before the label toggles so the change is animated; a
     * visible label makes hasPendingChanges return true.
     */
    override fun showSavedState() {
        animateEftContainer()
        binding.txtError.setVisible()
    }

    override fun onSaveSuccess() {
        binding.txtError.startDefaultAnimation()
    }

    override fun showEmptyState() {
        animateEftContainer()
        binding.txtError.setGone()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        startSharedTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupInjection()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = EditFormBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * True from showSavedState until showEmptyState hides the label again.
     */
    override fun hasPendingChanges() = binding.txtError.visibility == View.VISIBLE

    private fun setupInjection() =
            DaggerPaymentsInjector.newBuilder()
                    .setAppContext(requireActivity().getAppComponent())
                    .setNetworkModule(PaymentPresenterFactory())
                    .build()
                    .injectEnterEftFragment(this)

    /**
     * Focus is requested again on each resume before the presenter is attached.
     */
    override fun onResume() {
        super.onResume()
        binding.etEft.requestFocus()
        eftPresenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        eftPresenter.onDetach()
    }

    companion object {
        fun newInstance(): EftFragment = EftFragment()
    }
}
