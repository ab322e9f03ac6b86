/*
 * An abstract fragment for username entry, driven by a BaseNamePresenter through NameEntryView.
 * The layout's message includes the app name, and the field is limited by
 * InputFilters.filtersUpTo100(). The presenter reads the text with getName, can set it and move
 * the cursor, and receives Next clicks as onNameSubmitted. Subclasses inject the presenter during
 * attach, and it is attached only between onResume and onPause.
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
import mvp.view.NameEntryView
import recover.presenter.BaseNamePresenter

abstract class UsernameFragment : BaseFragment(), NextClickListener, NameEntryView {

    @Inject
    lateinit var presenter: BaseNamePresenter

    lateinit var edt: EditText
    lateinit var txtMessage: TextView

    override fun setNameText(name: String) {
        edt.setText(name)
    }

    override fun showError(message: String) {
        showErrorDialog(null, message)
    }

    override fun selectItem(position: Int) {
        edt.setSelection(position)
    }

    override fun showContent() {
        KeyboardHelper.showKeyboard(requireActivity(), edt)
    }

    override fun getName(): String {
        return edt.text.toString()
    }

    override fun showNetworkError() {
        edt.requestFocus()
    }

    /**
     * Injecting before the superclass attach ensures the presenter exists before any later
     * lifecycle step uses it.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    abstract fun injectDependencies(context: Context)

    override fun onClickNext() {
        presenter.onNameSubmitted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(LayoutIds.fragmentUsername, container, false)
        edt = layout.findViewById(ViewIds.inputField)
        txtMessage = layout.findViewById(ViewIds.messageView)
        // The message template takes the app name as its format argument.
        txtMessage.text = layout.resources.getString(
            StringIds.usernameMessage,
            layout.resources.getString(StringIds.appName)
        )
        // The filters from filtersUpTo100() are applied to every edit of the name field.
        edt.filters = InputFilters.filtersUpTo100()
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Attaching on resume and detaching on pause means presenter callbacks never reach this
        // view while it is paused.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }
}
