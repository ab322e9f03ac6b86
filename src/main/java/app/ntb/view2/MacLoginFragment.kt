/*
 * Shows a sign-in form whose state comes entirely from SignInPresenter and sends every user edit
 * and tap back to it. The host activity injects the presenter and feature flags when the fragment
 * attaches. The fragment attaches itself to the presenter in onResume and detaches in onPause, and
 * saves and restores the presenter's state through the fragment's bundle. The presenter drives the
 * screen by calling render with a full UiState. render first drops the input listeners, then
 * writes every control, and only then binds the listeners again, so its own writes are not sent
 * back as user input.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.ntb.presenter.SignInPresenter
import app.resourceids3.ValueTable
import app.util3.setVisibleOrInvisible
import app.view.binding.FilterLayoutBinding
import javax.inject.Inject

class MacLoginFragment : BaseApplicationFragment(), MacLoginView {

    @Inject
    lateinit var createMacLoginPresenter : SignInPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private lateinit var binding: FilterLayoutBinding

    /**
     * Connects each control to a private handler that forwards to the presenter; render calls this
     * last, after the fields already hold their new values.
     */
    private fun bindListeners() {
        binding.stickyButton.setOnPrimaryButtonClickListener { onNextClick(it) }
        binding.footerSection.backButton.setOnClickListener{ onCancelClick(it) }

        // Email
        binding.firstInput.addTextWatcher(onTextChanged = { it, _, _, _ ->
            onEmailChanged(it)
        })

        // Use email as MAC ID
        binding.switchToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onUseEmailAsMacIdChanged(buttonView, isChecked)
        }

        // MAC ID
        binding.secondInput.addTextWatcher(onTextChanged = { it, _, _, _ ->
            onMacIdChanged(it)
        })

        // Password
        binding.thirdInput.addTextWatcher(onTextChanged = { it, _, _, _ ->
            onPasswordChanged(it)
        })
        // The IME action on the password field is handled by onPasswordEditorAction, which can
        // submit the form the same way the primary button does.
        binding.thirdInput.editText.setOnEditorActionListener { textView: TextView, actionId: Int, keyEvent: KeyEvent? ->
            onPasswordEditorAction(binding, textView, actionId, keyEvent)
        }

        // Show/Hide Password
        binding.frameContainer.setOnClickListener {
            onShowHidePasswordClick(it)
        }
    }

    /**
     * Clearing the switch listener matters because render sets isChecked next, and a
     * checked-change listener would otherwise fire and call setRememberMe with the value that was
     * just rendered.
     */
    private fun resetInputs() {

        // Email
        binding.firstInput.removeTextWatcher()

        // Use email as MAC ID
        binding.switchToggle.setOnCheckedChangeListener(null)

        // MAC ID
        binding.secondInput.removeTextWatcher()

        // Password
        binding.thirdInput.removeTextWatcher()
    }

    /**
     * The password input variation makes the field hide its characters; labelOne is shown and
     * labelTwo is made invisible rather than gone, so it keeps its space in the layout.
     */
    private fun maskPassword() {
        binding.thirdInput.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.labelTwo.setInvisible()
        binding.labelOne.setVisible()
    }

    private fun showPasswordVisible() {
        binding.thirdInput.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
        }
        binding.labelOne.setInvisible()
        binding.labelTwo.setVisible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so render or any listener code that runs before this point would
        // throw UninitializedPropertyAccessException.
        binding = FilterLayoutBinding.inflate(layoutInflater)
        return binding.rootView
    }

    /**
     * Forwards to onSupportClicked and reports true every time, whatever the presenter does.
     */
    override fun isCtaPending(): Boolean {
        createMacLoginPresenter.onSupportClicked()
        return true
    }

    /**
     * The presenter is called only for OVERLAY_ON_FRAGMENT_LOADED overlays, but false is returned
     * for every overlay type.
     */
    override fun handlePrimaryButton(overlayDetails: OverlayDetails): Boolean {
        if (overlayDetails.overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED) {
            createMacLoginPresenter.onForgotPasswordClicked()
        }
        return false
    }

    /**
     * Mirrors handlePrimaryButton with onBackClicked, but returns true for every overlay type.
     */
    override fun handleSecondaryButton(overlayDetails: OverlayDetails): Boolean {
        if (overlayDetails.overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED) {
            createMacLoginPresenter.onBackClicked()
        }
        return true
    }

    /**
     * Passed by reference to showRetryErrorState when render sees ERROR_LOAD_PAGE_FAILED.
     */
    private fun retryPageLoad() {
        createMacLoginPresenter.onLoginClicked()
    }

    /**
     * The checks are separate ifs, so a context matching several activity types is injected by
     * each matching component. Injection runs before super, so both lateinit fields are set before
     * the base class continues; if no type matches, the presenter stays unset and onCreate throws.
     */
    override fun onAttachToContext(context: Context) {

        if (context is NtbTxnApplicationActivity) {
            context.getUsecaseComponent()?.injectReviewFragment(this)
        }
        if (context is OneClickTxnApplicationActivity) {
            context.oneClickTxnApplicationUsecaseComponent?.inject(fragment = this)
        }
        if (context is ExistingCustomerApplicationActivity) {
            context.component?.inject(this)
        }
        if (context is StepFragmentActivity) {
            context.useCaseComponent?.inject(this)
        }
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first creation and holds what saveInstanceState wrote on
        // a re-creation.
        createMacLoginPresenter.restoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The fragment is attached to the presenter only between onResume and onPause.
        createMacLoginPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        createMacLoginPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that onCreate later passes to
        // restoreInstanceState.
        createMacLoginPresenter.saveInstanceState(outState)
    }

    /**
     * A null CharSequence is ignored; otherwise the text is copied to a String before it reaches
     * the presenter, as in the MAC ID and password handlers below.
     */
    private fun onEmailChanged(s: CharSequence?) {
        s?.let {
            createMacLoginPresenter.setEmail(it.toString())
        }
    }

    /**
     * The switch state goes to setRememberMe, while render reads it back as useEmailAsMacId.
     */
    private fun onUseEmailAsMacIdChanged(buttonView: CompoundButton, isChecked: Boolean) {
        createMacLoginPresenter.setRememberMe(isChecked)
    }

    private fun onMacIdChanged(s: CharSequence?) {
        s?.let {
            createMacLoginPresenter.setMacId(it.toString())
        }
    }

    private fun onPasswordChanged(s: CharSequence?) {
        s?.let {
            createMacLoginPresenter.setPassword(s.toString())
        }
    }

    /**
     * Go on the keyboard only submits when the primary button is enabled: focus moves to the
     * button and onHelpClicked runs, just like onNextClick, and true consumes the action. Any
     * other action, or Go while the button is disabled, only hides the keyboard and returns false
     * so the system handles it.
     */
    private fun onPasswordEditorAction(binding: FilterLayoutBinding, textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO && binding.stickyButton.primaryEnabled) {
            textView.clearFocus()
            hideKeyboard()
            binding.stickyButton.requestFocus()
            createMacLoginPresenter.onHelpClicked()
            return true
        }
        hideKeyboard()
        return false
    }

    /**
     * The show/hide tap goes to onRegisterClicked; the field only changes when render later sees
     * showPassword.
     */
    private fun onShowHidePasswordClick(v: View) {
        createMacLoginPresenter.onRegisterClicked()
    }

    private fun onCancelClick(v: View) {
        createMacLoginPresenter.onSupportClicked()
    }

    private fun onNextClick(v: View) {
        hideKeyboard()
        createMacLoginPresenter.onHelpClicked()
    }

    private fun showPasswordProgress(show: Boolean) = binding.progressThree.setVisibleOrInvisible(show)

    /**
     * When email is used as the MAC ID, one spinner covers both checks: showUserName=true,
     * showEmail=false shows progressOne and hides progressTwo. Otherwise each check has its own
     * spinner.
     */
    private fun updateProgressIndicators(showUserName: Boolean, showEmail: Boolean, useEmailAsMacId: Boolean) {
        if (useEmailAsMacId) {
            binding.progressOne.setVisibleOrInvisible(showUserName || showEmail)
            binding.progressTwo.setVisibleOrInvisible(false)
        } else {
            binding.progressTwo.setVisibleOrInvisible(showUserName)
            binding.progressOne.setVisibleOrInvisible(showEmail)
        }
    }

    override fun render(uiState: MacLoginView.UiState) {
        binding.rootView.beginAutoTransition()

        // reset fields
        resetInputs()

        // Email
        binding.firstInput.setContent(uiState.email)

        // Use email as MAC ID
        binding.switchToggle.isChecked = uiState.useEmailAsMacId
        // firstContainer is hidden whenever the email doubles as the MAC ID.
        binding.firstContainer.setVisibleOrInvisible(!uiState.useEmailAsMacId)

        // MAC ID
        binding.secondInput.setContent(uiState.macId)

        // Progress indicators
        updateProgressIndicators(uiState.isCheckingUsername, uiState.isCheckingEmail, uiState.useEmailAsMacId)

        // Hide disclaimer when feature flag is on
        binding.labelThree.visibility = if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB_THREE_FA_ENABLED.flagName))
            // GONE takes the label out of the layout, whereas the other toggles in render use
            // setVisibleOrInvisible.
            View.GONE else View.VISIBLE

        // MAC ID requirement validation
        binding.secondContainer.setVisibleOrInvisible(uiState.showValidationTicks)
        // Each filter row shows the pass state of one MAC ID rule from the presenter; nothing is
        // computed here.
        binding.filterSeven.updateSelectedState(uiState.isMacIdMinLenValid)
        binding.filterSix.updateSelectedState(uiState.isMacIdMaxLenValid)
        binding.filterFive.updateSelectedState(uiState.isMacId1AlphabeticValid)
        binding.filterNine.updateSelectedState(uiState.isMacIdNoSpecialCharValid)
        binding.filterEight.updateSelectedState(uiState.isMacIdNoConsecutiveSpacesValid)

        // Password
        binding.thirdInput.setContent(uiState.password)

        // Password progress spinner
        showPasswordProgress(uiState.isCheckingPassword)

        // Show or hide password
        if (uiState.showPassword) showPasswordVisible() else maskPassword()

        // Show/Hide Password button
        binding.frameContainer.setVisibleOrInvisible(uiState.showHidePasswordBtnVisibility)
        // containsText is null when the password item or its value is null.
        val containsText = uiState.password?.value?.isNotEmpty()
        // The hint box shows only for a non-empty password that fails at least one rule, e.g.
        // "abc" with an invalid length shows it, while an empty password hides it even if every
        // rule fails.
        binding.bottomContainer.setVisibleOrInvisible(
            containsText != null
                    && containsText != false
                    && (!uiState.isPasswordLengthValid
                    || !uiState.isPasswordRepeatRequirementValid
                    || !uiState.isPasswordAphabeticValid
                    || !uiState.isPasswordNonAphabeticValid))

        // Password requirement validation
        binding.filterOne.updateSelectedState(uiState.isPasswordLengthValid)
        binding.filterTwo.updateSelectedState(uiState.isPasswordRepeatRequirementValid)
        binding.filterThree.updateSelectedState(uiState.isPasswordAphabeticValid)
        binding.filterFour.updateSelectedState(uiState.isPasswordNonAphabeticValid)

        when (uiState.errorState) {
            SignInPresenter.ErrorState.ERROR_STATE_NONE -> {
                applyDefaultLayout()
            }
            SignInPresenter.ErrorState.ERROR_LOAD_PAGE_FAILED -> {
                showRetryErrorState(retry = ::retryPageLoad)
            }
        }

        // The progress bar and onLoadComplete are exclusive, decided only by isProgressBarVisible.
        if (uiState.isProgressBarVisible) showProgressBar() else onLoadComplete()

        // onPasswordEditorAction reads this flag, so Go submits only after a render has enabled
        // the button.
        binding.stickyButton.primaryEnabled = uiState.enableNextButton

        // Listeners are bound again last, so none of the writes above reach the presenter as user
        // edits.
        bindListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.n3)
    }
}
