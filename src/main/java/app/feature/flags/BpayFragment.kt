/*
 * Runs the BPAY biller form (biller code, reference, nickname, save and favourite switches) as the
 * PayeeEditView of an injected BillerPresenter, passing user input to it and applying its calls to
 * the form. Arguments written by newInstance drive injection in onAttachToContext, the avatar in
 * onCreateView, the delete button in onViewCreated and the favourite state in onResume. Typed text
 * is pushed into subject fields that outlive the view binding, so onResume can refill the inputs
 * when the view is rebuilt. Switch, paste and focus listeners are attached in onResume and removed
 * in onPause, in step with presenter.onAttach and onDetach. Navigation, tabs and dialogs go
 * through selection, the PayeeDetailsView found at attach time.
 */
package app.feature.flags

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.dashboard.feature.FeatureFlag
import app.injection.ComponentFactory
import app.injection.PayeeFlowFactory
import app.payee.callbacks.PayeeDetailsView
import app.payee.view.PayeeEditView
import app.payee2.BillerPresenter
import app.res.ids2.DimenIds
import app.resources.color.ColorRes
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.resources5.TypeSevenIds
import app.resources5.ViewIds
import app.util2.isAtLeastAndroid13
import analytics2.Analytics
import analytics2.trackEventName
import au.com.valrevan.databinding.FragmentBpayBinding
import au.com.valrevan.repository.payee.model.Biller
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.beginAutoTransition
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import androidx.compose.ui.text.input.KeyboardType
import javax.inject.Inject
import mqui.compose.InputState
import payment.ui.PaymentTypeAdapter.PaymentTypeLabel
import app.core.nullIfBlank

class BpayFragment : FeatureFlagView(), PayeeEditView, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreateView; every member that reads binding must run after that and while the
     * view exists.
     */
    private var binding by viewLifecycleProperty<FragmentBpayBinding>()
    /**
     * Looked up through requireView on first access and then cached, so the first clearErrors call
     * must come after onCreateView has returned.
     */
    private val container by lazy { findContainer() }

    @Inject
    lateinit var presenter: BillerPresenter
    @Inject
    lateinit var analytics: Analytics

    /**
     * Starts as "" and is fed by the biller code field's text and clear listeners and by
     * populatePayee; getBillerCode hands it to the presenter, and onResume reads it back through
     * A1() to refill the field.
     */
    private val billerCodeSubject: Gu.a_2<String> = Gu.a_2.z1("")
    /**
     * Fed by the reference field's listeners and by populatePayee; onResume reads it back through
     * A1() to refill the reference field.
     */
    private val referenceSubject: Gu.a_2<String> = Gu.a_2.z1("")

    private fun findContainer(): ViewGroup {
        return requireView().findViewById(ViewIds.transitionContainer)
    }

    /**
     * The avatar, favourite icon and name appear only when the FAVOURITE_PAYEE flag is on and a
     * payee argument exists; with a null payee or the flag off, the avatar and name are hidden.
     */
    private fun setupPayeeAvatar() {
        // On Android 13 and later the typed getSerializable is used; older releases use the
        // untyped call with a safe cast, so a value of another type yields null instead of
        // throwing. The same pattern recurs wherever the payee argument is read.
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName) && payee != null){
            binding.payeeAvatar.setVisibleOrInvisible(true)
            binding.floatingButton.apply {
                setContentWithNickName(payee)
                setSize(TypeSevenIds.payeeAvatarSize)
                setBgColor(ColorRes.payeeAvatarBackground)
                setElevation(TypeSevenIds.payeeAvatarElevation.toFloat())
                setInitialsStyleAttr(DimenIds.payeeAvatarInitialsStyle)
            }
            // A null favourite counts as not favourite, so the icon stays hidden.
            binding.iconFavourite.setVisibleOrInvisible(payee.favourite ?: false)
            binding.txtBillerName.apply {
                // The nickname wins; for example a payee with nickname null and
                // effectiveAccountName "Water Co" shows "Water Co".
                text = payee.nickname ?: payee.effectiveAccountName
                setVisibleOrInvisible(true)
            }
        } else {
            binding.payeeAvatar.setVisibleOrInvisible(false)
            binding.txtBillerName.setVisibleOrInvisible(false)
        }
    }

    /**
     * Must run before presenter or analytics are touched; onAttachToContext calls it first.
     * requireArguments throws if no arguments were set, so the fragment has to be built through
     * newInstance.
     */
    fun injectDependencies() {
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("payee", Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("payee") as? Payee
        }
        val payeesAndBillersFlow = requireArguments().getBoolean("payees_and_billers_flow")
        val editAction = requireArguments().getString("edit_action")

        ComponentFactory.newBuilder()
            .setNetworkModule(getAppComponent(requireBaseActivity))
            .setModule(PayeeFlowFactory(payee, false, payeesAndBillersFlow, editAction, false, false))
            .build().injectBpay(this)
    }

    /**
     * Only starts an automatic transition on the container so the state and visibility changes
     * that callers make next are animated; it resets no field itself.
     */
    fun clearErrors() {
        container.beginAutoTransition()
    }

    override fun showBillerError(errorMessage: String) {
        clearErrors()
        with(binding.inputTextFieldCrn) {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
        }
    }

    override fun setPayeeName(name: String) {
       binding.txtBillerName.text = name
    }

    override fun clearForm() {
        binding.inputTextFieldBillerCode.inputState = InputState.ERROR
    }

    override fun hasUnsavedChanges(): Boolean {
        return binding.inputTextFieldBillerCode.inputState == InputState.ERROR
    }

    override fun finishScreen() {
        selection?.showErrorDialog(ResourceIds.finishDialogTitle, ResourceIds.finishDialogMessage)
    }

    override fun isEditMode(): Boolean {
        return binding.inputTextFieldCrn.inputState == InputState.ERROR
    }

    override fun showCrnInput() {
        binding.inputTextFieldCrn.inputState = InputState.ERROR
    }

    override fun showCrnError(errorMessage: String) {
        clearErrors()
        with(binding.inputTextFieldBillerCode) {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
        }
    }

    override fun setBillerCodeMaxLength(maxLength: Int) {
        binding.inputTextFieldBillerCode.setMaxLength(maxLength)
    }

    override fun showDisclaimer(disclaimer: String) {
        binding.alertCard.setAlertContent(disclaimer)
    }

    /**
     * Values go into the subjects as well as the fields, so a later onResume refill keeps them;
     * null values become "" in the subjects while the fields receive the nullable value as is.
     */
    override fun populatePayee(payeeToEdit: Payee) {
        binding.inputTextFieldBillerCode.setInputText(payeeToEdit.billerCode)
        billerCodeSubject.onNext(payeeToEdit.billerCode ?: "")
        referenceSubject.onNext(payeeToEdit.reference ?: "")
        binding.inputTextFieldCrn.setInputText(payeeToEdit.reference)
        textSubject.onNext(payeeToEdit.description ?: "")
        binding.inputTextFieldNickname.setInputText(payeeToEdit.description)
    }

    override fun showEditScreen() {
        selection?.selectTab(PaymentTypeLabel.BPAY.title, true)
    }

    override fun showPayeeDetails(payee: Payee) {
        selection?.showPayeeWithEft(payee, null)
    }

    /**
     * Returns the biller code field to its default state and hides its help text.
     */
    override fun hideKeyboard() {
        clearErrors()
        binding.inputTextFieldBillerCode.inputState = InputState.DEFAULT
        binding.inputTextFieldBillerCode.setHelpTextLabel("")
        binding.inputTextFieldBillerCode.setShowHelpTextLabel(false)
    }

    /**
     * Hides the save-payee section; onViewCreated calls it in the payees-and-billers flow.
     */
    override fun showLoadingIndicator() {
        clearErrors()
        binding.layoutSavePayee.visibility = View.GONE
    }

    override fun getBillerCode(): Gu.a_2<String> = billerCodeSubject

    override fun showBillerSelected(biller: Biller) {
        // The limit is raised to 50 first so the combined text is not cut by a shorter limit set
        // earlier through setBillerCodeMaxLength; for example code "123456" and short name "Water"
        // give "123456 (Water)", 14 characters.
        setBillerCodeMaxLength(50)
        binding.inputTextFieldBillerCode.setInputText("${biller.billerCode} (${biller.billerShortName})")
    }

    override fun resetBillerCode() {
        selection?.showMessage(getString(ResourceIds.resetBillerCodeMessage))
    }

    override fun getCrn(): Gu.a_2<String> = textSubject

    override fun setBillerCode(billerCode: String) {
        binding.inputTextFieldBillerCode.setInputText(billerCode)
    }

    override fun setCrn(crn: String) {
        binding.inputTextFieldCrn.setInputText(crn)
    }

    override fun showValidationError() {
        with(binding.inputTextFieldNickname) {
            inputState = InputState.ERROR
            // Nickname errors are shown on the nickname field and are cleared again by
            // showSuccessMessage, which the biller code text listener calls on every change.
            setHelpTextLabel(resources.getString(ResourceIds.nicknameInvalidError))
            setShowHelpTextLabel(true)
        }
    }

    override fun refreshPayees() {
        presenter.onBillerSubmitted()
    }

    override fun showSuccessMessage() {
        with(binding.inputTextFieldNickname) {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    override fun onAttachToContext(context: Context) {
        // Injection comes before the superclass call so the presenter and analytics exist for
        // anything that runs during attach.
        injectDependencies()
        super.onAttachToContext(context)
        try {
            // Primary navigation fragment, else the parent fragment, else the first sibling that is a callback.
            val parent = parentFragmentManager.primaryNavigationFragment
                ?: parentFragment
                ?: parentFragmentManager.fragments.firstOrNull { it is PayeeDetailsView }
            // The chain stops at the first non-null candidate: if a primary navigation fragment
            // exists but is not a PayeeDetailsView, the safe cast gives null and the host context
            // is used. A context that is not a PayeeDetailsView throws a ClassCastException, which
            // is rethrown with a message naming the interface.
            selection = parent as? PayeeDetailsView ?: context as PayeeDetailsView
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements"
                        + PayeeDetailsView::class.java.simpleName
            )
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // The favourite switch is usable only while the save switch is on; unchecking it also
        // fires the favourite listener set in onResume, so loadingSubject and the presenter see
        // false as well.
        visibilitySubject.onNext(isChecked)
        binding.switchSaveFavourite.isEnabled = isChecked
        if (!isChecked) {
            binding.switchSaveFavourite.isChecked = false
        }
        presenter.onCrnToggled(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is not attached here; the fragment manager adds it to the container.
        binding = FragmentBpayBinding.inflate(inflater, container, false)
        // Each input and switch is registered under its own custom attribute key right after
        // inflation, before any listener is set.
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_biller_code_textfield,
            binding.inputTextFieldBillerCode
        )
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_biller_ref_number_textfield,
            binding.inputTextFieldCrn
        )
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_save_new_type_switch,
            binding.switchSavePayee
        )
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_nickname_textfield,
            binding.inputTextFieldNickname
        )
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_favourite_switch_button,
            binding.switchSaveFavourite
        )

        // These biller code listeners are set once per view, not per resume, and are not removed
        // in onPause. Clearing pushes "" so the subject and the presenter agree that the field is
        // empty.
        binding.inputTextFieldBillerCode.apply {
            setOnTextValueChangedListener {
                billerCodeSubject.onNext(it)
                showSuccessMessage()
            }
            setOnClearInputClicked {
                billerCodeSubject.onNext("")
                binding.inputTextFieldBillerCode.setShowHelpTextLabel(false)
                binding.inputTextFieldBillerCode.inputState = InputState.DEFAULT
                presenter.onBillerSearchCleared()
            }
        }

        binding.inputTextFieldCrn.apply {
            // onResume sets the same text listener again on this field.
            setOnTextValueChangedListener { referenceSubject.onNext(it) }
            setOnClearInputClicked {
                referenceSubject.onNext("")
                binding.inputTextFieldCrn.setShowHelpTextLabel(false)
                binding.inputTextFieldCrn.inputState = InputState.DEFAULT
            }
        }

        binding.alertCard.apply {
            setAlertIcon(TypeEightIds.alertIcon)
            setAlertHeader(getResourceString(ResourceIds.bpayAlertTitle))
        }

        // Needs binding, so it runs only after the inflate call above.
        setupPayeeAvatar()
        
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Detaching and removing the listeners here pairs with onResume re-adding them, so each
        // resume attaches exactly one set.
        presenter.onDetach()
        binding.switchSavePayee.setOnCheckedChangeListener(null)
        binding.switchSaveFavourite.setOnCheckedChangeListener(null)
        // The cast selects the field's own focus listener overload.
        binding.inputTextFieldBillerCode.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
        binding.inputTextFieldBillerCode.setOnPasteListener(null)
        binding.inputTextFieldCrn.setOnPasteListener(null)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        binding.switchSavePayee.setOnCheckedChangeListener(this)

        // The favourite choice is kept in loadingSubject so onResume can restore it when there is
        // no payee argument.
        binding.switchSaveFavourite.setOnCheckedChangeListener { _, isChecked ->
            loadingSubject.onNext(isChecked)
            presenter.onSavedBillerToggled(isChecked)
            binding.iconFavourite.setVisibleOrInvisible(isChecked)
        }

        binding.inputTextFieldBillerCode.setOnFocusChangeListener { _, hasFocus ->
            presenter.onBillerCodeFocusChanged(hasFocus)
        }

        binding.inputTextFieldBillerCode.setOnPasteListener { presenter.onBillerCodeChanged(it) }
        binding.inputTextFieldCrn.setOnPasteListener { presenter.onCrnChanged(it) }

        binding.inputTextFieldCrn.setOnTextValueChangedListener {
            referenceSubject.onNext(it)
        }
        binding.inputTextFieldNickname.setOnTextValueChangedListener {
            textSubject.onNext(it)
        }
        binding.inputTextFieldNickname.setOnClearInputClicked {
            textSubject.onNext("")
            binding.inputTextFieldNickname.inputState = InputState.DEFAULT
            binding.inputTextFieldNickname.setShowHelpTextLabel(false)
        }

        // The nickname row and favourite switch exist only behind the FAVOURITE_PAYEE flag; with
        // the flag off the whole row is hidden.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
            val payee = if (isAtLeastAndroid13()) {
                requireArguments().getSerializable("payee", Payee::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("payee") as? Payee
            }
            binding.switchSaveFavourite.apply {
                isEnabled = true
                // The payee's own flag wins, then the last value pushed into loadingSubject, then
                // false; for a new payee after the user turned favourite on, this gives true. The
                // listener is already attached, so a change here also reaches the presenter.
                isChecked = payee?.favourite ?: loadingSubject.A1() ?: false
            }
            binding.layoutFavouritePayee.visibility = View.VISIBLE
            binding.inputTextFieldNickname.setOnFocusChangeListener { _, hasFocus ->
                presenter.onCrnFocusChanged(hasFocus)
            }
            binding.inputTextFieldNickname.keyboardType = KeyboardType.Text
            // A blank description counts as missing, so the nickname falls back to the last text
            // pushed into textSubject.
            binding.inputTextFieldNickname.setInputText(payee?.description.nullIfBlank() ?: textSubject.A1())
        } else {
            binding.layoutFavouritePayee.visibility = View.GONE
        }

        // nullIfBlank turns the "" held after a clear into null before it is passed to the field.
        binding.inputTextFieldBillerCode.setInputText(billerCodeSubject.A1()?.nullIfBlank())
        binding.inputTextFieldCrn.setInputText(referenceSubject.A1()?.nullIfBlank())
        binding.inputTextFieldNickname.setInputText(textSubject.A1()?.nullIfBlank())
        // The listener from above is already in place, so a change here runs onCheckedChanged and
        // re-syncs the favourite switch and the presenter.
        binding.switchSavePayee.isChecked = visibilitySubject.A1() ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean returns false for a missing key, and null arguments give null, so the == true
        // check treats both as outside that flow.
        val isEditMode = arguments?.getBoolean(
            "payees_and_billers_flow"
        )
        val payee = arguments?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("payee", Payee::class.java)

            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("payee") as? Payee
            }
        }
        if (isEditMode == true) {
            showLoadingIndicator()
            // The delete button appears only when a payee was passed in; tapping it logs the event
            // and opens that payee's details through selection.
            payee?.let {
                binding.deletePayee.apply {
                    setVisibleOrInvisible(true)
                    setOnClickListener {
                        analytics.trackEventName("initiate_edit_delete_biller")
                        selection?.showPayeeDetails(payee)
                    }
                }
            }
        }
    }

    override fun isCrnValid(): Boolean {
        return binding.inputTextFieldNickname.inputState == InputState.ERROR
    }

    override fun getPayeeNickname(): Gu.a_2<String> {
        return referenceSubject
    }

    override fun navigateBack() {
        selection?.navigateBack()
    }

    override fun showPayeeSaved(payee: Payee) {
        selection?.onPayeeSelected(payee)
    }

    override fun showConfirmation() {
        selection?.showEmptyState()
    }

    override fun disableSaveButton() {
        clearErrors()
        with(binding.inputTextFieldCrn) {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    override fun enableSaveButton() {
        val payee = arguments?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("payee", Payee::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("payee") as? Payee
            }
        }
        // The second argument is true only when a payee argument exists, unlike showEditScreen,
        // which always passes true.
        selection?.selectTab(PaymentTypeLabel.BPAY.title, payee != null)
    }

    override fun selectBiller(billerCode: String) {
        binding.inputTextFieldBillerCode.setInputText(billerCode)
    }

    // Members of PayeeEditView that BillerEditPresenter calls, done through the form's own members

    override fun lockBillerCode() {
        // Disabling the field blocks any further biller code input, though its subject keeps the
        // last value.
        binding.inputTextFieldBillerCode.isEnabled = false
    }

    override fun showEditTitle() = showEditScreen()

    override fun showSaveChangesButton() {
        selection?.setSaveEnabled(true)
    }

    override fun hideBillerSearch() {
        // Removes the clear-button handler set in onCreateView, so clearing no longer resets the
        // subject or calls onBillerSearchCleared.
        binding.inputTextFieldBillerCode.setOnClearInputClicked(null)
    }

    /**
     * Ends in selection's empty state through showConfirmation.
     */
    override fun hideLoading() = showConfirmation()

    /**
     * Reuses showBillerError with the biller_already_exists string; the payee parameter is not
     * read.
     */
    override fun showPayeeAlreadyExists(payee: Payee) =
        showBillerError(getString(au.com.valrevan.R.string.biller_already_exists))

    /**
     * Shows the finish dialog through finishScreen.
     */
    override fun showGenericError() = finishScreen()

    companion object {
        // The keys written here must match the ones read in injectDependencies, onViewCreated,
        // onResume and the other argument reads; a null payee is stored as null, and every read
        // then takes the no-payee branch.
        fun newInstance(payee: Payee?, payeesAndBillersFlow: Boolean, editAction: String?): BpayFragment {
            return BpayFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("payee", payee)
                    putBoolean("payees_and_billers_flow", payeesAndBillersFlow)
                    putString("edit_action", editAction)
                }
            }
        }
    }
}
