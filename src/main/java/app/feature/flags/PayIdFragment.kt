/*
 * Hosts the PayID entry form and acts as the PayIdView that PayIdPresenter2 drives. On attach it
 * builds its injection component from the arguments Bundle and finds a PayeeDetailsView host,
 * stored in selection, which handles navigation, tabs and dialogs. In onResume it wires the PayID
 * field, nickname field and two switches to the presenter, and onPause undoes that wiring. Typed
 * text flows into payIdSubject and textSubject, which the presenter reads through getPayId,
 * getPayeeName and nicknameText. The presenter answers through the view methods, which show the
 * looked-up payee, errors, or a bottom sheet to choose between several registrations.
 */
package app.feature.flags

import analytics2.Analytics
import analytics2.trackEventName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.dashboard.feature.FeatureFlag
import app.injection.ComponentFactory
import app.injection.PayeeFlowFactory
import app.payee.callbacks.DefaultSelectPayIdClickListener
import app.payee.callbacks.PayeeDetailsView
import app.payee.view.PayIdView
import app.payee2.PayIdPresenter2
import app.res.ids2.DimenIds
import app.resources.color.ColorRes
import app.resources5.R
import app.sheet.BottomSheetController
import app.util2.isAtLeastAndroid13
import app.util3.KeyboardHelper
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import ap.ClickTracer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.databinding.FragmentPayIdBinding
import au.com.valrevan.payeev2.view.activity.SelectPayIdFromContactsActivity
import au.com.valrevan.payeev2.view.item.SelectPayIdItem
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import javax.inject.Inject
import mqui.compose.InputState
import payid.toDisplayName
import payment.ui.PaymentTypeAdapter
import app.core.nullIfBlank

/**
 * Serves as the view for PayIdPresenter2 and as the checked-change listener of the save-payee
 * switch. The presenter and analytics fields are filled by injectDependencies, which runs at the
 * start of onAttachToContext.
 */
class PayIdFragment : FeatureFlagView(), PayIdView,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Attached in onResume and detached in onPause, so presenter callbacks into this view are
     * expected only between those two points.
     */
    @Inject
    lateinit var presenter: PayIdPresenter2

    @Inject
    lateinit var analytics: Analytics

    /**
     * Bound to the view lifecycle, so every method that reads binding needs a live view: from
     * onCreateView until the view is destroyed.
     */
    private var binding by viewLifecycleProperty<FragmentPayIdBinding>()
    /**
     * requireView() throws if this is read while there is no view.
     */
    private val transitionContainer: ViewGroup get() = requireView().findViewById(R.id.transition_container)
    /**
     * Looked up in the current view on each read. If there is no view, the result is null.
     */
    private val noPayIdView: View? get() = view?.findViewById(R.id.no_pay_id_view)
    /**
     * One controller is reused for every sheet. showBottomSheet, isPayeeListShown and
     * hidePayeeList all go through this instance.
     */
    private val bottomSheetController = BottomSheetController()
    /**
     * Starts with an empty string and is fed by onPayIdTextChanged, onPayIdCleared and setPayId.
     * The presenter reads it through getPayId.
     */
    private val payIdSubject: Gu.a_2<String> = Gu.a_2.z1("")

    /**
     * Injection comes first and reads requireArguments(), which throws when no arguments are set,
     * so the fragment has to be created through newInstance or be given an equivalent Bundle.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies()
        super.onAttachToContext(context)
        try {
            // Primary navigation fragment, else parent fragment, else the first listener fragment; falls back to the context
            val candidate = (parentFragmentManager.primaryNavigationFragment as? PayeeDetailsView)
                ?: (parentFragment as? PayeeDetailsView)
                ?: parentFragmentManager.fragments
                    .firstOrNull { it is PayeeDetailsView }

            // If no fragment matches, the hosting context is cast. A context that is not a
            // PayeeDetailsView throws here, and the catch below rethrows with a message that names
            // the required interface.
            selection = candidate as? PayeeDetailsView ?: context as PayeeDetailsView
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                        PayeeDetailsView::class.java.simpleName
            )
        }
    }

    /**
     * Logs the edit/delete analytics event, then asks the host to show that payee's details.
     */
    private fun deletePayeeClicked(payee: Payee, view: View) {
        analytics.trackEventName(
            eventName = "initiate_edit_delete_payid",
        )
        selection?.showPayeeDetails(payee)
    }

    /**
     * Builds a new component from the app component plus a PayeeFlowFactory seeded from the
     * arguments. The payee is null when newInstance was given null.
     */
    fun injectDependencies() {
        // The typed getSerializable overload exists from Android 13. Older versions use the
        // deprecated untyped call with a safe cast, so a stored value of another type yields null
        // instead of throwing.
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(PAYEE_ARGUMENT_KEY, Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(PAYEE_ARGUMENT_KEY) as? Payee
        }
        // A missing boolean reads as false and a missing edit action reads as null.
        val paymentFlow = requireArguments().getBoolean(PAYMENT_FLOW_ARGUMENT_KEY)
        val fromPayeesAndBillers = requireArguments().getBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY)
        val editAction = requireArguments().getString(EDIT_ACTION_ARGUMENT_KEY)
        ComponentFactory
            .newBuilder()
            .setNetworkModule(requireBaseActivity.getAppComponent())
            .setModule(PayeeFlowFactory(payee, paymentFlow, fromPayeesAndBillers, editAction, false))
            .build().injectPayId(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPayIdBinding.inflate(inflater, container, false)

        // Registers the PayID field and both switches with MeltaTecSdk under fixed attribute keys,
        // once per created view.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_payid_textfield, binding.inputTextFieldPayId)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_save_new_type_switch, binding.switchSavePayee)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_favourite_switch_button, binding.switchSaveFavourite)

        binding.alertCard.setAlertIcon(R.drawable.dot)
        binding.alertCard.setAlertHeader(getResourceString(R.string.alert_header_text))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comparing with true treats null arguments as not being in the payees-and-billers flow,
        // so the save switch stays shown.
        if (arguments?.getBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY) == true) {
            binding.layoutSaveSwitch.visibility = View.GONE
        }
    }

    /**
     * Mirrors onResume. The presenter is detached, then the switch and focus listeners are
     * removed, so later view changes do not reach the presenter.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        binding.switchSavePayee.setOnCheckedChangeListener(null)
        binding.switchSaveFavourite.setOnCheckedChangeListener(null)
        // The cast to the function type picks which setOnFocusChangeListener overload receives the
        // null.
        binding.inputTextFieldPayId.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
        binding.inputTextFieldNickname.setOnFocusChangeListener(null as ((Boolean) -> Unit)?)
    }

    /**
     * In edit mode the PayID field is reset, its help label is hidden and it is filled with the
     * payee's PayID. section3 is hidden in both modes.
     */
    override fun populatePayId(payIdPayee: Payee, edit: Boolean) {
        if (edit) {
            with(binding.inputTextFieldPayId) {
                inputState = InputState.DEFAULT
                setHelpTextLabel("")
                setShowHelpTextLabel(false)
                setInputText(payIdPayee.payId)
            }
        }
        binding.section3.visibility = View.GONE
    }

    override fun getPayId(): Gu.a_2<String> = payIdSubject

    /**
     * getPayeeName and nicknameText return the same textSubject, so payee name and nickname share
     * one stream.
     */
    override fun getPayeeName(): Gu.a_2<String> = textSubject

    override fun nicknameText(): Gu.a_2<String> {
        return textSubject
    }

    /**
     * Listeners are set again on every resume, matching their removal in onPause.
     * presenter.onAttach runs after the PayID text and clear listeners are in place.
     */
    override fun onResume() {
        super.onResume()
        binding.inputTextFieldPayId.setOnTextValueChangedListener { onPayIdTextChanged(it) }
        binding.inputTextFieldPayId.setOnClearInputClicked { onPayIdCleared() }
        presenter.onAttach(this)
        binding.switchSavePayee.setOnCheckedChangeListener(this)
        binding.switchSaveFavourite.setOnCheckedChangeListener { buttonView, isChecked ->
            onFavouriteSwitchChanged(
                buttonView,
                isChecked
            )
        }

        binding.inputTextFieldPayId.setOnFocusChangeListener { view, isFocused ->
            onPayIdFocusChange(view, isFocused)
        }

        binding.inputTextFieldPayId.setOnTailingIconClicked {
            onTrailingIconClicked()
        }

        binding.inputTextFieldPayId.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel(getString(R.string.pay_id_help_text))
            setShowHelpTextLabel(true)
        }

        // With the favourite flag off, section1 is hidden and no nickname listeners are attached.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
            binding.switchSaveFavourite.isEnabled = true
            val payIdPayee = if (isAtLeastAndroid13()) {
                requireArguments().getSerializable(PAYEE_ARGUMENT_KEY, Payee::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(PAYEE_ARGUMENT_KEY) as? Payee
            }
            // Uses the payee's favourite flag first, then the last loadingSubject value, then
            // false. For example, with no payee argument and loadingSubject holding true, the
            // switch is checked. The favourite listener is already set at this point, so a change
            // in state here also runs onFavouriteSwitchChanged.
            binding.switchSaveFavourite.isChecked =
                payIdPayee?.favourite ?: loadingSubject.value ?: false

            binding.inputTextFieldNickname.setOnTextValueChangedListener {
                onNicknameTextChanged(
                    it
                )
            }
            binding.inputTextFieldNickname.setOnClearInputClicked { onNicknameCleared() }

            binding.inputTextFieldNickname.setOnFocusChangeListener { view, isFocused ->
                onNicknameFocusChange(
                    view,
                    isFocused
                )
            }

            // The payee's nickname is used unless nullIfBlank turns it into null, in which case
            // the current textSubject value is tried. The result fills both the footer label and
            // the nickname field.
            val nickname = payIdPayee?.nickname.nullIfBlank() ?: textSubject.value.nullIfBlank()
            binding.labelFourth.text = nickname
            binding.inputTextFieldNickname.setInputText(nickname)
            binding.section1.visibility = View.VISIBLE
            // The delete control is shown only when the nickname field is visible, in the
            // payees-and-billers flow, with a payee passed in the arguments.
            if (binding.inputTextFieldNickname.isVisible &&
                arguments?.getBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY) == true && payIdPayee != null
            ) {
                binding.deletePayee.visibility = View.VISIBLE
            }
        } else {
            binding.section1.visibility = View.GONE
        }
    }

    /**
     * Runs on every text change, so the subject always holds the field's latest text.
     */
    private fun onPayIdTextChanged(s: String) {
        payIdSubject.onNext(s)
    }

    private fun onNicknameTextChanged(s: String) {
        textSubject.onNext(s)
    }

    /**
     * Handles the result of the contacts picker started by showPayIdSearch. Only a result with
     * this request code, non-null data and a "detail" string extra reaches the presenter;
     * everything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && data != null) {
            data.extras?.getString("detail")?.let {
                presenter.onPayIdChanged(it)
            }
        }
    }

    override fun showRemoveConfirmation() {
        beginLayoutTransition()
        // Shows the same view that showNoPayIdError hides, with an animated transition.
        noPayIdView?.setVisible()
    }

    override fun clearPayIdInput() {
        // Only the field's state changes here; its text is left as it is.
        binding.inputTextFieldPayId.inputState = InputState.ERROR
    }

    /**
     * Returns the form to its state before a lookup: it hides the result sections, empties the
     * labels, restores the help text and asks the host to select the PayID tab with false.
     * showPayIdPayee passes true.
     */
    override fun clearBottomSheet() {
        beginLayoutTransition()
        binding.footer.visibility = View.GONE
        binding.labelFourth.visibility = View.GONE
        binding.section3.visibility = View.GONE
        binding.labelFirst.text = ""
        binding.labelSecond.text = ""
        binding.inputTextFieldNickname.visibility = View.GONE
        binding.deletePayee.visibility = View.GONE
        binding.inputTextFieldPayId.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel(getString(R.string.pay_id_help_text))
            setShowHelpTextLabel(true)
        }
        selection?.selectTab(PaymentTypeAdapter.PaymentTypeLabel.PAYID.title, false)
    }

    /**
     * Pushes the save-payee state to visibilitySubject and enables the favourite switch only while
     * saving is on. Unchecking save also unchecks favourite, which runs
     * onFavouriteSwitchChanged(false) before presenter.onFavouriteChanged(false).
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        visibilitySubject.onNext(isChecked)
        binding.switchSaveFavourite.isEnabled = isChecked
        if (!isChecked) {
            binding.switchSaveFavourite.isChecked = false
        }
        presenter.onFavouriteChanged(isChecked)
    }

    private fun beginLayoutTransition() {
        // Animates the next layout changes inside the transition container. That container is read
        // through requireView, so this needs a live view.
        transitionContainer.beginAutoTransition()
    }

    override fun showPayIdErrorMessage(errorMessage: String) {
        beginLayoutTransition()
        binding.inputTextFieldPayId.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(errorMessage)
            setShowHelpTextLabel(true)
        }
    }

    override fun showDisclaimer(disclaimer: String) {
        binding.alertCard.setAlertContent(disclaimer)
    }

    override fun showConfirmation() {
        selection?.showEmptyState()
    }

    override fun showFormattedPayId(formattedPayId: String) {
        binding.inputTextFieldPayId.setInputText(formattedPayId)
    }

    /**
     * Hides the soft keyboard for the PayID field, then drops the field's focus.
     */
    override fun showPayIdKeyboard() {
        KeyboardHelper.hideKeyboard(
            requireBaseActivity,
            binding.inputTextFieldPayId
        )
        binding.inputTextFieldPayId.clearFocus()
    }

    override fun showEditScreen() {
        selection?.dismissDialog()
    }

    override fun showBottomSheet(sheetModelList: ArrayList<BaseItem<*, *>>) {
        // Title and subtitle are fixed strings. Choosing an item closes the sheet before the payee
        // is passed to the presenter.
        bottomSheetController.show(
            requireBaseActivity,
            title = "This PayID has multiple registrations",
            subtitle = "Please select the one you want below",
            sheetModelList = sheetModelList,
            topLeftImageId = R.drawable.pay_id_sheet_icon,
            onItemClickListener = object : DefaultSelectPayIdClickListener() {
                override fun onPayeeSelected(payee: Payee) {
                    bottomSheetController.dismissSheet()
                    presenter.onPayeeSelected(payee)
                }
            },
        )
    }

    override fun showPayIdPayee(payIdPayee: Payee) {
        // A non-empty nickname in textSubject is copied onto the payee object itself, so
        // updateFavouriteSection labels it with that nickname. For example, typing "Rent" makes
        // labelFourth show "Rent". If nothing is typed, it falls back to the payee's nickname or
        // its payIdName.
        if (textSubject.value.isNullOrEmpty().not()) {
            payIdPayee.nickname = textSubject.value as String
        }
        binding.inputTextFieldPayId.setInputText(payIdPayee.payId)
        binding.labelFirst.text = payIdPayee.payIdName
        binding.labelSecond.text = payIdPayee.payIdType.toDisplayName()

        updateFavouriteSection(payIdPayee)
        binding.section3.visibility = View.VISIBLE
        binding.inputTextFieldPayId.setShowHelpTextLabel(false)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
            binding.inputTextFieldNickname.visibility = View.VISIBLE
            binding.section1.visibility = View.VISIBLE
        } else {
            binding.inputTextFieldNickname.visibility = View.GONE
            binding.section1.visibility = View.GONE
        }

        val fromPayeesAndBillers = arguments?.getBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY) ?: false
        val payee = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(PAYEE_ARGUMENT_KEY, Payee::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(PAYEE_ARGUMENT_KEY) as? Payee
        }

        // The delete control and its click handler are set only in the payees-and-billers flow
        // with a payee argument. The handler uses the argument payee, not the payee being
        // displayed.
        if (fromPayeesAndBillers && payee != null) {
            binding.deletePayee.setVisibleOrInvisible(true)
            binding.deletePayee.setOnClickListener {
                onDeletePayeeClicked(payee, it)
            }
        }
        selection?.selectTab(PaymentTypeAdapter.PaymentTypeLabel.PAYID.title, true)
    }

    /**
     * Restores the PayID field's default help text with an animation. The sheet itself is closed
     * by onPayeeSelected or hidePayeeList.
     */
    override fun hideBottomSheet() {
        beginLayoutTransition()
        binding.inputTextFieldPayId.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel(getString(R.string.pay_id_help_text))
            setShowHelpTextLabel(true)
        }
    }

    fun updateSaveSwitchVisibility() {
        val fromPayeesAndBillers = arguments?.getBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY) ?: false
        // The save switch is visible only outside the payees-and-billers flow.
        binding.layoutSaveSwitch.setVisibleOrInvisible(!fromPayeesAndBillers)
    }

    /**
     * The footer appears only when both the feature flag and presenter.isFavouriteEnabled() are
     * true. The favourite icon follows the favourite switch's current checked state.
     */
    private fun updateFavouriteSection(payIdPayee: Payee) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName) &&
            presenter.isFavouriteEnabled()
        ) {
            binding.footer.visibility = View.VISIBLE
            binding.payeeButton.apply {
                setContentWithNickName(payIdPayee)
                setSize(R.dimen.payee_avatar_size)
                setBgColor(ColorRes.payeeBackground)
                setElevation(R.dimen.payee_avatar_elevation)
                setInitialsStyleAttr(DimenIds.payeeAvatarInitialsStyle)
            }
            binding.iconFavourite.setVisibleOrInvisible(binding.switchSaveFavourite.isChecked)
            binding.labelFourth.visibility = View.VISIBLE
            binding.labelFourth.text = payIdPayee.nickname ?: payIdPayee.payIdName
        } else {
            binding.footer.visibility = View.GONE
            binding.labelFourth.visibility = View.GONE
        }
    }

    private fun onNicknameFocusChange(view: View, hasFocus: Boolean) {
        presenter.onPayIdFocusChanged(hasFocus)
    }

    /**
     * The value pushed to loadingSubject is what onResume falls back to when there is no payee
     * argument, so the switch state can be restored on a later resume.
     */
    private fun onFavouriteSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        loadingSubject.onNext(isChecked)
        presenter.onFavouriteToggled(isChecked)
        binding.iconFavourite.setVisibleOrInvisible(isChecked)
    }

    private fun onTrailingIconClicked() {
        presenter.onSaveClicked()
    }

    private fun onPayIdFocusChange(view: View, isFocused: Boolean) {
        presenter.onNicknameFocusChanged(isFocused)
    }

    /**
     * ClickTracer.end is in finally, so it runs even when the handler throws.
     */
    private fun onDeletePayeeClicked(payee: Payee, view: View) {
        ClickTracer.begin(view)
        try {
            deletePayeeClicked(payee, view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Clears the stored and shown nickname, then showSuccessMessage removes any help or error text
     * from the field.
     */
    private fun onNicknameCleared() {
        textSubject.onNext("")
        binding.inputTextFieldNickname.apply {
            inputState = InputState.DEFAULT
            setInputText("")
        }
        showSuccessMessage()
    }

    /**
     * Order: empty the subject, reset the field, ask the presenter to search, then reset the rest
     * of the form through clearBottomSheet.
     */
    private fun onPayIdCleared() {
        payIdSubject.onNext("")
        binding.inputTextFieldPayId.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel(getString(R.string.pay_id_help_text))
            setShowHelpTextLabel(true)
        }
        presenter.onSearchPayId()
        clearBottomSheet()
    }

    override fun showPayIdSearch() {
        val intent = SelectPayIdFromContactsActivity
            .newIntent(requireBaseActivity)
        // Launched with REQUEST_CODE; the picked value comes back through onActivityResult.
        activityLauncher.startActivityForResultFromFragment(
            this,
            intent,
            REQUEST_CODE
        )
    }

    override fun showPayeeDetails(payee: Payee) {
        selection?.showPayeeWithEft(payee, null)
    }

    override fun showSuccessMessage() {
        binding.inputTextFieldNickname.apply {
            inputState = InputState.DEFAULT
            setHelpTextLabel("")
            setShowHelpTextLabel(false)
        }
    }

    override fun showValidationError() {
        binding.inputTextFieldNickname.apply {
            inputState = InputState.ERROR
            setHelpTextLabel(resources.getString(R.string.pay_id_validation_error))
            setShowHelpTextLabel(true)
        }
    }

    /**
     * While the listener is attached, setting the switch to a new state also runs
     * onCheckedChanged, which calls presenter.onFavouriteChanged again with the same value.
     * hideProgress below behaves the same way with false.
     */
    override fun showEmptyState() {
        presenter.onFavouriteChanged(true)
        binding.switchSavePayee.isChecked = true
    }

    override fun hideProgress() {
        presenter.onFavouriteChanged(false)
        binding.switchSavePayee.isChecked = false
    }

    override fun navigateBack() {
        selection?.navigateBack()
    }

    override fun showNoPayIdError() {
        beginLayoutTransition()
        noPayIdView?.setGone()
    }

    override fun isPayIdValid(): Boolean {
        // Returns true when the PayID field is in the ERROR state.
        return binding.inputTextFieldPayId.inputState == InputState.ERROR
    }

    override fun finishScreen() {
        selection?.showErrorDialog(R.string.error_dialog_title, R.string.error_dialog_message)
    }

    override fun setTitle(title: String) {
        selection?.showMessage(title)
    }

    override fun refreshPayees() {
        presenter.onRetryLookup()
    }

    override fun setPayeeName(payeeName: String) {
        binding.labelFourth.text = payeeName
        binding.payeeButton.setInitials(payeeName)
        binding.payeeButton.setBgColor(ColorRes.payeeBackground)
    }

    override fun hasPayIdText(): Boolean {
        // Returns true when the nickname field is in the ERROR state.
        return binding.inputTextFieldNickname.inputState == InputState.ERROR
    }

    /**
     * Hides the save switch, the favourite section and the delete control together.
     */
    override fun showLoadingIndicator() {
        binding.layoutSaveSwitch.visibility = View.GONE
        binding.section1.visibility = View.GONE
        binding.deletePayee.visibility = View.GONE
    }

    // Members of PayIdView that the form had no body for, done through the form's own members

    override fun enableContinue() {
        selection?.setSaveEnabled(true)
    }

    override fun showLoading() = navigateBack()

    override fun hideLoading() = showConfirmation()

    override fun showPayIdError(message: String) = showPayIdErrorMessage(message)

    override fun clearPayIdError() = hideBottomSheet()

    override fun showGenericError() = finishScreen()

    /**
     * Reads the shared controller, so this reflects whichever sheet showBottomSheet last opened.
     */
    override fun isPayeeListShown(): Boolean = bottomSheetController.isSheetShowing

    /**
     * Copies into an ArrayList because showBottomSheet takes ArrayList<BaseItem<*, *>>.
     */
    override fun showPayeeList(items: List<SelectPayIdItem>) = showBottomSheet(ArrayList(items))

    override fun hidePayeeList() = bottomSheetController.dismissSheet()

    override fun promptPayeeSelection() = showPayIdErrorMessage(getString(R.string.pay_id_select_prompt))

    override fun showSelectedPayee(payee: Payee) = showPayIdPayee(payee)

    override fun clearSelectedPayee() = clearBottomSheet()

    /**
     * Updates the stream the presenter reads as well as the field's text, keeping the two in line.
     */
    override fun setPayId(payId: String) {
        payIdSubject.onNext(payId)
        binding.inputTextFieldPayId.setInputText(payId)
    }

    override fun hideKeyboard() = showPayIdKeyboard()

    override fun setDisclaimer(disclaimer: String) = showDisclaimer(disclaimer)

    /**
     * Updates both textSubject and the nickname field.
     */
    override fun setNickname(nickname: String) {
        textSubject.onNext(nickname)
        binding.inputTextFieldNickname.setInputText(nickname)
    }

    override fun isNicknameErrorShown(): Boolean = hasPayIdText()

    override fun clearNicknameError() = showSuccessMessage()

    override fun showInvalidNicknameError() = showValidationError()

    override fun showNicknameHint() {
        binding.inputTextFieldNickname.visibility = View.VISIBLE
    }

    override fun scrollToNickname() {
        // Scrolls the root to the nickname field's top offset.
        binding.root.smoothScrollTo(0, binding.inputTextFieldNickname.top)
    }

    override fun confirmSave() = refreshPayees()

    override fun onPayeeSaved(payee: Payee) = showPayeeDetails(payee)

    companion object {
        const val PAYEE_ARGUMENT_KEY = "payee"
        const val PAYMENT_FLOW_ARGUMENT_KEY = "payment_flow"
        const val PAYEES_AND_BILLERS_ARGUMENT_KEY = "payees_and_billers_flow"
        const val EDIT_ACTION_ARGUMENT_KEY = "edit_action"
        // Matched in onActivityResult to recognise the contacts picker's result.
        const val REQUEST_CODE = 123

        // Everything is stored in arguments, so injectDependencies, onResume and showPayIdPayee
        // can read it back, including after the fragment is recreated. A null payee is stored and
        // read back as null.
        fun newInstance(
            payee: Payee?,
            continueToPayment: Boolean,
            payeesAndBillersFlow: Boolean,
            editAction: String?
        ): PayIdFragment {
            val fragment = PayIdFragment()
            val args = Bundle()
            args.putSerializable(PAYEE_ARGUMENT_KEY, payee)
            args.putBoolean(PAYMENT_FLOW_ARGUMENT_KEY, continueToPayment)
            args.putBoolean(PAYEES_AND_BILLERS_ARGUMENT_KEY, payeesAndBillersFlow)
            args.putString(EDIT_ACTION_ARGUMENT_KEY, editAction)
            fragment.arguments = args
            return fragment
        }
    }
}
