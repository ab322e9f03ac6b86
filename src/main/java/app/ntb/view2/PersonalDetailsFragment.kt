/*
 * Collects an applicant's names, other names, birth date, mobile number and residential and postal
 * addresses, and sends every edit to ApplicantDetailsPresenter. The fragment redraws the whole
 * form from each UiState the presenter passes to renderState. The presenter is attached in
 * onResume and detached in onPause, and its state is saved and restored through the fragment's
 * Bundle. renderState removes every input listener before it writes field values and adds them
 * back afterwards, so those writes are not reported to the presenter as user edits. Address search
 * and device verification run as activities for result, and each error state shows an overlay
 * whose action calls back into the presenter.
 */
package app.ntb.view2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.widget.NestedScrollView
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.banking.ntb.view.NtbAddressView
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivity
import au.com.valrevan.profile.activity.MacEditAddressActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import app.ntb.presenter.ApplicantDetailsPresenter
import app.analytics5.Analytics
import app.analytics5.Screen
import app.ntb.view.bindProgressHeader
import app.ntb.view.showMobileNumberState
import app.util3.bottomOffset
import app.util3.setVisibleOrInvisible as setVisibleOr
import app.util3.setVisible as setVisibleOrGone
import app.intents2.IntentNavigator
import app.resourceids3.ValueTable
import app.view.binding.AddressFormBinding
import app.windowstate.ActivityNavigator
import javax.inject.Inject

/**
 * The presenter is the single owner of form data, and this class only forwards input and renders
 * the ApplicantDetailsView.UiState it receives.
 */
class PersonalDetailsFragment : BaseApplicationFragment(),ApplicantDetailsView{
   
    /* constants */ 
    companion object {
        /**
         * These request codes tell onActivityResult which launched activity is returning, so the
         * three values must stay distinct.
         */
        private const val REQUEST_CODE_RESIDENTIAL_ADDRESS = 321
        private const val REQUEST_CODE_POSTAL_ADDRESS = 322
        private const val REQUEST_CODE_VERIFY_DEVICE = 323
    }

    /* injected */ 
    @Inject
    lateinit var personalDetailsPresenter: ApplicantDetailsPresenter

    /**
     * Read only in showAlert, and only when the OAuth flag on macUserAccountEnvironment is
     * enabled.
     */
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Its isOAuthV3Enabled flag decides which login intent showAlert starts.
     */
    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    /* views */ 
    private lateinit var binding: AddressFormBinding
    // Listener for update NTB address view
    private lateinit var residentialAddressListener: NtbAddressView.AddressViewListener
    /**
     * Both address listeners are assigned only in onActivityCreated, but bindInputListeners reads
     * them, so renderState must not run earlier or the lateinit access throws.
     */
    private lateinit var postalAddressListener: NtbAddressView.AddressViewListener

    /**
     * Attached to the date editor only when names and birth date are editable, so a locked date
     * never reports changes.
     */
    private val dateListener = object : DateEditorView.DateEditListener {
        override fun onFocusChanged(isFocused: Boolean) {
            // Focus highlights the birth date row by filling topDivider and selecting thirdLabel,
            // and losing focus reverses both.
            if (isFocused){

                binding.topDivider.showFilled()
                binding.thirdLabel.isSelected = true
            } else {

                binding.topDivider.hideFilled()
                binding.thirdLabel.isSelected = false
            }
        }

        // Each keystroke-level edit is joined as day/month/year, so day "07", month "03" and year
        // "1990" reach the presenter as "07/03/1990" together with its validity.
        override fun onDateEdited(
            day: String,
            month: String,
            year: String,
            validity: DateEditorView.DateValidationResult,
            isInput: Boolean
        ) {
            personalDetailsPresenter.onBirthDateChanged("$day/$month/$year", validity)
        }

        override fun onDateChanged(
            day: String,
            month: String,
            year: String,
            validity: DateEditorView.DateValidationResult
        ) {
            // Focus jumps to the mobile number field only once the date is valid, and the
            // presenter is updated in either case.
            if (validity == DateEditorView.DateValidationResult.VALID_DATE) {
                binding.nameEditText.requestFocus()
            }
            personalDetailsPresenter.onBirthDateChanged("$day/$month/$year", validity)
        }
    }

    /**
     * Called at the end of every renderState, after all field values are written, so those writes
     * do not trigger the watchers added here.
     */
    private fun bindInputListeners(isEnableEditNamesAndDob: Boolean) {
        binding.apply {
            includedFooter.backButton.setOnClickListener(this@PersonalDetailsFragment::onSecondaryClick)
            submitButton.setOnPrimaryButtonClickListener(this@PersonalDetailsFragment::onPrimaryClick)

            firstEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onFirstNameChanged)
            secondEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onMiddleNameChanged)
            thirdEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onLastNameChanged)
            firstSwitch.setOnCheckedChangeListener(this@PersonalDetailsFragment::onOtherNamesToggled)
            fourthEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onOtherFirstNameChanged)
            fifthEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onOtherMiddleNameChanged)
            sixthEditField.addTextWatcher(afterTextChanged = this@PersonalDetailsFragment::onOtherLastNameChanged)

            // When editing is disabled the date editor keeps no listener, because
            // unbindInputListeners always clears it first.
            if (isEnableEditNamesAndDob) {
                dateEditor.dateEditListener = dateListener
            }

            // focusListener and textWatcher are property initializers that run at construction, so
            // they already exist by the time the view is bound here.
            nameEditText.setOnFocusChangeListener(focusListener)
            nameEditText.addTextChangedListener(textWatcher)

            // secondaryAddress is the residential view and primaryAddress is the postal view.
            secondaryAddress.setListener(residentialAddressListener)
            primaryAddress.setListener(postalAddressListener)
            secondSwitch.setOnCheckedChangeListener(this@PersonalDetailsFragment::onPostalSameToggled)
        }
    }

    /**
     * Mirrors bindInputListeners so that renderState can set content without echoing it back into
     * the presenter.
     */
    private fun unbindInputListeners() {
        binding.apply {
            firstEditField.removeTextWatcher()
            secondEditField.removeTextWatcher()
            thirdEditField.removeTextWatcher()
            firstSwitch.setOnCheckedChangeListener(null)
            fourthEditField.removeTextWatcher()
            fifthEditField.removeTextWatcher()
            sixthEditField.removeTextWatcher()
            dateEditor.dateEditListener = null
            nameEditText.onFocusChangeListener = null
            // Removal needs the same textWatcher instance that was added, which is why it is kept
            // as a field.
            nameEditText.removeTextChangedListener(textWatcher)
            secondaryAddress.clearListener()
            primaryAddress.clearListener()
            secondSwitch.setOnCheckedChangeListener(null)
        }
    }

    /* events */ 
    private fun onSecondaryClick(v: View) = personalDetailsPresenter.onCancelClicked()

    /**
     * Both the submit button and the IME Go actions end up in onContinueClicked.
     */
    private fun onPrimaryClick(v: View) = personalDetailsPresenter.onContinueClicked()

    /**
     * A null Editable is ignored, while an empty one is forwarded as an empty string, and the same
     * applies to each name handler below.
     */
    private fun onFirstNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setFirstName(it.toString()) }
    }

    private fun onMiddleNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setMiddleName(it.toString()) }
    }

    private fun onLastNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setLastName(it.toString()) }
    }

    /**
     * Checked means the applicant has no other name, and renderState hides firstContainer in that
     * case.
     */
    private fun onOtherNamesToggled(buttonView: CompoundButton, b: Boolean) =
        personalDetailsPresenter.setNoOtherName(b)


    private fun onOtherFirstNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setOtherFirstName(it.toString()) }
    }

    private fun onOtherMiddleNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setOtherMiddleName(it.toString()) }
    }

    private fun onOtherLastNameChanged(s: Editable?) {
        s?.let { personalDetailsPresenter.setOtherLastName(it.toString()) }
    }

    /**
     * When checked, renderState hides the postal address view and changes which address view gets
     * the Go IME action.
     */
    private fun onPostalSameToggled(buttonView: CompoundButton, b: Boolean) =
        personalDetailsPresenter.setPostalAddressSame(b)

    /**
     * Both error flags are set even for a blank message, but the message label is shown only when
     * the text is not blank, so a message of " " marks the row red with no visible text.
     */
    private fun showBirthdayError(error: String) {
        binding.apply {
            thirdLabel.inErrorState = true
            topDivider.inErrorState = true
            fifthLabel.text = error
            fifthLabel.setVisibleOrGone(error.isNotBlank())
        }
    }

    /**
     * Focus on or search in either address view opens an address search activity instead of
     * editing inline.
     */
    private fun onResidentialAddressFocused() = launchResidentialAddressSearch()
    private fun onPostalAddressFocused() = launchPostalAddressSearch()

    /**
     * A Go action on an address field acts like pressing the submit button.
     */
    private fun onResidentialImeGo() = personalDetailsPresenter.onContinueClicked()
    private fun onPostalImeGo() = personalDetailsPresenter.onContinueClicked()

    /**
     * Resets both error flags and hides the message label, undoing showBirthdayError.
     */
    private fun clearBirthdayError() {
        binding.apply {
            thirdLabel.inErrorState = false
            topDivider.inErrorState = false
            fifthLabel.setGone()
        }
    }
    
    // listeners 
    private val focusListener = View.OnFocusChangeListener(this::onMobileFocusChanged)
    /**
     * The number is pushed from onTextChanged rather than afterTextChanged, so the presenter gets
     * each change as it happens.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit
         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let { personalDetailsPresenter.setMobileNumber(it.toString()) }
        }
         override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * On focus the label and divider are highlighted and the method returns early, and losing
     * focus removes both highlights.
     */
    private fun onMobileFocusChanged(view: View, hasFocus: Boolean) {
        binding.apply {
            if (hasFocus) {
                secondLabel.isSelected = true
                bottomDivider.showFilled()
                return
            }
            secondLabel.isSelected = false
            bottomDivider.hideFilled()
        }
    }

    /**
     * Forwards to the base overload with its four extra arguments left null.
     */
    override fun showOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails) {

        super.showOverlay(overlayDetails,null,null,null,null)
    }

    /**
     * Only the header description text is bound from the step resources.
     */
    private fun observeOverlay(resource: ApplicationResourceProvider.StepResources) {
        // Bind this provided resource to the progress header
        resource.bindProgressHeader(headerDescriptionView = binding.fourthLabel)
    }

    /**
     * Injection happens before super so that the presenter exists by onCreate. The checks are
     * independent ifs, so every matching host type injects, and with no match the presenter stays
     * uninitialized and onCreate throws.
     */
    override fun onAttachToContext(context: Context) {
        if (context is NtbTxnApplicationActivity) {
            context.getUsecaseComponent()?.injectConfirmFragment(this)
        }
        if (context is OneClickTxnApplicationActivity) {
            context.oneClickTxnApplicationUsecaseComponent?.inject(this)
        }

        if (context is ExistingCustomerApplicationActivity) {
            context.component?.inject(this)
        }

        if (context is StepFragmentActivity) {
            context.useCaseComponent?.inject(this)
        }


        super.onAttachToContext(context)
    }

    /**
     * Needs the injected presenter, and savedInstanceState is passed through even when it is null
     * on first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personalDetailsPresenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * The presenter writes its own state into the same Bundle after the base class does.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        personalDetailsPresenter.saveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, and both dividers start unfilled until focus or
        // renderState changes them.
        binding = AddressFormBinding.inflate(layoutInflater)
        binding.apply {
            topDivider.hideFilled()
            bottomDivider.hideFilled()
            // This return inside apply returns root from onCreateView itself.
            return root
        }
    }

    /**
     * The overlay observer is tied to the view lifecycle, and null emissions are skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.personal_details_title)
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner) { it?.let { observeOverlay(it) } }

        binding.apply {
            // Every name field capitalises each word, with the same flags applied to all six
            // fields.
            firstEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            secondEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            thirdEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            fourthEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            fifthEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            sixthEditField.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
    }

    /**
     * Attaching here means the presenter talks to the view only between onResume and onPause, and
     * the screen is tracked on every resume.
     */
    override fun onResume() {
        super.onResume()
        personalDetailsPresenter.onAttach(this)
        Analytics.trackScreen(Screen.m_open_acct_personal_details)
    }

    /**
     * After detaching, the presenter has no view until the next onResume or a successful activity
     * result.
     */
    override fun onPause() {
        super.onPause()
        personalDetailsPresenter.onDetach()
    }

    /**
     * Draws the full form from one state object, and the order matters: unbind, write values, pick
     * the error overlay and progress, then rebind.
     */
    override fun renderState(state: ApplicantDetailsView.UiState) {
        binding.apply {
            root.beginAutoTransition()
            // Without this step, setContent on the fields would fire watchers and send the
            // rendered values back to the presenter as edits.
            unbindInputListeners()

            firstEditField.setContent(state.firstName)
            secondEditField.setContent(state.middleName)
            thirdEditField.setContent(state.lastName)

            // Alert card
            alertCard.setVisibleOr(state.alertTitle != null
                    || state.alertDescription != null, View.GONE)
            alertCard.title.value = state.alertTitle
            alertCard.description.value = state.alertDescription

            // name edit controls
            firstEditField.setEditable(state.enableEditNamesAndDob)
            // The middle name stays editable when names are locked but the current middle name is
            // null or blank, so a locked name with no middle name can still have one added.
            secondEditField.setEditable(state.enableEditNamesAndDob || state.middleName?.value.isNullOrBlank())
            thirdEditField.setEditable(state.enableEditNamesAndDob)

            // The switch and the other-name container always show opposite states: checked hides
            // the container.
            firstSwitch.isChecked = state.noOtherName
            firstContainer.setVisibleOrGone(state.noOtherName.not())

            fourthEditField.setContent(state.otherFirstName)
            fifthEditField.setContent(state.otherMiddleName)
            sixthEditField.setContent(state.otherLastName)

            // A null birth date or value clears the editor instead of keeping the previous date.
            state.birthDate?.value?.let { dateEditor.setDate(it) } ?: dateEditor.clear()
            dateEditor.setEditable(state.enableEditNamesAndDob)
            // INVISIBLE keeps the divider's space in the layout when the date is locked.
            topDivider.setVisibleOr(state.enableEditNamesAndDob, View.INVISIBLE)

            // Any non-null error shows the message, and otherwise the error styling is cleared.
            state.birthDate?.error?.let { showBirthdayError(it) } ?: clearBirthdayError()

            showMobileNumberState(
                state.mobileNumber, secondLabel, bottomDivider, nameEditText,  sixthLabel
            )

            secondaryAddress.setContent(state.residentialAddress)
            secondSwitch.isChecked = state.isPostalAddressSameAsResidential
            // The postal view is removed from the layout when it matches the residential address,
            // but its content is still set.
            primaryAddress.setVisibleOrGone(state.isPostalAddressSameAsResidential.not())
            primaryAddress.setContent(state.postalAddress)

            // Go goes only on the last visible manually entered address. Postal same with a manual
            // residential gives the residential view Go, postal different with a manual postal
            // gives the postal view Go, and every other case gets Next.
            if (state.isPostalAddressSameAsResidential
                && state.residentialAddress.isManuallyEntered
            ) {
                secondaryAddress.setImeGoAction { onResidentialImeGo() }
            } else {
                secondaryAddress.setNextImeAction()
            }
            if (!state.isPostalAddressSameAsResidential
                && state.postalAddress.isManuallyEntered
            ) {
                primaryAddress.setImeGoAction { onPostalImeGo() }
            } else {
                primaryAddress.setNextImeAction()
            }
            // Show the error overlay for the current error state
            when(state.errorState) {
                // The none state restores the default layout, which removes any overlay left by an
                // earlier error state.
                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_NONE -> {
                    applyDefaultLayout()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_VERIFY_APPLICATION_FAILED -> {
                    showVerifyApplicationFailed()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_MATCH_REQUEST_FAILED -> {
                    showMatchRequestFailed()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_EXISTING_CUSTOMER -> {
                    showPrimaryExistingCustomer()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_EXISTING_HOME_LOAN -> {
                    showPrimaryHomeLoan()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_EXISTING_APPLICATION -> {
                    showPrimaryInProgress()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_IS_EXISTING_CUSTOMER -> {
                    showCompleteTogetherExistingCustomer()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_HOME_LOAN -> {
                    showCompleteTogetherHomeLoan()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_COMPLETE_TOGETHER_HAS_EXISTING_APPLICATION -> {
                    showCompleteTogetherInProgress()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_INVITE_NEW_IS_EXISTING_CUSTOMER -> {
                    showInviteNewExistingCustomer()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_INVITE_NEW_HAS_EXISTING_APPLICATION -> {
                    showInviteNewInProgress()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_INVITE_NEW_HAS_EXISTING_HOME_LOAN -> {
                    showInviteNewHomeLoan()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH -> {
                    // An address mismatch shows an error toast instead of an overlay, and 1 is
                    // passed as the toast's last argument.
                    showToast(getString(ValueTable.residentialAddressMismatch), au.com.valrevan.widget.ToastHelper.ToastType.ERROR, 1)
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_APPLICATION_CANCELLED -> {
                    showCloseOnlyConfirm()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_APPLICATION_DECLINED -> {
                    showRetryConfirm()
                }

                ApplicantDetailsPresenter.ErrorState.ERROR_STATE_APPLICATION_EXPIRED -> {
                    showDualConfirm()
                }
            }

            // Progress shows for as long as the state reports loading, and otherwise the load is
            // marked complete.
            if (state.isProgressBarVisible) {
                showProgressBar()
            } else {
                onLoadComplete()
            }
            submitButton.primaryEnabled = state.enableNextButton

            // Listeners are added back last, with the same editability flag that controlled the
            // date editor above.
            bindInputListeners(state.enableEditNamesAndDob)
        }
    }
    // region error handle Observer
    // Region: Verify Application Failed
    private fun showVerifyApplicationFailed() {
        // Each show method pairs an error code with the presenter call its overlay action should
        // make.
        showErrorMessage(ApplicationResourceProvider.ErrorCode.VERIFY_APPLICATION_FAILED, { onVerifyApplicationFailedAction() })
    }
    private fun onVerifyApplicationFailedAction() {
        personalDetailsPresenter.onVerifyApplicationFailedConfirmed()
    }
    // endregion


    // Region - Match Request Failed
    private fun showMatchRequestFailed() {
        // Generic error overlay with the CTA click overridden for the match request error.
        showRetryErrorState(
                retry = { onMatchRequestFailedAction() }
        )
    }
    /**
     * The retry action on the generic error overlay dismisses the match request error through the
     * presenter.
     */
    private fun onMatchRequestFailedAction() {
        personalDetailsPresenter.onMatchRequestFailedDismissed()
    }
    // endregion


    // Region - Existing Customer Primary Applicant
    private fun showPrimaryExistingCustomer() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.PRIMARY_IS_EXISTING_MAC, { onPrimaryExistingCustomerAction() })
    }
    /**
     * The overlay action for an existing-customer primary applicant calls onEditClicked.
     */
    private fun onPrimaryExistingCustomerAction() {
        personalDetailsPresenter.onEditClicked()
    }
    // endregion


    // Region - Existing Primary applicant has MAC Home loan
    private fun showPrimaryHomeLoan() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.PRIMARY_HAS_DHL, { onPrimaryHomeLoanAction() })
    }
    /**
     * Both the primary and invite-new home loan overlays route to onHelpClicked.
     */
    private fun onPrimaryHomeLoanAction() {
        personalDetailsPresenter.onHelpClicked()
    }
    // endregion


    // Region - Primary applicant has an application in progress
    private fun showPrimaryInProgress() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.PRIMARY_HAS_APPLICATION_IN_PROGRESS, { onPrimaryInProgressAction() })
    }
    /**
     * Both in-progress overlays, for the primary applicant and for invite-new, route to
     * onDismissClicked.
     */
    private fun onPrimaryInProgressAction() {
        personalDetailsPresenter.onDismissClicked()
    }
    // endregion


    // Region - Complete together - existing application
    private fun showCompleteTogetherInProgress() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.COMPLETE_TOGETHER_HAS_APPLICATION_IN_PROGRESS, { onCompleteTogetherInProgressAction() })
    }
    /**
     * The complete-together in-progress overlay confirms through the presenter.
     */
    private fun onCompleteTogetherInProgressAction() {
        personalDetailsPresenter.onConfirmClicked()
    }
    // endregion


    // Region - Complete together - existing home loan
    private fun showCompleteTogetherHomeLoan() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.COMPLETE_TOGETHER_HAS_DHL, { onCompleteTogetherHomeLoanAction() })
    }
    /**
     * The complete-together home loan overlay skips through the presenter.
     */
    private fun onCompleteTogetherHomeLoanAction() {
        personalDetailsPresenter.onSkipClicked()
    }
    // endregion


    // Region - Complete together - existing MAC customer
    private fun showCompleteTogetherExistingCustomer() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.COMPLETE_TOGETHER_IS_EXISTING_MAC, { onCompleteTogetherExistingCustomerAction() })
    }
    /**
     * The complete-together existing-customer overlay refreshes through the presenter.
     */
    private fun onCompleteTogetherExistingCustomerAction() {
        personalDetailsPresenter.onRefreshClicked()
    }
    // endregion


    // Region - Invite someone new - Existing applicant
    private fun showInviteNewExistingCustomer() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.INVITE_NEW_IS_EXISTING_MAC, { onInviteNewExistingCustomerAction() })
    }
    /**
     * The invite-new existing-customer overlay closes through the presenter.
     */
    private fun onInviteNewExistingCustomerAction() {
        personalDetailsPresenter.onCloseClicked()
    }
    // endregion


    // Region - Invite someone new - has Home loan
    private fun showInviteNewHomeLoan() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.INVITE_NEW_HAS_DHL, { onInviteNewHomeLoanAction() })
    }
    private fun onInviteNewHomeLoanAction() {
        personalDetailsPresenter.onHelpClicked()
    }
    // endregion


    // Region - Invite someone new - has existing application
    private fun showInviteNewInProgress() {
        showErrorMessage(ApplicationResourceProvider.ErrorCode.INVITE_NEW_HAS_APPLICATION_IN_PROGRESS, { onInviteNewInProgressAction() })
    }
    private fun onInviteNewInProgressAction() {
        personalDetailsPresenter.onDismissClicked()
    }
    // endregion




    override fun showMobileNumber(mobileNumber: String) {
        // The verification outcome comes back through onActivityResult under
        // REQUEST_CODE_VERIFY_DEVICE.
        startActivityForResult(
            VerifyDeviceActivity.createIntent(
                requireContext(),
                mobileNumber
            ), REQUEST_CODE_VERIFY_DEVICE
        )
    }

    /**
     * The view hands the next-step request straight back to the presenter.
     */
    override fun showNextStep() {
        personalDetailsPresenter.onNextClicked()
    }

    /**
     * Finishes the current task first, then starts a login screen that depends on the OAuth flag.
     * If the activity is null, only the start call runs.
     */
    override fun showAlert() {
        // launch the login screen
        activity?.let { ActivityNavigator.finishTask(it) }
        startActivity(if (macUserAccountEnvironment.isOAuthV3Enabled)
            mBankingAppNavigator.openLoginRegisterMac() else
            Intent(activity, ValrevanLoginWithMacActivity::class.java)
        )
    }

    override fun dismissAlert() {
        // Captures the current binding so the delayed scroll works on the view that existed when
        // the alert was dismissed, 300 ms later on the main handler.
        val currentBinding = binding
        requireBaseActivity.mainHandler.postDelayed(
            { scrollToBottom(currentBinding) },
            300L
        )
    }
    
    /**
     * Back is always reported as handled, and the presenter decides what happens.
     */
    override fun onBackPressed(): Boolean {
        personalDetailsPresenter.onBackPressed()
        return true
    }

    /**
     * The host activity type chooses the search screen, and nothing launches when the fragment has
     * no activity.
     */
    private fun launchResidentialAddressSearch() {
        activity?.let {
            val intent =
                if (it is NtbTxnApplicationActivity
                    || it is StepFragmentActivity
                ) {
                    NtbSearchAddressActivity.residentialAddressIntent(
                        requireActivity()
                    )
                } else {
                    MacEditAddressActivity.createIntent(
                        requireActivity(), null
                    )
                }
            startActivityForResult(intent, REQUEST_CODE_RESIDENTIAL_ADDRESS)
        }
    }

    private fun launchPostalAddressSearch() {
        activity?.let {
            val intent =
                if (it is NtbTxnApplicationActivity
                    || it is StepFragmentActivity
                ) {
                    NtbSearchAddressActivity.postalAddressIntent(
                        requireActivity()
                    )
                } else {
                    // The fallback postal screen is given an empty string and null as its extra
                    // arguments.
                    MacEditAddressActivity.createAccountIntent(
                        requireActivity(),
                        "",
                        null
                    )
                }
            startActivityForResult(intent, REQUEST_CODE_POSTAL_ADDRESS)
        }
    }

    /**
     * If the visible bottom (height plus scrollY) is short of bottomOffset, the view scrolls to
     * firstContainer's bottom. For example, 800 + 200 = 1000 < 1200 scrolls, while 800 + 400 =
     * 1200 counts as the bottom and notifies the presenter. A missing scroll view does nothing.
     */
    private fun scrollToBottom(binding: AddressFormBinding) {
        findScrollView()?.apply {
            // Scroll down if the content is not at the bottom yet,
            // otherwise hide the error and notify the presenter.
            if (height + scrollY < bottomOffset) {
                smoothScrollTo(0, binding.firstContainer.bottom)
            } else {
                applyDefaultLayout()
                personalDetailsPresenter.onScrolledToBottom()
            }
        }
    }

    /**
     * The check here is strictly greater, so 800 + 400 against an offset of 1200 does not notify
     * here even though scrollToBottom treats it as the bottom.
     */
    override fun onScrollViewScrollChanged(
        scrollView: NestedScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        super.onScrollViewScrollChanged(scrollView, x, y, oldX, oldY)
        if (scrollView.height + y > scrollView.bottomOffset) {
            personalDetailsPresenter.onScrolledToBottom()
        }
    }

    /**
     * A missing intent, a missing extra or a non-Address value all give null, and callers then
     * skip the selection.
     */
    private fun getAddressExtra(intent: Intent?): Address? =
        intent?.getSerializableExtra("address").let {
            if (it is Address) it else null
        }

    /**
     * Only RESULT_OK results are handled, and a cancelled search or verification is ignored. The
     * presenter is attached again because results can arrive before onResume, while it is still
     * detached from onPause.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            personalDetailsPresenter.onAttach(this)

            when (requestCode) {
                REQUEST_CODE_RESIDENTIAL_ADDRESS -> {
                    getAddressExtra(data)?.let { personalDetailsPresenter.selectResidentialAddress(it) }
                }
                REQUEST_CODE_POSTAL_ADDRESS -> {
                    getAddressExtra(data)?.let { personalDetailsPresenter.selectPostalAddress(it) }
                }
                REQUEST_CODE_VERIFY_DEVICE -> {
                    // A missing intent or flag counts as not verified.
                    val isVerified = data?.getBooleanExtra(
                        "verify_result",
                        false
                    ) ?: false
                    personalDetailsPresenter.onVerifyResult(isVerified)
                }
            }
        }
    }

    /**
     * Both address listeners are built here, so bindInputListeners can only run after this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Residential callbacks forward each field to the residential setters, and search or focus
        // opens the residential search.
        residentialAddressListener = object : NtbAddressView.AddressViewListener {
            override fun onStateEntered(text: String) {
                personalDetailsPresenter.setResidentialState(text)
            }

            override fun onAddressTextChanged(text: String) {
                personalDetailsPresenter.setResidentialAddress(text)
            }

            override fun onSuburbChanged(text: String) {
                personalDetailsPresenter.setResidentialSuburb(text)
            }

            override fun onPostcodeChanged(text: String) {
                personalDetailsPresenter.setResidentialPostcode(text)
            }

            override fun onAddressFieldClick() {
                personalDetailsPresenter.onAddressLookupClicked()
            }

            override fun onManualEntryClick() {
                personalDetailsPresenter.onManualEntryClicked()
            }

            override fun onSearchClick() {
                onResidentialAddressFocused()
            }

            override fun onAddressFocusChanged(isFocused: Boolean) {
                // takeIf returns this listener only when focused, so gaining focus starts a search
                // and losing focus does nothing.
                takeIf { isFocused }?.onSearchClick()
            }
        }

        // Same shape as the residential listener, using the postal setters, postal lookup and
        // postal manual entry.
        postalAddressListener = object : NtbAddressView.AddressViewListener {
            override fun onStateEntered(text: String) {
                personalDetailsPresenter.setPostalState(text)
            }

            override fun onAddressTextChanged(text: String) {
                personalDetailsPresenter.setPostalAddress(text)
            }

            override fun onSuburbChanged(text: String) {
                personalDetailsPresenter.setPostalSuburb(text)
            }

            override fun onPostcodeChanged(text: String) {
                personalDetailsPresenter.setPostalPostcode(text)
            }

            override fun onAddressFieldClick() {
                personalDetailsPresenter.onPostalLookupClicked()
            }

            override fun onManualEntryClick() {
                personalDetailsPresenter.onPostalManualEntryClicked()
            }

            override fun onSearchClick() {
                onPostalAddressFocused()
            }

            override fun onAddressFocusChanged(isFocused: Boolean) {
                // As in the residential listener, only gaining focus opens the postal search.
                takeIf { isFocused }?.onSearchClick()
            }
        }
    }
}
