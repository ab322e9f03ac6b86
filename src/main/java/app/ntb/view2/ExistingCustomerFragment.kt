/*
 * Shows the personal-details step for an existing customer and passes every user edit to an
 * injected presenter, which answers by pushing a full UI state back through renderUiState. The
 * presenter is injected when the fragment attaches to its activity, restores and saves its state
 * alongside the fragment, and holds this view only between onResume and onPause. Each render
 * detaches the input listeners, writes names, email, mobile number, birth date, error screen,
 * progress and help sheet into the views, then reattaches the listeners. Error states swap the
 * form for a status panel whose actions and links call back into the presenter or open a URL.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ntb.presenter.PersonalDetailsPresenter3
import app.ntb.view.NtbViewUtils
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import app.observers.ColorResolver
import theme.ColorRes
import app.resourceids3.ValueTable
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.view.binding.DateEntryBinding
import app.util3.setVisible as setVisibilityFlag
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.setBeforeTextChangedListener
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import intents.openLink
import javax.inject.Inject

/**
 * Text and date listeners are kept as fields so that clearListeners can detach the exact instances
 * that bindListeners attached.
 */
class ExistingCustomerFragment : BaseApplicationFragment(), PersonalDetailsView2 {
    @Inject
    lateinit var presenter: PersonalDetailsPresenter3
    private lateinit var binding: DateEntryBinding
    /**
     * One controller per fragment, so a later render can dismiss the help sheet that an earlier
     * render showed.
     */
    private val bottomSheetHelper = BottomSheetController()
    private val mobileNumberWatcher = object : SimpleTextWatcher() {
        // Reports the whole current text on every change, not just the changed characters.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                presenter.onMobileNumberChanged(it.toString())
            }
        }
    }
    private val dateFieldListener = object : DateEditorView.DateEditListener {
        override fun onDateChanged(
            day: String,
            month: String,
            year: String,
            validationError: DateEditorView.DateValidationResult
        ) {
            // A valid date moves focus on to the mobile number field. Any other result leaves
            // focus in the date editor.
            if (validationError == DateEditorView.DateValidationResult.VALID_DATE) {
                binding.noteEditor.requestFocus()
            }
            // Both callbacks join the parts as day/month/year. For example, day "05", month "11"
            // and year "1990" give "05/11/1990". The validation result goes along with the date so
            // the presenter can decide which error to show.
            presenter.onBirthDateChanged("$day/$month/$year", validationError)
        }

        override fun onDateEdited(
            day: String,
            month: String,
            year: String,
            validationError: DateEditorView.DateValidationResult,
            fromImeAction: Boolean
        ) {
            presenter.onBirthDateChanged("$day/$month/$year", validationError)
        }

        override fun onFocusChanged(focused: Boolean) {
            // Highlights the birth-date label and divider while the date editor has focus.
            if (focused) {
                binding.dividerOne.showFilled()
                binding.labelThree.isSelected = true
            } else {
                binding.dividerOne.hideFilled()
                binding.labelThree.isSelected = false
            }
        }

    }
    private val linkClickListener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            // If the fragment has no activity at click time, the link click is ignored.
            activity?.let {
                it.openLink(url)
            }
        }
    }
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            binding.labelTwo.isSelected = true
            binding.dividerTwo.showFilled()
        } else {
            binding.labelTwo.isSelected = false
            binding.dividerTwo.hideFilled()
        }
    }

    override fun isCtaPending(): Boolean {
        // Always returns true after telling the presenter that mobile focus was lost.
        presenter.onMobileFocusLost()
        return true
    }

    override fun onAttachToContext(context: Context) {
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the presenter has its restored state before onResume
        // attaches this view.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DateEntryBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause and attaching on resume means the presenter renders into this view
        // only while it is visible.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stepResources = stepResourcesViewModel
        // Bound to the view lifecycle so the observer is removed with the view. A null value is
        // skipped rather than bound.
        stepResources.overlayDetails.observe(
            viewLifecycleOwner,
            Observer {
                NtbViewUtils.bindProgressHeader(
                    stepResources = it ?: return@Observer,
                    headerView = binding.labelFour
                )
            }
        )
        // Both dividers start unfilled. The focus listeners fill them later.
        binding.dividerOne.hideFilled()
        binding.dividerTwo.hideFilled()
        setTitle(ValueTable.personalDetailsTitle)
        // Capitalises each word in the two name fields, which renderUiState fills with first and
        // last name.
        binding.inputOne.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.inputTwo.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    }

    override fun renderUiState(uiState: PersonalDetailsView2.JointApplicantUiState) {
        // Animates the layout changes that this render makes.
        binding.rootView.beginAutoTransition()
        // Listeners are removed before the presenter's values are written into the fields and are
        // reattached only at the end. Otherwise setContent, setDate and clear would feed those
        // values back to the presenter as if the user had typed them.
        clearListeners()

        // When true, the name fields and date editor are locked and the date divider is hidden.
        // This block only locks the fields and never unlocks them.
        if (uiState.prepopulateNames) {
            binding.inputOne.setEditable(false)
            binding.inputTwo.setEditable(false)
            binding.dateEditor.isEnabled = false
            binding.dateEditor.isClickable = false
            binding.dateEditor.isFocusable = false
            binding.dividerOne.setInvisible()
        }
        binding.inputOne.setContent(uiState.firstName)
        binding.inputTwo.setContent(uiState.lastName)
        binding.inputThree.setContent(uiState.email)

        NtbViewUtils.showMobileNumberState(
            uiState.mobileNumber,
            binding.labelTwo,
            binding.dividerTwo,
            binding.noteEditor,
            binding.labelSix
        )

        // A present date value is set into the editor. A missing birthDate or a null value clears
        // it.
        uiState.birthDate?.value?.let {
            binding.dateEditor.setDate(it)
        } ?: binding.dateEditor.clear()

        // A non-null error marks the date label and divider as in error. A null error, or a
        // missing birthDate, clears that error styling.
        uiState.birthDate?.error?.let {
            showBirthdayError(it)
        } ?: clearBirthdayError()

        // ERROR_STATE_NONE shows the form. Each of the next four states fills the status panel and
        // hides the form.
        when (uiState.errorState) {
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_NONE -> {
                showContent()
            }
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_NOT_ELIGIBLE -> {
                showNotEligibleError()
            }
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_NOT_EXIST -> {
                showNotExistError()
            }
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_ALREADY_NTB -> {
                showAlreadyZalsaLor()
            }
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_INVALID_JOINT_APPLICANT -> {
                showInvalidJointError()
            }
            PersonalDetailsPresenter3.PersonalDetailsErrorState.ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH -> {
                showCancelConfirm()
            }
        }

        // Either shows the progress bar or calls onLoadComplete, once per render.
        if (uiState.isProgressBarVisible) {
            showProgressBar()
        } else {
            onLoadComplete()
        }

        // The sheet's visibility is set from state on every render, so closing it depends on the
        // presenter clearing showHelpDialog.
        if (uiState.showHelpDialog) {
            showBottomSheet()
        } else {
            dismissBottomSheet()
        }

        // The enabled flag and the label of the primary button both come from the state.
        binding.stickyButton.primaryEnabled = uiState.enableNextButton
        binding.stickyButton.primaryLabel = uiState.btnCta
        bindListeners()
    }

    private fun bindListeners() {
        // The back button reports lost mobile focus, and the primary button calls
        // onSelectBirthDate, going by the calls shown here.
        binding.footerSection.backButton.setOnClickListener { presenter.onMobileFocusLost() }
        binding.stickyButton.setOnPrimaryButtonClickListener { presenter.onSelectBirthDate() }
        binding.inputOne.setBeforeTextChangedListener { presenter.onFirstNameChanged(it) }
        binding.inputTwo.setBeforeTextChangedListener { presenter.onLastNameChanged(it) }
        binding.noteEditor.onFocusChangeListener = focusChangeListener
        binding.noteEditor.addTextChangedListener(mobileNumberWatcher)
        binding.dateEditor.dateEditListener = dateFieldListener
        binding.inputThree.setBeforeTextChangedListener { presenter.onEmailChanged(it) }
    }

    /**
     * Mirrors bindListeners for the field listeners. The click listeners are not removed here;
     * bindListeners sets them again on each render.
     */
    private fun clearListeners() {
        binding.inputOne.removeTextWatcher()
        binding.inputTwo.removeTextWatcher()
        binding.inputThree.removeTextWatcher()
        binding.noteEditor.onFocusChangeListener = null
        // Removal matches the mobileNumberWatcher instance, which is why the watcher is a field
        // and not a new object per bind.
        binding.noteEditor.removeTextChangedListener(mobileNumberWatcher)
        binding.dateEditor.dateEditListener = null
    }

    private fun showContent() {
        binding.statusView.setVisibilityFlag(false)
        binding.contentLayout.setVisibilityFlag(true)
    }

    private fun showErrorStatus() {
        binding.statusView.setVisibilityFlag(true)
        binding.contentLayout.setVisibilityFlag(false)
    }

    private fun clearBirthdayError() {
        binding.labelThree.inErrorState = false
        binding.dividerOne.inErrorState = false
        binding.labelFive.setGone()
    }

    /**
     * A blank message still puts the label and divider into error styling while keeping the
     * message text hidden.
     */
    private fun showBirthdayError(error: String) {
        binding.labelThree.inErrorState = true
        binding.dividerOne.inErrorState = true
        binding.labelFive.text = error
        binding.labelFive.setVisibilityFlag(!error.isBlank())
    }

    private fun showAlreadyZalsaLor() {
        binding.statusView.apply {
            populate(
                icon = TypeEightIds.errorIcon,
                title = getString(ValueTable.alreadyZalsaLorTitle),
                content = getString(ValueTable.alreadyZalsaLorMessage),
                primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.alreadyZalsaLorAction)) {
                    // The only action on this screen sends the user back through the presenter.
                    presenter.onBack()
                }
            )
        }
        showErrorStatus()
    }

    private fun showNotExistError() {
        binding.statusView.apply {
            populate(
                icon = TypeEightIds.errorIcon,
                title = getString(ValueTable.notExistErrorTitle),
                content = getString(ValueTable.notExistErrorMessage),
                primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.notExistErrorPrimaryAction)) {
                    presenter.onBack()
                },
                secondaryCta = ErrorStatusView.CallToAction(getString(ValueTable.notExistErrorSecondaryAction)) {
                    // The secondary action calls the presenter's onEmailFocusLost.
                    presenter.onEmailFocusLost()
                }
            )
        }
        showErrorStatus()
    }

    private fun showInvalidJointError() {
        binding.statusView.apply {
            populate(
                icon = TypeEightIds.errorIcon,
                title = getString(ValueTable.invalidJointErrorTitle),
                content = SpanUtils.applySpans(
                    getString(ValueTable.invalidJointErrorMessage),
                    UrlClickableSpan(
                        ColorResolver.resolveColor(requireContext(), ColorRes.linkColor),
                        getString(ResourceIds.invalidJointErrorLinkText),
                        getString(ValueTable.invalidJointErrorLinkUrl),
                        linkClickListener,
                        false
                    )
                ),
                primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.invalidJointErrorAction)) {
                    presenter.onBack()
                }
            )
        }
        showErrorStatus()
    }

    private fun showNotEligibleError() {
        binding.statusView.apply {
            populate(
                icon = TypeEightIds.errorIcon,
                title = getString(ValueTable.notEligibleErrorTitle),
                content = SpanUtils.applySpans(
                    getString(ValueTable.notEligibleErrorMessage),
                    UrlClickableSpan(
                        ColorResolver.resolveColor(requireContext(), ColorRes.linkColor),
                        getString(ValueTable.notEligibleErrorLinkText),
                        getString(ValueTable.notEligibleErrorLinkUrl),
                        linkClickListener,
                        false
                    )
                ),
                primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.notEligibleErrorAction)) {
                    presenter.onBack()
                }
            )
        }
        showErrorStatus()
    }

    private fun showBottomSheet() {
        // Shows one help row. Cancelling the sheet calls presenter.onContinue.
        bottomSheetHelper.show(
            requireBaseActivity,
            title = getResourceString(ValueTable.helpSheetTitle),
            sheetModelList = listOf(BaseBottomSheetItem(0, ValueTable.helpSheetItem, TypeEightIds.helpSheetItemIcon)),
            cancelListener = { presenter.onContinue() },
            onItemClickListener = object : DefaultItemClickListener() {
                // Any row opens the help URL. With a single item, the sheetRow value is not
                // needed.
                override fun onSheetSelected(sheetRow: Int) {
                    activity?.let {
                        it.openLink(getString(ValueTable.helpSheetUrl))
                    }
                }
            }
        )
    }

    private fun dismissBottomSheet() {
        // Called on every render where showHelpDialog is false, including renders where no sheet
        // is showing.
        bottomSheetHelper.dismissSheet()
    }

}
