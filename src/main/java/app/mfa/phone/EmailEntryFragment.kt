/*
 * Base screen for entering a recovery email address, driven by an injected BaseEmailPresenter that
 * is attached in onResume and detached in onPause. Next clicks go to onContinueClicked, and
 * getEmailAddress returns the field's current text. setEmail and showRecoverError both leave the
 * screen: each builds a subclass intent, passes it with activity options to M1.a_2.l, then asks
 * the base activity to finish after 2000. Subclasses provide injection and both intents.
 */
package app.mfa.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import au.com.valrevan.view.BaseFragment
import mvp.view.EmailEntryView
import mvp.view.RecoverErrorView
import app.core.InputFilters
import app.errors5.ErrorCopy
import javax.inject.Inject
import app.navigation4.NextClickListener
import recover.presenter.BaseEmailPresenter
import res.R
import util.showKeyboard

abstract class EmailEntryFragment : BaseFragment(), NextClickListener, EmailEntryView {

    @Inject
    lateinit var presenter: BaseEmailPresenter

    lateinit var edt: EditText
    lateinit var txtMessage: TextView

    override fun showRecoverError(recoverError: ErrorCopy) {
        val intent = createRecoveryIntent(recoverError)
        val options = L1.c_2.a(requireActivity())
        M1.a_2.l(requireActivity(), intent, options.b())
        requireBaseActivity.finishDelayed(2000)
    }

    override fun onErrorDismissed() {}

    override fun showError(message: String) {
        showErrorDialog(null, message)
    }

    /**
     * position is a cursor index into edt's text. EditText.setSelection throws if it is beyond the
     * text length.
     */
    override fun selectEmailProvider(position: Int) {
        edt.setSelection(position)
    }

    override fun getEmailAddress(): String {
        return edt.text.toString()
    }

    override fun showContent() {
        requireActivity().showKeyboard(edt)
    }

    override fun showNetworkError() {
        edt.requestFocus()
    }

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Puts the given address back into the field; the cursor position is not changed here.
     */
    override fun showEmailError(email: String) {
        edt.setText(email)
    }

    /**
     * Leaves the screen with the intent from createEmailIntent, using the same sequence as
     * showRecoverError.
     */
    override fun setEmail(email: String) {
        val intent = createEmailIntent(email)
        val options = L1.c_2.a(requireActivity())
        M1.a_2.l(requireActivity(), intent, options.b())
        requireBaseActivity.finishDelayed(2000)
    }

    /**
     * Only title and message are passed; canCloseFlow is not forwarded, unlike on the SMS code
     * screen.
     */
    override fun showRecoverErrorDialog(data: RecoverErrorView.RecoverErrorDialogData) {
        showErrorDialog(data.title, data.message)
    }

    override fun onAttachToContext(context: Context) {
        // Injection runs before super, so the lateinit presenter is set before the base
        // implementation runs.
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.onContinueClicked()
    }

    abstract fun injectDependencies(context: Context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_email, container, false)
        edt = view.findViewById(R.id.edt)
        txtMessage = view.findViewById(R.id.txt_message)
        txtMessage.text = view.resources.getString(R.string.recovery_message, view.resources.getString(R.string.recovery_message_argument))
        // The filters are set once per view creation, before the presenter can attach and write
        // into the field.
        edt.filters = InputFilters.filtersUpTo256()
        return view
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    abstract fun createEmailIntent(email: String): Intent

    abstract fun createRecoveryIntent(recoverError: ErrorCopy): Intent

    companion object
}
