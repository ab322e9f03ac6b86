/*
 * Shows the tax details step by adding the fragment_tax_details content into the shared term
 * deposit layout. Input flows one way into TaxDetailsViewModel: the text watcher calls setTfn, the
 * checkboxes call setUserWillZalneVel, the popup calls selectExemption, and submit or footer
 * buttons call saveTaxDetails. The view model's uiState flows back through observeTaxDetails and
 * bindTaxDetails, which redraw every child view from the model. The popup and its adapter are
 * built in onViewCreated before observation starts, and bindTaxDetails fills them later.
 */
package belrivia

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.TDCheckboxLayout
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.TaxDetailsViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.MBEditView
import au.com.valrevan.widget.SimpleTextWatcher
import app.util3.ViewModelFactory2
import androidx.core.view.isVisible
import app.util3.viewLifecycleProperty
import javax.inject.Inject

class TaxDetailsFragment : TermDepositFragment() {
    @Inject
    lateinit var taxDetailsViewModelFactory: ViewModelFactory2<TaxDetailsViewModel>

    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    /**
     * Passes each edit as a String to the view model, with null becoming "". bindTaxDetails
     * detaches it while it writes text itself.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(tfn: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel.setTfn(tfn?.toString().orEmpty())
        }
    }

    override val viewModel: TaxDetailsViewModel by viewModels { taxDetailsViewModelFactory }

    /**
     * These are created in onViewCreated, and only when the secondary edit view exists.
     */
    lateinit var listPopupWindow: ListPopupWindow

    lateinit var listPopupAdapter: ArrayAdapter<String>

    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)

        // attachToRoot is false, so container only supplies layout params. The inflated view is
        // then added under headerLayout.
        val taxDetailsContentView: View = inflater.inflate(R.layout.fragment_tax_details, container, false)
        binding.headerLayout.addView(taxDetailsContentView)

        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both the screen event and onContinue fire on every resume, not just the first.
        ScreenTracker.track(Screen.m_open_tfn)
        viewModel.onContinue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.tax_details_title)

        binding.panel.buttonSubmit.setOnClickListener(::onSubmitClick)
        // The checkbox getters return null when the id is missing, and then no listener is set.
        primaryCheckbox?.setOnClickListener(::onConfirmClick)
        secondaryCheckbox?.setOnClickListener(::onNegativeOptionClick)

        secondaryEditView?.apply {
            alwaysShowDivider = true
            setOnClickListener(::onDropdownClick)

            // Inside apply, context resolves to the edit view's context, not the fragment's.
            listPopupAdapter = ArrayAdapter(context, R.layout.item_dropdown)
            listPopupWindow = ListPopupWindow(context).apply {
                anchorView = secondaryEditView
                setAdapter(listPopupAdapter)
            }
        }

        observeTaxDetails()
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        // Only these two ids are handled, and any other button id is ignored. The primary button
        // saves with false and the secondary with true.
        when (buttonModelItem.id) {
            "id_term_deposit_button_primary" -> viewModel.saveTaxDetails(false)
            "id_term_deposit_button_secondary" -> viewModel.saveTaxDetails(true)
        }
    }

    private fun onTaxDetailsChanged(taxDetailsModel: TaxDetailsViewModel.TaxDetailsModel) {
        // The transition starts before binding, so the visibility changes below animate.
        binding.root.beginAutoTransition()
        bindTaxDetails(taxDetailsModel)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNegativeOptionClick(view: View) {
        hideKeyboard()
        viewModel.setUserWillZalneVel(userWillZalneVel = false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSubmitClick(view: View) = viewModel.saveTaxDetails(false)

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClick(view: View) = viewModel.setUserWillZalneVel(userWillZalneVel = true)

    @Suppress("UNUSED_PARAMETER")
    private fun onDropdownItemSelected(list: List<TaxDetailsViewModel.UiExemptionOption>, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listPopupWindow.dismiss()
        // position indexes the list captured at bind time. The adapter was filled from that same
        // list in the same order, so the index maps to the right option's id.
        viewModel.selectExemption(list[position].id)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDropdownClick(view: View) {
        listPopupWindow.show()
    }

    private fun bindTaxDetails(taxDetailsModel: TaxDetailsViewModel.TaxDetailsModel) {
        // zalneVelSelected is nullable. When it is null, neither box is checked and both edit
        // views stay hidden.
        val isPrimaryOptionChecked = taxDetailsModel.zalneVelSelected == true
        // If zalneVelSelected is true, only the primary box is checked. If it is false, only the
        // secondary box is checked. If it is null, both flags are false.
        val isSecondaryOptionChecked = taxDetailsModel.zalneVelSelected == false

        // Primary option
        primaryCheckbox?.setChecked(isPrimaryOptionChecked)
        primaryEditView?.apply {
            // Even with the primary box checked, the edit field stays hidden when
            // tfnAlreadyProvided is true.
            isVisible = !taxDetailsModel.tfnAlreadyProvided && isPrimaryOptionChecked
        }

        // Secondary option
        secondaryCheckbox?.setChecked(isSecondaryOptionChecked)
        secondaryEditView?.apply {
            isVisible = isSecondaryOptionChecked
        }

        summaryText?.apply {
            text = if (taxDetailsModel.tfnAlreadyProvided) {
                getString(R.string.tax_details_tfn_provided)
            } else {
                getString(R.string.tax_details_summary)
            }
        }

        // Secondary option content
        secondaryEditView?.setText(taxDetailsModel.exemption.orEmpty())

        // Primary option content; the watcher is detached while the text is set
        primaryEditView?.apply {
            removeWatcher(this@TaxDetailsFragment.textWatcher)
            setText(taxDetailsModel.tfn.orEmpty())
            // Without the detach, each render would call setTfn with the text it just set.
            addWatcher(this@TaxDetailsFragment.textWatcher)
            // A non-null tfnError is shown. Otherwise the error is cleared.
            taxDetailsModel.tfnError?.let(::showError) ?: clearError()
        }

        // When exemptionOptions is null, the adapter and the click listener keep their previous
        // contents.
        taxDetailsModel.exemptionOptions?.let { list ->
            listPopupAdapter.run {
                clear()
                addAll(list.map { it.text })
            }
            // The listener is replaced on each bind, so clicks index the newest list.
            listPopupWindow.setOnItemClickListener { parent, view, position, id -> onDropdownItemSelected(list, parent, view, position, id) }
        }
    }

    private fun observeTaxDetails() {
        // Observing through viewLifecycleOwner stops updates once the view is destroyed, and a
        // recreated view registers afresh.
        viewModel.uiState.observe(viewLifecycleOwner) { onTaxDetailsChanged(taxDetailsModel = it) }
    }

    /**
     * These getters look the view up on each access. They return null before the view exists or
     * after it is destroyed.
     */
    private val primaryCheckbox: TDCheckboxLayout?
        get() = view?.findViewById(R.id.primary_checkbox)
    private val primaryEditView: MBEditView?
        get() = view?.findViewById(R.id.primary_edit_layout)
    private val summaryText: RobotoTextView?
        get() = view?.findViewById(R.id.tax_details_summary_text)
    private val secondaryCheckbox: TDCheckboxLayout?
        get() = view?.findViewById(R.id.secondary_checkbox)
    private val secondaryEditView: MBEditView?
        get() = view?.findViewById(R.id.secondary_edit_layout)
}
