/*
 * Runs the tax file number step, where the user either types a TFN or picks an exemption from a
 * popup list, while the presenter owns all state. The presenter is attached in onResume and
 * detached in onPause. Each UiState it pushes is rendered in full by renderUiState, which also
 * refreshes the popup's options and its click handler. Typed text is reduced to digits before
 * reaching the presenter. Instance state is saved and restored through the presenter.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.ntb.presenter.TfnPresenter
import app.ntb.view.TfnExemptionView
import app.resourceids3.IntKeysE
import app.resourceids3.ValueTable
import app.util3.setVisible
import app.view.binding.SecondaryFormBinding
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.StringCallback
import javax.inject.Inject

open class TfnInputFragment : BaseApplicationFragment(), TfnExemptionView {
    protected lateinit var binding: SecondaryFormBinding

    @Inject
    lateinit var presenter: TfnPresenter

    lateinit var listPopupAdapter: ArrayAdapter<String>

    lateinit var listPopupWindow: ListPopupWindow

    override fun renderUiState(uiState: TfnExemptionView.UiState) {
        with(binding) {
            // Loading and the form are mutually exclusive: the progress bar shows in place of the
            // top section, and the reverse when not loading.
            if (uiState.showLoading) {
                progressBar.setVisible(true)
                linearTop.setVisible(false)
            } else {
                progressBar.setVisible(false)
                linearTop.setVisible(true)
            }
            // Option 0 means entering a TFN and option 1 means choosing an exemption. The TFN
            // field also needs canZalneVel, but the exemption field only needs option 1.
            checkboxSecond.setChecked(uiState.selectedOption == 0)
            editSecond.setVisible(uiState.isTfnFormVisible && uiState.selectedOption == 0)
            checkboxFirst.setChecked(uiState.selectedOption == 1)
            editFirst.setVisible(uiState.selectedOption == 1)
            // The caption under the TFN option depends only on isTfnFormVisible, not on which
            // option is selected.
            textSecond.setText(
                if (!uiState.isTfnFormVisible) {
                    getString(ValueTable.tfnCannotEnterText)
                } else {
                    getString(ValueTable.tfnCanEnterText)
                }
            )
            editFirst.setText(uiState.exemptionText ?: "")
            stickyButton.primaryEnabled = uiState.isFormValid
            editSecond.run {
                // The watcher is removed before setText and re-added after it. Without this, the
                // text written by rendering would call onTfnEntered again and feed the presenter
                // its own output. The cursor goes to the end: a tfn of "123" puts it at 3, and a
                // null tfn puts it at 0.
                removeWatcher(this@TfnInputFragment.textWatcher)
                setText(uiState.tfn ?: "")
                editText.setSelection(uiState.tfn?.length ?: 0)
                addWatcher(this@TfnInputFragment.textWatcher)
                (editText as TextInputRobotoEditText).onPasteListener = (object : StringCallback {
                        override fun onResult(string: String) {
                            presenter.onPasted(string)
                        }
                    })
                // A non-null message shows the error and a null message clears it.
                uiState.tfnErrorMessage?.run {
                    editSecond.showError(this)
                } ?: run {
                    editSecond.clearError()
                }
            }
            renderErrorState(uiState)
            // The adapter is cleared and refilled on every render so the popup matches the latest
            // optionsList. The listener captures this same uiState, so a clicked position maps to
            // the id in the list that was displayed.
            listPopupAdapter.clear()
            listPopupAdapter.addAll(uiState.optionsList.map { option -> option.text })
            listPopupWindow.setOnItemClickListener { parent, view, position, id ->
                listPopupWindow.dismiss()
                presenter.onIdSelected(uiState.optionsList[position].id)
            }
        }
    }

    /**
     * The retry action of the error view reloads through the presenter, and subclasses may
     * override how errors are shown.
     */
    open fun renderErrorState(uiState: TfnExemptionView.UiState) {
        val error = uiState.showLoadingError
        ErrorStateViews.applyErrorState(
            error,
            binding.errorStatus,
            binding.linearBottom
        ) {
            presenter.reload()
        }
    }

    /**
     * Injection runs before the base attach logic, so the presenter is set from the start of the
     * fragment's lifecycle.
     */
    override fun onAttachToContext(context: Context) {
        registerWithActivity(context)
        super.onAttachToContext(context)
    }

    fun registerWithActivity(context: Context) {
        ((context as? NtbTxnApplicationActivity)?.getUsecaseComponent()
            ?.injectSettingsFragment(this))
        ((context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent
            ?.inject(this))
        ((context as? ExistingCustomerApplicationActivity)?.component
            ?.inject(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching to the context comes before onCreate, so the injected presenter is available
        // here. savedInstanceState is null on first creation.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = SecondaryFormBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Attaching in onResume and detaching in onPause means state is rendered only while the
        // fragment is in the foreground. Attaching after onViewCreated also guarantees the binding
        // and popup exist before the first render.
        presenter.onAttach(this)
        ScreenTracker.trackScreen(Screen.m_open_tfn)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.tfnTitle)
        with(binding) {
            includedActions.backButton.setOnClickListener {
                resetStep()
            }
            checkboxSecond.setOnClickListener {
                // Option 0 is TFN entry and option 1 is exemption, and only the exemption choice
                // hides the keyboard.
                presenter.onTfnOptionSelected(0)
            }
            checkboxFirst.setOnClickListener {
                hideKeyboard()
                presenter.onTfnOptionSelected(1)
            }
            editFirst.alwaysShowDivider = true
            editFirst.setOnClickListener {
                listPopupWindow.show()
            }
            stickyButton.setOnPrimaryButtonClickListener {
                presenter.onSearch()
            }
            stickyButton.setOnSecondaryButtonClickListener {
                presenter.onClear()
            }
            // The adapter and popup are built here because renderUiState refills and rewires them.
            // The popup is anchored under the exemption field.
            listPopupAdapter = ArrayAdapter(
                checkboxFirst.context,
                IntKeysE.listPopupItem
            )
            listPopupWindow = ListPopupWindow(checkboxFirst.context).apply {
                setAnchorView(binding.editFirst)
                setAdapter(listPopupAdapter)
            }
            includedActions.backButton.setVisibility(View.INVISIBLE)
        }
    }

    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(
            tfn: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Every non-digit character is dropped, so "123 456-789" becomes "123456789". Null
            // text becomes "".
            val digits = tfn?.let {
                it.fold(StringBuilder()) { builder, char ->
                    builder.apply {
                        if (char.isDigit()) {
                            append(char)
                        }
                    }
                }.toString()
            } ?: ""

            presenter.onTfnEntered(digits)
        }
    }
}
