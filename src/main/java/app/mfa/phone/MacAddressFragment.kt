/*
 * An abstract fragment for entering a MAC address, with a presenter that drives the screen through
 * the MacEntryView methods. onCreateView inflates the layout, fills the message with the app name
 * and limits what the field accepts. The presenter then reads the text with getMacAddress and
 * writes it back with setMac and selectMacAt. A Next click forwards to presenter.submitPassword().
 * The presenter is injected by the subclass's injectDependencies during attach, attached in
 * onResume and detached in onPause, so it reaches this view only while the fragment is resumed.
 */
package app.mfa.phone

import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.core.InputFilters
import app.navigation4.NextClickListener
import app.util3.KeyboardHelper
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject
import mvp.view.MacEntryView
import recover.presenter.PasswordRecoveryBasePresenter

abstract class MacAddressFragment : BaseFragment(), NextClickListener,
    MacEntryView {

    @Inject
    lateinit var presenter: PasswordRecoveryBasePresenter

    lateinit var edtMac: EditText
    lateinit var txtMessage: TextView

    override fun getMacAddress(): String {
        return edtMac.text.toString()
    }

    override fun showError(message: String) {
        showErrorDialog(null, message)
    }

    override fun showContent() {
        KeyboardHelper.showKeyboard(requireActivity(), edtMac)
    }

    override fun showNetworkError() {
        edtMac.requestFocus()
    }

    override fun setMac(mac: String) {
        edtMac.setText(mac)
    }

    override fun selectMacAt(position: Int) {
        edtMac.setSelection(position)
    }

    /**
     * Injection runs before the superclass handles the attach, so the presenter is set before any
     * lifecycle code that uses it.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    abstract fun injectDependencies(context: Context)

    override fun onClickNext() {
        presenter.submitPassword()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        val layout = inflater.inflate(LayoutIds.fragmentMac, container, false)
        edtMac = layout.findViewById(ViewIds.macInput)
        txtMessage = layout.findViewById(ViewIds.messageView)
        // The message template takes the app name as its format argument.
        txtMessage.text = layout.resources.getString(
            StringIds.macAddressMessage,
            layout.resources.getString(StringIds.appName)
        )

        edtMac = layout.findViewById(ViewIds.macInput)
        txtMessage = layout.findViewById(ViewIds.messageView)

        // The field's filters come from InputFilters.filtersUpTo56(), which are applied to every
        // edit.
        edtMac.filters = InputFilters.filtersUpTo56()
        return layout
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }
}
