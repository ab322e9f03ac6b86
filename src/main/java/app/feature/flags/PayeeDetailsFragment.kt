/*
 * Hosts a payee entry form with BSB, account number, account name, nickname and EFT fields, and
 * implements PayeeLookupView so that PayeeAccountPresenter can set field states, errors and lookup
 * alert cards. Text, clear and paste listeners push each edit into a per-field subject, and the
 * presenter reads those subjects through the bsb, accountName, payIdInput, payeeNameInput and
 * eftInput properties. The presenter calls back into the view methods here, which either change
 * the binding's views or hand the request on to selection. onAttachToContext builds the presenter
 * from the "payee", "payees_and_billers_flow", "edit_action" and "from_swipe_to_edit" arguments
 * written by newInstance, and it resolves selection. onResume attaches the presenter, installs the
 * switch and focus listeners and copies the subject values back into the fields; onPause detaches
 * the presenter and removes those listeners.
 */
package app.feature.flags

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.input.ImeAction
import androidx.core.view.isVisible
import analytics2.Analytics
import analytics2.trackEventName
import app.accessibility.text.announceContent
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.dashboard.feature.FeatureFlag
import app.injection.ComponentFactory
import app.injection.PayeeFlowFactory
import app.payee.callbacks.PayeeDetailsListener
import app.payee.callbacks.PayeeLookupAlertHost
import app.payee.view.PayeeLookupView
import app.payee2.PayeeAccountPresenter
import app.res.ids2.DimenIds
import app.resources.color.ColorRes
import app.resources5.IntResIds
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.resources5.TypeSevenIds
import app.resources5.ViewIds
import app.util2.isAtLeastAndroid13
import app.util3.KeyboardHelper
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import app.validation2.AccountNameErrorType
import app.validation2.AccountNameValidator
import au.com.valrevan.databinding.FragmentPayeeBinding
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payee.model.getLookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.widget.StringTextWatcher
import intents.openLink
import mqui.customview.MqInputTextField
import mqui.unapproved.compose.AlertType
import mqui.unapproved.customview.MqAlert
import payment.ui.PaymentTypeAdapter
import app.core.BsbFormatter
import app.core.nullIfBlank
import mqui.compose.InputState
import javax.inject.Inject

/**
 * Also serves as the checked-change listener for switchTwo, but only from onResume until onPause,
 * which register and unregister it.
 */
class PayeeDetailsFragment : FeatureFlagView(), PayeeLookupView, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned by injectPresenter from onAttachToContext, so any method that reads it before
     * attach throws because the property is lateinit.
     */
    @Inject
    lateinit var presenter: PayeeAccountPresenter

    /**
     * Used only by onEditPayee to log the edit or delete event.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * These four subjects are fields of the fragment, not of the binding, so their contents
     * outlive view recreation, and onResume copies them back into the fields. Edits, clears and
     * pastes write to them; payIdInput returns accountNumberSubject and eftInput returns
     * referenceSubject.
     */
    private val accountNameSubject = Gu.a_2.z1("")
    private val bsbSubject = Gu.a_2.z1("")
    private val accountNumberSubject = Gu.a_2.z1("")
    private val referenceSubject = Gu.a_2.z1("")

    /**
     * The typing path (validateAccountName) and the paste path (onAccountNamePasted) share this
     * validator, and the paste path also uses it to truncate.
     */
    private val accountNameValidator = AccountNameValidator()

    /**
     * Assigned in onCreateView; every method that touches binding assumes a view currently exists.
     */
    private var binding by viewLifecycleProperty<FragmentPayeeBinding>()

    /**
     * Resolved from the current view on each clearErrors call; requireView throws if no view
     * exists at that moment.
     */
    private val container: ViewGroup get() = requireView().findViewById(ViewIds.payeeFormContainer)

    /**
     * Installed on the account name field in onResume, only when FAVOURITE_PAYEE is enabled; it
     * forwards focus to presenter.onBsbFocusChanged, the same call made by the lambda that
     * onResume sets earlier.
     */
    private val accountNameFocusListener =
        View.OnFocusChangeListener { _, hasFocus -> presenter.onBsbFocusChanged(hasFocus) }

    /**
     * Installed on the nickname field only when FAVOURITE_PAYEE is enabled, and it forwards
     * nickname focus to presenter.onAccountNameFocusChanged.
     */
    private val nicknameFocusListener =
        View.OnFocusChangeListener { _, hasFocus -> presenter.onAccountNameFocusChanged(hasFocus) }

    /**
     * Calls clearErrors first, which only starts beginAutoTransition on the form container, and
     * then hides the EFT error text and turns off the error on eftField.
     */
    override fun clearEftError() {
        clearErrors()
        binding.txtEftError.apply {
            text = ""
            visibility = View.GONE
        }
        binding.eftField.isErrorEnabled = false
    }

    // Members of PayeeLookupView that the form had no body for

    override fun clearForm() {
        // Resets only these four fields; inputText (the EFT field) keeps its text. Whether the
        // subjects change depends on each field's text-change listener reacting to setInputText.
        binding.inputTextFieldBsb.setInputText("")
        binding.inputTextFieldAccountNumber.setInputText("")
        binding.inputTextFieldAccountName.setInputText("")
        binding.inputTextFieldNickname.setInputText("")
    }

    /**
     * When the host activity is not a PayeeLookupAlertHost, the cast yields null and the alert
     * type is dropped.
     */
    override fun onCachePayeeLookupResponse(lookupAlertType: LookupAlertType?) {
        (requireBaseActivity as? PayeeLookupAlertHost)?.setPayeeLookupAlertType(lookupAlertType)
    }

    override fun prepopulateEftPayee(payeeToEdit: Payee, eft: String) = populateEditPayee(payeeToEdit, eft)

    override fun setPayeeLookupAlertView(isVisible: Boolean, matchedName: String?, lookupAlertType: LookupAlertType?) =
        setPayeeLookupAlert(isVisible, matchedName, lookupAlertType)

    /**
     * Unlike the other error setters below, this one neither calls clearErrors nor announces the
     * message for accessibility.
     */
    override fun showAccountNameError(errorMessage: String) {
        binding.inputTextFieldAccountName.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
        }
    }

    override fun showAccountNumberKeyboard() {
        binding.inputTextFieldAccountNumber.triggerFocus()
    }

    /**
     * Always passes true as the second argument. clearBsbError selects the same tab but passes
     * true only when a payee argument is present.
     */
    override fun showEditScreen() {
        selection?.selectTab(PaymentTypeAdapter.PaymentTypeLabel.PAYEE.title, true)
    }

    override fun showPayeeDetails(payee: Payee, eft: String) {
        selection?.showPayeeWithEft(payee, eft)
    }

    override fun showSuccessMessage() = clearValidationError()

    override fun hasBsbFieldError(): Boolean = binding.inputTextFieldBsb.inputState == InputState.ERROR

    override fun hasNicknameError(): Boolean = binding.inputTextFieldNickname.inputState == InputState.ERROR

    /**
     * Works together with showLoadingIndicator, which hides sectionThree with GONE; this method
     * makes it VISIBLE again.
     */
    override fun hideLoadingIndicator() {
        binding.sectionThree.visibility = View.VISIBLE
    }

    override fun setAlertMessage(resId: Int) {
        binding.alertCardDisclaimer.setAlertContent(getString(resId))
    }

    /**
     * The field gets formatBsb(bsbCode), then a space, then the short name in parentheses; for
     * example, a shortName of "ABC" gives the formatted code followed by " (ABC)".
     */
    override fun showBsbDetails(bsb: Bsb) {
        var bsbName = BsbFormatter.formatBsb(bsb.bsbCode)
        bsbName += " (${bsb.shortName})"
        binding.inputTextFieldBsb.setInputText(bsbName)
    }

    /**
     * Each subject is written before its field is set, so if setInputText fires the field's text
     * listener, updateField sees no change and leaves the lookup card as it is. A null bsb,
     * account number or account name becomes "" in the subject but is passed to setInputText
     * unchanged; the nickname becomes "" in both places.
     */
    override fun populateEditPayee(payeeToEdit: Payee, eft: String?) {
        bsbSubject.onNext(payeeToEdit.bsb ?: "")
        binding.inputTextFieldBsb.setInputText(payeeToEdit.bsb)

        accountNumberSubject.onNext(payeeToEdit.accountNumber ?: "")
        binding.inputTextFieldAccountNumber.setInputText(payeeToEdit.accountNumber)

        accountNameSubject.onNext(payeeToEdit.accountName ?: "")
        textSubject.onNext(payeeToEdit.nickname ?: "")

        binding.inputTextFieldNickname.setInputText(payeeToEdit.nickname ?: "")
        binding.inputTextFieldAccountName.setInputText(payeeToEdit.accountName)
        binding.inputText.setText(eft)
    }

    override fun setPayeeName(payeeName: String) {
        binding.txtPayeeName.text = payeeName
        binding.payeeButton.setInitials(payeeName)
        binding.payeeButton.setBgColor(ColorRes.payeeAvatarBackground)
    }

    /**
     * Returns true only when both the EFT input layout and its error text are shown; View.isShown
     * also needs every ancestor to be visible.
     */
    override fun isPayeeNameValid(): Boolean {
        return binding.eftInputLayout.isShown && binding.txtEftError.isShown
    }

    override fun setBsbText(bsb: String) {
        binding.inputTextFieldBsb.setInputText(bsb)
    }

    override fun isAccountNameValid(): Boolean {
        return binding.inputTextFieldBsb.getShowHelpTextLabel()
    }

    /**
     * On API 33 and above it uses the typed getSerializable overload, and below that it uses the
     * deprecated one with a safe cast, so a missing or wrong-typed value yields null. The tab flag
     * is true only when a payee was passed.
     */
    override fun clearBsbError() {
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }
        selection?.selectTab(PaymentTypeAdapter.PaymentTypeLabel.PAYEE.title, payee != null)
    }

    override fun setBsbMaxLength(bsbLength: Int) {
        binding.inputTextFieldBsb.setMaxLength(bsbLength)
    }

    override fun refreshPayees() {
        presenter.onContinueClicked()
    }

    override fun setSaveEnabled(enable: Boolean) {
        selection?.setSaveEnabled(enable)
    }

    override fun showAccountNameField() {
        clearErrors()
        binding.inputTextFieldAccountNumber.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    /**
     * Sets the nickname field to ERROR with the nicknameError string. clearValidationError, which
     * showSuccessMessage also uses, undoes this.
     */
    override fun showValidationError() {
        binding.inputTextFieldNickname.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(resources.getString(ResourceIds.nicknameError))
            setShowHelpTextLabel(true)
        }
    }

    override fun clearValidationError() {
        binding.inputTextFieldNickname.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    override fun showBsbError(errorMessage: String) {
        clearErrors()
        binding.inputTextFieldAccountName.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
            announceForAccessibility(errorMessage)
        }
    }

    override fun hasValidAccountNumber(): Boolean {
        return binding.inputTextFieldAccountName.inputState == InputState.ERROR
    }

    override fun showLookupLoading() {
        clearErrors()
        binding.inputTextFieldBsb.apply {
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
            inputState = InputState.DEFAULT
        }
    }

    /**
     * Calls clearErrors before marking the account number field as ERROR, and it announces the
     * message so that screen readers hear the failure.
     */
    override fun showLookupError(errorMessage: String) {
        clearErrors()
        binding.inputTextFieldAccountNumber.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
            announceForAccessibility(errorMessage)
        }
    }

    /**
     * Receives switchTwo changes. It records the state in visibilitySubject, which onResume reads
     * back to decide whether the favourite switch is enabled. Unchecking also forces the favourite
     * switch off; if that switch was on, its own listener fires and pushes false to loadingSubject
     * and presenter.onConfirmChanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        visibilitySubject.onNext(isChecked)
        binding.switchSaveFavourite.isEnabled = isChecked
        if (!isChecked) {
            binding.switchSaveFavourite.isChecked = false
        }
        presenter.onFavouriteToggled(isChecked)
        KeyboardHelper.hideKeyboardWithFlags(requireContext())
    }

    /**
     * The lookup card and the disclaimer card are always shown one at a time, whatever the alert
     * type. Full matches use INFO and close matches use WARNING, both without a heading or
     * help-centre link. The no-match, unavailable and payee-list types use WARNING with the
     * help-centre button. A null type or any other type changes only the visibility and leaves the
     * card's previous content in place.
     */
    override fun setPayeeLookupAlert(
        show: Boolean,
        payeeName: String?,
        alertType: LookupAlertType?
    ) {
        val disclaimerCard = binding.alertCardPayeeLookup
        disclaimerCard.isVisible = show

        val alertCard = binding.alertCardDisclaimer
        alertCard.isVisible = !show

        when (alertType) {
            LookupAlertType.FULL_MATCH -> disclaimerCard.apply {
                this.alertType = AlertType.INFO
                heading = null
                // The " and others" suffix is removed before highlighting, so for a payee name of
                // "X Y and others" only "X Y" is made bold in the message.
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupFullMatchMessage, payeeName.orEmpty())
                        .highlightKeyword(payeeName?.replace(" and others", "").orEmpty())
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = false)
            }

            LookupAlertType.FULL_MATCH_RECENTLY_OPENED -> disclaimerCard.apply {
                this.alertType = AlertType.INFO
                heading = null
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupFullMatchRecentlyOpenedMessage, payeeName.orEmpty())
                        .highlightKeyword(payeeName?.replace(" and others", "").orEmpty())
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = false)
            }

            LookupAlertType.CLOSE_MATCH, LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = null
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupCloseMatchMessage, payeeName.orEmpty())
                        .highlightKeyword(payeeName?.replace(" and others", "").orEmpty())
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = false)
            }

            LookupAlertType.CLOSE_MATCH_RECENTLY_OPENED, LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = null
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupCloseMatchRecentlyOpenedMessage, payeeName.orEmpty())
                        .highlightKeyword(payeeName?.replace(" and others", "").orEmpty())
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = false)
            }

            LookupAlertType.NO_MATCH -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.lookupNoMatchTitle)
                setText(getResourceString(ResourceIds.lookupNoMatchMessage))
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            LookupAlertType.NO_MATCH_RECENTLY_OPENED -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.lookupNoMatchTitle)
                setText(getResourceString(ResourceIds.lookupNoMatchRecentlyOpenedMessage))
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            // Unlike the match cases, the whole payee name is highlighted here, with no suffix
            // removed.
            LookupAlertType.NO_MATCH_NON_INDIVIDUAL -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.lookupNoMatchNonIndividualTitle)
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupNoMatchNonIndividualMessage, payeeName.orEmpty()).highlightKeyword(
                        payeeName.orEmpty()
                    )
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.lookupNoMatchNonIndividualTitle)
                setTextCharSequence(
                    getResourceString(ResourceIds.lookupNoMatchNonIndividualRecentlyOpenedMessage, payeeName.orEmpty()).highlightKeyword(
                        payeeName.orEmpty()
                    )
                )
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            LookupAlertType.INFORMATION_UNAVAILABLE -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.lookupUnavailableTitle)
                setText(getResourceString(ResourceIds.lookupUnavailableMessage))
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            LookupAlertType.PAYEE_LIST_NO_MATCH -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = getResourceString(ResourceIds.payeeListNoMatchTitle)
                setText(getResourceString(ResourceIds.payeeListNoMatchMessage))
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            LookupAlertType.PAYEE_LIST_COULD_NOT_BE_MATCHED -> disclaimerCard.apply {
                this.alertType = AlertType.WARNING
                heading = null
                setText(getResourceString(ResourceIds.payeeListCouldNotBeMatchedMessage))
                setupHelpCentreLink(disclaimerCard = this, showHelpCentreLink = true)
            }

            else -> Unit
        }
        // Only a card that is now visible is announced; hiding it is silent.
        if (show) {
            disclaimerCard.announceContent()
        }
    }

    override fun showDisclaimer(disclaimer: String) {
        binding.alertCardDisclaimer.setAlertContent(disclaimer)
    }

    override fun finishScreen() {
        selection?.showErrorDialog(ResourceIds.payeeErrorTitle, ResourceIds.payeeErrorMessage)
    }

    override fun showBsbKeyboard() {
        binding.inputTextFieldAccountNumber.apply {
            inputState = InputState.ERROR
        }
    }

    override fun isBsbValid(): Boolean {
        return binding.inputTextFieldAccountNumber.inputState == InputState.ERROR
    }

    override fun setBsbErrorState() {
        binding.inputTextFieldBsb.inputState = InputState.ERROR
    }

    /**
     * Priority order: an alert type from the presenter's lookup response wins and carries the
     * confirmed payee name. Otherwise a payee argument with showViewWarning gives
     * PAYEE_LIST_NO_MATCH and also sets the bypass warning, and failing that showLookupWarning
     * gives PAYEE_LIST_COULD_NOT_BE_MATCHED. If none of these holds, or the host activity is not a
     * PayeeLookupAlertHost, nothing is set.
     */
    override fun showLookupAlert(lookupAlertType: LookupAlertType?) {
        val payeeFromArgs = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }

        val payeeLookupAlertHost = requireBaseActivity as? PayeeLookupAlertHost
        if (payeeLookupAlertHost != null) {
            if (presenter.getLookupResponse()?.getLookupAlertType() != null) {
                payeeLookupAlertHost.setPayeeLookupAlertType(
                    presenter.getLookupResponse()?.getLookupAlertType(),
                    presenter.getLookupResponse()?.confirmedData?.payeeName
                )
            } else if (payeeFromArgs?.showViewWarning == true) {
                payeeLookupAlertHost.setPayeeLookupAlertType(LookupAlertType.PAYEE_LIST_NO_MATCH)
                presenter.setBypassWarning(true)
            } else if (payeeFromArgs?.showLookupWarning == true) {
                payeeLookupAlertHost.setPayeeLookupAlertType(LookupAlertType.PAYEE_LIST_COULD_NOT_BE_MATCHED)
            }
        }
    }

    override fun hideLookupAlert() {
        binding.inputTextFieldAccountName.apply {
            inputState = InputState.ERROR
        }
    }

    override fun setLookupAlertVisibility(
        show: Boolean,
        lookupAlertType: LookupAlertType?,
        isAccountClosureFlow: Boolean
    ) {
        selection?.setLookupAlertVisible(show, lookupAlertType, isAccountClosureFlow)
    }

    override fun showConfirmation() {
        selection?.showEmptyState()
    }

    override fun showEftDetails(payee: Payee, eft: String?) {
        selection?.showPayeeWithEft(payee, eft)
    }

    override fun setAccountNumber(accountNumber: String) {
        binding.inputTextFieldAccountNumber.setInputText(accountNumber)
    }

    override fun navigateBack() {
        selection?.navigateBack()
    }

    override fun setBsbCode(bsbCode: String) {
        binding.inputTextFieldBsb.setInputText(bsbCode)
    }

    override fun setAccountNameHint(resId: Int) {
        selection?.showMessage(getString(resId))
    }

    /**
     * Hides sectionThree with GONE after starting the container transition; onViewCreated calls
     * this for the payees-and-billers flow.
     */
    override fun showLoadingIndicator() {
        clearErrors()
        binding.sectionThree.visibility = View.GONE
    }

    override fun hideKeyboard() {
        selection?.showLoading()
    }

    override fun isAccountNumberValid(): Boolean {
        return binding.inputTextFieldNickname.inputState == InputState.ERROR
    }

    override fun showAccountNumberError(errorMessage: String) {
        clearErrors()
        binding.inputTextFieldBsb.apply {
            setHelpTextLabel(errorMessage)
            inputState = InputState.ERROR
            setShowHelpTextLabel(true)
        }
    }

    /**
     * The EFT input layout and its error text share one visibility flag, which is why
     * isPayeeNameValid turns true after a call with true, as long as the ancestors are visible.
     */
    override fun setProgressVisibility(show: Boolean) {
        clearErrors()
        binding.eftInputLayout.setVisibleOrInvisible(show)
        binding.txtEftError.setVisibleOrInvisible(show)
    }

    override fun setLookupVisibility(show: Boolean, isAccountClosureFlow: Boolean) {
        selection?.setAccountClosureVisible(show, isAccountClosureFlow)
    }

    override val bsb: Gu.a_2<String>
        get() = bsbSubject

    override val accountName: Gu.a_2<String>
        get() = accountNameSubject

    /**
     * The presenter reads the account number field through this property, which returns
     * accountNumberSubject.
     */
    override val payIdInput: Gu.a_2<String>
        get() = accountNumberSubject

    /**
     * Returns textSubject, which the nickname field's listeners write to.
     */
    override val payeeNameInput: Gu.a_2<String>
        get() = textSubject

    override fun showSaveScreen() {
        selection?.dismissDialog()
    }

    /**
     * Changes no field state; the callers reset or set inputState and help labels themselves after
     * calling this.
     */
    fun clearErrors() {
        container.beginAutoTransition()
    }

    /**
     * requireArguments throws if the fragment was created without arguments, so instances are
     * expected to come from newInstance. A missing boolean key reads as false and a missing
     * "edit_action" reads as null. isAccountClosureFlow is false unless the context is a
     * PayeeLookupAlertHost that reports lookup alerts as enabled.
     */
    fun injectPresenter() {
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }
        val payeesAndBillersFlow = requireArguments().getBoolean("payees_and_billers_flow")
        val editAction = requireArguments().getString("edit_action")
        val isFromSwipeToEdit = requireArguments().getBoolean("from_swipe_to_edit")

        val isLookupAlertEnabled =
            (context as? PayeeLookupAlertHost)?.isLookupAlertEnabled() ?: false
        ComponentFactory.newBuilder()
            .setNetworkModule(requireBaseActivity.getAppComponent())
            .setModule(
                PayeeFlowFactory(
                    payee = payee,
                    isPayeesAndBillersFlow = payeesAndBillersFlow,
                    editAction = editAction,
                    isAccountClosureFlow = isLookupAlertEnabled,
                    isFromSwipeToEdit = isFromSwipeToEdit
                )
            )
            .build()
            .injectPayee(this)
    }

    /**
     * Builds the presenter before anything else runs. selection comes from the primary navigation
     * fragment, then the parent fragment, then the first fragment in the parent manager that is a
     * PayeeDetailsListener. If the candidate found is not a listener, the code falls back to
     * casting the context, and a failed cast is rethrown with a clearer message.
     */
    override fun onAttachToContext(context: Context) {
        injectPresenter()
        super.onAttachToContext(context)

        try {
            val parent =
                (parentFragmentManager.primaryNavigationFragment ?: parentFragment ?: parentFragmentManager.fragments
                    .firstOrNull { it is PayeeDetailsListener })

            selection = (parent as? PayeeDetailsListener) ?: (context as PayeeDetailsListener)
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " + PayeeDetailsListener::class.java.simpleName
            )
        }
    }

    /**
     * Order matters: the binding is inflated and its views tagged with BcCustomAttribute keys
     * through attachView, then setupInputFields wires the listeners, and bindPayee runs last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPayeeBinding.inflate(inflater, container, false)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_bsb_textfield, binding.inputTextFieldBsb)

        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_account_name_textfield,
            binding.inputTextFieldAccountName
        )

        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_account_number_textfield,
            binding.inputTextFieldAccountNumber
        )

        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_nickname_textfield, binding.inputTextFieldNickname)

        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_favourite_switch_button,
            binding.switchSaveFavourite
        )

        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_delete_button, binding.deletePayee)

        setupInputFields()
        // Every EFT text change is pushed into referenceSubject, which eftInput exposes.
        binding.inputText.addTextChangedListener(StringTextWatcher(referenceSubject))
        // Assigning filters replaces any filters already on the view, leaving only the length cap
        // taken from the eftMaxLength integer resource.
        binding.inputText.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(resources.getInteger(IntResIds.eftMaxLength)))
        binding.alertCardDisclaimer.apply {
            setAlertIcon(TypeEightIds.disclaimerIcon)
            setAlertHeader(getResourceString(ResourceIds.disclaimerTitle))
        }
        binding.inputTextFieldAccountName.apply {
            setHelpTextLabel(getString(ResourceIds.accountNameHelpText))
            // The account name help text is set in every case but shown only when
            // CONFIRMATION_OF_PAYEE is enabled.
            setShowHelpTextLabel(featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName))
        }
        bindPayee()
        return binding.root
    }

    /**
     * Undoes what onResume set up: the presenter is detached, both switch listeners are removed
     * and the focus listeners are cleared, so onResume can add them again without duplicates.
     */
    override fun onPause() {
        super.onPause()
        hideLookupAlert()
        presenter.onDetach()
        binding.switchTwo.setOnCheckedChangeListener(null)
        binding.switchSaveFavourite.setOnCheckedChangeListener(null)
        clearFocusListeners()
    }

    /**
     * The presenter is attached before any listener is registered, because every listener below
     * calls into it.
     */
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)

        binding.switchTwo.setOnCheckedChangeListener(this)

        // Favourite switch changes are stored in loadingSubject, which the restore step later in
        // this method reads when no payee argument gives a favourite value.
        binding.switchSaveFavourite.setOnCheckedChangeListener { _, isChecked ->

            loadingSubject.onNext(isChecked)

            presenter.onConfirmChanged(isChecked)
            binding.iconFavourite.setVisibleOrInvisible(isChecked)

            KeyboardHelper.hideKeyboardWithFlags(requireContext())
        }

        binding.inputTextFieldBsb.setOnFocusChangeListener { _, hasFocus ->
            presenter.onAccountNumberFocusChanged(hasFocus)
        }

        binding.inputTextFieldAccountName.setOnFocusChangeListener { _, hasFocus ->
            presenter.onBsbFocusChanged(hasFocus)
        }

        // nullIfBlank turns a blank value into null before it is passed to setInputText.
        binding.inputTextFieldBsb.setInputText(bsbSubject.A1()?.nullIfBlank())

        // The account name field is reset to DEFAULT on every resume, and its help text is shown
        // only when CONFIRMATION_OF_PAYEE is enabled.
        binding.inputTextFieldAccountName.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel(
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
                    getString(ResourceIds.accountNameHelpText)
                } else {
                    ""
                })
            setShowHelpTextLabel(featureFlagManager.isFeatureEnabled(
                FeatureFlag.CONFIRMATION_OF_PAYEE.flagName
            ))
        }

        binding.inputTextFieldAccountName.setInputText(accountNameSubject.A1()?.nullIfBlank())
        binding.inputTextFieldAccountNumber.setInputText(accountNumberSubject.A1()?.nullIfBlank())

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
            // If A1() on visibilitySubject yields null, the switch stays enabled.
            binding.switchSaveFavourite.isEnabled = visibilitySubject.A1() ?: true

            val payeeFromArgs = if (isAtLeastAndroid13()) {
                requireArguments().getSerializable("payee", Payee::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("payee") as? Payee
            }
            // The payee argument's favourite value wins; with none, the switch is checked only
            // when loadingSubject's A1() is true. The listener set above already exists, so a
            // change in checked state here also calls presenter.onConfirmChanged.
            binding.switchSaveFavourite.isChecked =
                payeeFromArgs?.favourite ?: (loadingSubject.A1() == true)

            binding.sectionOne.visibility = View.VISIBLE
            binding.inputTextFieldNickname.visibility = View.VISIBLE

            // A non-blank nickname in the payee argument takes priority over textSubject on each
            // resume. For example, a payee with nickname "Rent" sets "Rent" even if textSubject
            // holds something else.
            val tempNickname = payeeFromArgs?.nickname?.nullIfBlank() ?: textSubject.A1()
            if (tempNickname?.isNotEmpty() == true) {
                binding.inputTextFieldNickname.setInputText(tempNickname)
            }

            binding.inputTextFieldNickname.setOnTextValueChangedListener { text ->
                textSubject.onNext(text)
            }
            binding.inputTextFieldAccountName.setOnFocusChangeListener(accountNameFocusListener)
            binding.inputTextFieldNickname.setOnFocusChangeListener(nicknameFocusListener)
        } else {
            // With FAVOURITE_PAYEE disabled, the nickname field is GONE, so the Next action on the
            // account name field has nothing to move focus to.
            binding.sectionOne.visibility = View.GONE
            binding.inputTextFieldNickname.visibility = View.GONE
        }
    }

    /**
     * Reads arguments without requireArguments, so a null bundle skips this setup. Only in the
     * payees-and-billers flow is sectionThree hidden, and a delete button appears only when a
     * payee was passed; its click leads to onEditPayee.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val payeesAndBillersFlow = arguments?.getBoolean("payees_and_billers_flow")
        val payee = arguments?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("payee", Payee::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("payee") as? Payee
            }
        }
        if (payeesAndBillersFlow == true) {
            showLoadingIndicator()
            if (payee != null) {
                binding.deletePayee.setVisibleOrInvisible(true)
                binding.deletePayee.setOnClickListener { clickedView -> onEditPayee(payee, clickedView) }
            }
        }
    }

    private fun showHelpCentre(view: View) {
        val context = requireBaseActivity
        // The URL comes from a string resource and is opened through openLink on the host
        // activity.
        val url = getString(ResourceIds.helpCentreUrl)
        context.openLink(url)
    }

    /**
     * When the link is not wanted, only the label and the trailing icon flag are reset; the icon
     * id and any earlier click listener stay as they were.
     */
    private fun setupHelpCentreLink(disclaimerCard: MqAlert, showHelpCentreLink: Boolean) {
        if (showHelpCentreLink) {
            disclaimerCard.apply {
                button1Label = getResourceString(ResourceIds.helpCentreLinkLabel)
                button1TrailingIconId = TypeEightIds.helpCentreLinkIcon
                button1ShowTrailingIcon = true
                setButton1OnClickListener { view -> showHelpCentre(view) }
            }
        } else {
            disclaimerCard.apply {
                button1Label = null
                button1ShowTrailingIcon = false
            }
        }
    }

    /**
     * Bolds only the first case-insensitive match of keyword; if there is no match, the text is
     * returned unstyled. For example, with "Name: x y and others" and keyword "x y", the span
     * covers indices 6 to 9.
     */
    private fun CharSequence.highlightKeyword(keyword: String): CharSequence {
        val builder = SpannableString(this)
        val startIndex = indexOf(keyword, ignoreCase = true)
        if (startIndex >= 0) {
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    /**
     * Sets up the keyboard chain BSB → account number → account name → nickname, where Done hides
     * the keyboard. BSB and account number edits go through updateField and clear any error state;
     * clearing either field writes "" directly without calling updateField.
     */
    private fun setupInputFields() {
        val bsbField = binding.inputTextFieldBsb
        bsbField.apply {
            setOnTextValueChangedListener { text ->
                updateField(text, bsbSubject)
                setShowHelpTextLabel(false)
                inputState = InputState.DEFAULT
            }

            // Only the BSB clear action also notifies the presenter, through onBsbSubmitted;
            // clearing the account number does not.
            setOnClearInputClicked {
                bsbSubject.onNext("")
                setShowHelpTextLabel(false)
                inputState = InputState.DEFAULT
                presenter.onBsbSubmitted()
            }

            setOnPasteListener { pastedText ->
                presenter.onBsbPasted(pastedText)
            }

            imeAction = ImeAction.Next
            keyboardActions = KeyboardActions(onNext = { binding.inputTextFieldAccountNumber.triggerFocus() })
        }

        val accountNumberField = binding.inputTextFieldAccountNumber
        accountNumberField.apply {
            setOnTextValueChangedListener { text ->
                updateField(text, accountNumberSubject)
                setShowHelpTextLabel(false)
                inputState = InputState.DEFAULT
            }

            setOnClearInputClicked {
                accountNumberSubject.onNext("")
                setShowHelpTextLabel(false)
                inputState = InputState.DEFAULT
            }

            // A paste into the account number field is passed to presenter.onAccountNumberChanged,
            // not written to the subject here.
            setOnPasteListener { text -> presenter.onAccountNumberChanged(text) }

            imeAction = ImeAction.Next
            keyboardActions = KeyboardActions(onNext = { binding.inputTextFieldAccountName.triggerFocus() })
        }

        setupAccountNameField()

        val nicknameField = binding.inputTextFieldNickname
        nicknameField.apply {
            // Nickname edits go straight to textSubject without updateField, so they never hide
            // the lookup card.
            setOnTextValueChangedListener { text ->
                textSubject.onNext(text)
            }

            setOnClearInputClicked {
                textSubject.onNext("")
                inputState = InputState.DEFAULT
                setShowHelpTextLabel(false)
            }

            imeAction = ImeAction.Done
            keyboardActions = KeyboardActions(onDone = {
                KeyboardHelper.hideKeyboardWithFlags(requireContext())
            })
        }
    }

    /**
     * Caps the account name at 35 characters and runs validateAccountName on every text change.
     */
    private fun setupAccountNameField() {
        binding.inputTextFieldAccountName.apply {
            setMaxLength(35)

            setOnTextValueChangedListener { s ->
                validateAccountName(this, s)
            }

            // Clearing restores the help text that depends on the flag, but it does not hide the
            // lookup card, because it bypasses updateField.
            setOnClearInputClicked {
                accountNameSubject.onNext("")
                inputState = InputState.DEFAULT
                setHelpTextLabel(
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
                        getString(ResourceIds.accountNameHelpText)
                    } else {
                        ""
                    })
                setShowHelpTextLabel(featureFlagManager.isFeatureEnabled(
                    FeatureFlag.CONFIRMATION_OF_PAYEE.flagName
                ))
            }

            setOnPasteListener { pastedText ->
                onAccountNamePasted(pastedText)
            }

            imeAction = ImeAction.Next
            keyboardActions = KeyboardActions(onNext = {
                if (binding.inputTextFieldNickname.visibility == View.VISIBLE) binding.inputTextFieldNickname.triggerFocus()
            })
        }
    }

    /**
     * With CONFIRMATION_OF_PAYEE disabled, this resets the field instead of showing an error, so
     * length and invalid-character failures go unreported while typing.
     */
    private fun MqInputTextField.showHelpText(helpText: String) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
            inputState = InputState.ERROR
            setHelpTextLabel(helpText)
            setShowHelpTextLabel(true)
            announceForAccessibility(getHelpTextLabel())
        } else {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    /**
     * Always records the text through updateField before validating. An empty value is reported as
     * an error whatever the flag says. A field in the DEFAULT state that is still valid is not
     * touched, which keeps any help text set elsewhere.
     */
    private fun validateAccountName(field: MqInputTextField, text: String) {
        updateField(text, accountNameSubject)

        val result = accountNameValidator.validate(text)

        if (!result.isValid) {
            clearErrors()
            when (result.errorType) {
                AccountNameErrorType.LENGTH_EXCEEDED -> {
                    field.showHelpText(getString(ResourceIds.accountNameTooLongError))
                }

                AccountNameErrorType.INVALID_CHARACTERS -> {
                    field.showHelpText(getString(ResourceIds.accountNameInvalidCharactersError))
                }

                AccountNameErrorType.EMPTY_OR_NULL -> {
                    field.apply {
                        inputState = InputState.ERROR
                        setHelpTextLabel(getString(ResourceIds.accountNameRequiredError))
                        setShowHelpTextLabel(true)
                        announceForAccessibility(getHelpTextLabel())
                    }
                }

                else -> {
                    // For any other error type, inputState is left unchanged; only the label and
                    // the announcement are updated.
                    field.apply {
                        // Falls back to "Invalid input" when the validator gives no message.
                        setHelpTextLabel(result.errorMessage ?: "Invalid input")
                        setShowHelpTextLabel(true)
                        announceForAccessibility(getHelpTextLabel())
                    }
                }
            }
        } else if (field.inputState == InputState.ERROR) {
            clearErrors()

            field.inputState = InputState.DEFAULT
            field.setHelpTextLabel(
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
                    getString(ResourceIds.accountNameHelpText)
                } else {
                    ""
                })
            field.setShowHelpTextLabel(featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName))
        }
    }

    /**
     * Unlike typing, a paste reports every error type as ERROR whatever the flag says, and on
     * success it always resets the field, not only when it was in ERROR.
     */
    private fun onAccountNamePasted(pastedText: String) {
        val truncatedText = accountNameValidator.truncateToLength(pastedText)

        // The field is rewritten only when truncation actually shortened the paste, so a paste
        // within the limit leaves the text the field already holds.
        if (truncatedText != pastedText) {
            binding.inputTextFieldAccountName.setInputText(truncatedText)
        }

        // Writes to the subject directly instead of through updateField, so this path does not
        // hide the lookup card.
        accountNameSubject.onNext(truncatedText)

        val result = accountNameValidator.validate(truncatedText)
        val field = binding.inputTextFieldAccountName

        if (!result.isValid) {
            clearErrors()
            field.apply {
                inputState = InputState.ERROR
                setHelpTextLabel(when (result.errorType) {
                    AccountNameErrorType.LENGTH_EXCEEDED -> getString(ResourceIds.accountNameTooLongError)
                    AccountNameErrorType.INVALID_CHARACTERS -> getString(ResourceIds.accountNameInvalidCharactersError)
                    AccountNameErrorType.EMPTY_OR_NULL -> getString(ResourceIds.accountNameRequiredError)
                    else -> result.errorMessage ?: "Invalid input"
                })
                setShowHelpTextLabel(true)
                announceForAccessibility(getHelpTextLabel())
            }
        } else {
            clearErrors()

            field.apply {
                inputState = InputState.DEFAULT
                setHelpTextLabel(
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
                        getString(ResourceIds.accountNameHelpText)
                    } else {
                        ""
                    })
                setShowHelpTextLabel(featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName))
            }
        }
    }

    // Hides the lookup result once the field's value has changed
    private fun updateField(text: String, subject: Gu.a_2<String>) {
        // The previous value must be read before onNext. For example, "123" followed by "1234"
        // hides the lookup card, while the same text pushed twice leaves it visible.
        val previousText = subject.A1()
        subject.onNext(text)
        if (previousText != text) {
            binding.alertCardPayeeLookup.isVisible = false
        }
    }

    private fun clearFocusListeners() {
        // The cast selects the setOnFocusChangeListener overload that takes ((Boolean) -> Unit)?;
        // a bare null would not resolve to a single overload.
        binding.inputTextFieldBsb.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
        binding.inputTextFieldAccountName.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
        binding.inputTextFieldAccountNumber.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
        binding.inputTextFieldNickname.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
    }

    private fun onEditPayee(payee: Payee, view: View) {
        // Logs the event before handing the payee to selection.
        analytics.trackEventName("initiate_edit_delete_payee")
        selection?.showPayeeDetails(payee)
    }

    /**
     * The avatar and name are shown only when FAVOURITE_PAYEE is enabled and a payee argument
     * exists. The shown name prefers a non-blank nickname over effectiveAccountName, and the
     * favourite icon shows only when favourite is true, so a null favourite keeps it hidden.
     */
    private fun bindPayee() {
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName) && payee != null) {

            binding.payeeAvatar.setVisibleOrInvisible(true)
            binding.payeeButton.apply {
                setContentWithNickName(payee)
                setSize(TypeSevenIds.payeeAvatarSize)
                setBgColor(ColorRes.payeeAvatarBackground)
                setElevation(TypeSevenIds.payeeAvatarElevation)
                setInitialsStyleAttr(DimenIds.payeeAvatarInitialsStyle)
            }

            binding.iconFavourite.setVisibleOrInvisible(payee.favourite == true)
            binding.txtPayeeName.text =
                payee.nickname?.nullIfBlank() ?: payee.effectiveAccountName
            binding.txtPayeeName.setVisibleOrInvisible(true)
        } else {
            binding.payeeAvatar.setVisibleOrInvisible(false)
            binding.txtPayeeName.setVisibleOrInvisible(false)
        }
    }

    /**
     * Returns referenceSubject, which the TextWatcher on inputText fills from onCreateView
     * onwards.
     */
    override val eftInput: Gu.a_2<String>
        get() = referenceSubject

    fun clearInputFocus() {
        // Moves focus to the root view so that the input fields lose it, and then hides the soft
        // keyboard.
        binding.root.requestFocus()
        KeyboardHelper.hideKeyboardWithFlags(requireContext())
    }

    companion object Factory {

        /**
         * These keys must match the strings that injectPresenter, onViewCreated, onResume,
         * bindPayee and the lookup methods read. A null payee sends each reader down its branch
         * for no payee; for example, bindPayee hides the avatar.
         */
        fun newInstance(
            payee: Payee?,
            payeesAndBillersFlow: Boolean,
            editAction: String?,
            isFromSwipeToEdit: Boolean
        ): PayeeDetailsFragment {
            val fragment = PayeeDetailsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("payee", payee)
                putBoolean("payees_and_billers_flow", payeesAndBillersFlow)
                putBoolean("from_swipe_to_edit", isFromSwipeToEdit)
                putString("edit_action", editAction)
            }
            return fragment
        }
    }
}
