/*
 * Renders a joint-application form (first and last name, email, mobile number and a choice between
 * two ways to complete) from the UiState that InvitePresenter pushes, and forwards user edits and
 * taps back to that presenter. The presenter is injected when the fragment attaches to its
 * activity, restores and saves its own state through the fragment's bundles, and is given this
 * view in onResume and told to detach in onPause. Each render removes the text and focus
 * listeners, rewrites every field from the state, then reattaches them, so values written during a
 * render do not reach the listeners. An error state swaps the form for an ErrorStatusView whose
 * button action depends on the chosen way to complete. Step resources observed from
 * stepResourcesViewModel fill the progress header and an optional disclaimer.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ntb.flow.ApplicationStep
import app.ntb.presenter.InvitePresenter
import app.ntb.presenter.InvitePresenter.ErrorState
import app.ntb.presenter.InvitePresenter.InviteType
import app.ntb.view.bindProgressHeader
import app.ntb.view.showMobileNumberState
import app.ntb.view2.JointApplicationView.UiState
import app.observers.ColorResolver
import app.resources5.TypeEightIds
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import app.util3.setVisibleOrInvisible
import app.view.binding.FormLayoutBinding
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.ntb.helper.setDisclaimer
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.setBeforeTextChangedListener
import intents.openLink
import javax.inject.Inject
import theme.ColorRes

class ExistingCustomerFragment2 : BaseApplicationFragment(), JointApplicationView {

    /**
     * Set only in onAttachToContext; if the host is not ExistingCustomerApplicationActivity,
     * injection is skipped and the first use in onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: InvitePresenter
    /**
     * Assigned in onCreateView, so any method that touches the views must run after it.
     */
    private lateinit var binding: FormLayoutBinding

    /**
     * Every change to the mobile number text goes to the presenter; a null sequence is ignored. A
     * single stored instance is kept so that clearListeners can remove the exact watcher that
     * setupListeners added.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.toString()?.let {
                presenter.setMobileNumber(it)
            }
        }
    }

    /**
     * Handles taps on the link in the not-eligible error text; when the fragment has no activity,
     * the tap does nothing.
     */
    private val linkClickListener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            activity?.openLink(url)
        }

    }

    /**
     * Kept as one instance because it is set on every render and cleared to null in
     * clearListeners.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onFocusChanged(view, hasFocus)
    }

    /**
     * The as? cast gives null for any other host, and a null component also skips injection;
     * injection runs before the base class sees the context.
     */
    override fun onAttachToContext(context: Context) {
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets the saved bundle before any view exists; the bundle is null on first
        // creation.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormLayoutBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter holds this view only while the
        // fragment is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state here and reads it back in onCreate after recreation.
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime; null
        // emissions are skipped.
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner, Observer { it?.let(::bindWarningState) })
        // The mobile-number divider starts unfilled and only fills while the number field has
        // focus.
        binding.dividerView.hideFilled()
        setTitle(R.string.palm_joint_application_title)
        // Text input with each word capitalised
        binding.editFirst.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.editSecond.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    }

    /**
     * Binds the header description, then shows the disclaimer container only when a disclaimer
     * tagged "complete-together" exists. Only the first such disclaimer is used, and the container
     * is removed from layout when there is none.
     */
    private fun bindWarningState(stepResources: StepResources) {
        stepResources.bindProgressHeader(
            headerDescriptionView = binding.textSecond
        )

        val together = stepResources.disclaimers.firstOrNull { it.tag == "complete-together" }
        if (together != null) {
            binding.frameContainer.setVisible()
            binding.textFifth.setDisclaimer(together)
        } else {
            binding.frameContainer.setGone()
        }
    }

    override fun renderUiState(uiState: UiState) {
        // Starting the transition before any view changes lets the visibility changes below
        // animate.
        binding.rootView.beginAutoTransition()
        // Listeners come off first so that filling the fields from state is not reported back to
        // the presenter as user input.
        clearListeners()
        updateWayToComplete(uiState)
        binding.editFirst.setContent(uiState.firstName)
        binding.editSecond.setContent(uiState.lastName)
        binding.editThird.setContent(uiState.email)
        binding.progressBar.visibility = if (uiState.checkingEmail) View.VISIBLE else View.GONE
        showMobileNumberState(
            uiState.mobileNumber,
            binding.textThird,
            binding.dividerView,
            binding.textInput,
            binding.textFourth
        )

        when (uiState.errorState) {
            ErrorState.ERROR_STATE_NONE -> showContentState()
            ErrorState.ERROR_STATE_UNKNOWN -> showUnknownError(uiState.wayToCompleteJointApplication)
            ErrorState.ERROR_STATE_NOT_ELIGIBLE -> showNotEligibleError(uiState.wayToCompleteJointApplication)
            ErrorState.ERROR_STATE_ALREADY_NTB -> showAlreadyZalsaLor(uiState.wayToCompleteJointApplication)
        }

        // Chooses between the base class's loading display and its load-complete handling.
        if (uiState.progressBarVisible) {
            showProgressBar()
        } else {
            onLoadComplete()
        }

        binding.stickyButton.primaryLabel = uiState.bottomButtonText
        binding.stickyButton.primaryEnabled = uiState.enableNextButton
        // Listeners go back on only after every field holds the new state.
        setupListeners()
    }

    /**
     * Both overlay types send the same failure call to the presenter; any other type does nothing,
     * and the result is false in every case.
     */
    override fun handlePrimaryButton(overlayDetails: OverlayDetails): Boolean {
        when (overlayDetails.overlayType) {
            OverlayType.OVERLAY_ON_CLICK_NEXT -> presenter.onInviteFailed()
            OverlayType.OVERLAY_ON_FRAGMENT_LOADED -> presenter.onInviteFailed()
            else -> {}
        }
        return false
    }

    /**
     * Only the overlay shown when the fragment loads also notifies the presenter of a back action,
     * before the base handling runs.
     */
    override fun handleSecondaryAfterDefault(overlayDetails: OverlayDetails): Boolean {
        if (overlayDetails.overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED) {
            presenter.onBackClicked()
        }
        return super.handleSecondaryAfterDefault(overlayDetails)
    }

    /**
     * Runs at the end of every render. The click setters replace any earlier listener, but the
     * mobile watcher is added again each time, so clearListeners must run before this to avoid
     * stacking it.
     */
    private fun setupListeners() {
        val listener = View.OnClickListener {
            onBackClicked()
        }
        binding.includedActions.backButton.setOnClickListener(listener)

        binding.stickyButton.setOnPrimaryButtonClickListener {
            onNextClicked()
        }

        binding.cardSecondary.setOnClickListener {
            onSendInviteClicked()
        }

        binding.cardPrimary.setOnClickListener {
            onCompleteTogetherClicked()
        }

        binding.editFirst.setBeforeTextChangedListener {
            onFirstNameChanged(it)
        }

        binding.editSecond.setBeforeTextChangedListener {
            onLastNameChanged(it)
        }

        binding.textInput.onFocusChangeListener = focusChangeListener
        binding.textInput.addTextChangedListener(textWatcher)

        binding.editThird.setBeforeTextChangedListener {
            onEmailChanged(it)
        }
    }

    /**
     * Back is handled by the base class's step reset rather than by the presenter.
     */
    private fun onBackClicked() {
        resetStep()
    }

    private fun onNextClicked() {
        presenter.onCancelClicked()
    }

    private fun onSendInviteClicked() {
        presenter.onDismissClicked()
    }

    private fun onCompleteTogetherClicked() {
        presenter.onInviteSent()
    }

    private fun onFirstNameChanged(text: String) {
        presenter.setFirstName(text)
    }

    private fun onLastNameChanged(text: String) {
        presenter.setLastName(text)
    }

    private fun onEmailChanged(text: String) {
        presenter.setEmail(text)
    }

    /**
     * Shows the error view with a button whose action depends on the invite type captured at
     * render time.
     */
    private fun showAlreadyZalsaLor(wayToCompleteJointApplication: InviteType) {
        binding.errorStatus.populate(
            icon = TypeEightIds.errorIcon,
            title = getString(R.string.palm_error_status_ntb_title),
            content = getString(R.string.palm_error_status_ntb_primary_button),
            primaryCta = ErrorStatusView.CallToAction(
                name = getString(R.string.palm_error_status_ntb_secondary_button),
                action = {
                    onAlreadyNtbActionClicked(wayToCompleteJointApplication)
                }
            )
        )
        showErrorState()
    }

    /**
     * COMPLETE_TOGETHER sends the presenter a back action; any other type takes the alternative
     * presenter call.
     */
    private fun onAlreadyNtbActionClicked(wayToCompleteJointApplication: InviteType) {
        if (wayToCompleteJointApplication == InviteType.COMPLETE_TOGETHER) {
            presenter.onBackClicked()
        } else {
            presenter.onCompleteTogetherClicked()
        }
    }

    /**
     * The subtitle gets a clickable span over its link word, coloured from the theme's link colour
     * attribute; taps go to linkClickListener.
     */
    private fun showNotEligibleError(wayToCompleteJointApplication: InviteType) {
        binding.errorStatus.populate(
            icon = TypeEightIds.errorIcon,
            title = getString(R.string.palm_error_status_not_eligible_title),
            content = SpanUtils.applySpans(
                getString(R.string.palm_error_status_not_eligible_subtitle),
                UrlClickableSpan(
                    ColorResolver.resolveColorAttribute(requireContext(), ColorRes.linkColor),
                    getString(R.string.palm_error_status_not_eligible_subtitle_url),
                    getString(R.string.palm_error_status_not_eligible_subtitle_link_word),
                    linkClickListener,
                    false
                )
            ),
            primaryCta = ErrorStatusView.CallToAction(
                name = getString(R.string.palm_error_status_not_eligible_call_to_action),
                action = {
                    onNotEligibleActionClicked(wayToCompleteJointApplication)
                }
            )
        )
        showErrorState()
    }

    /**
     * As with the other error actions, COMPLETE_TOGETHER leads back, and the other types take the
     * send-invite path.
     */
    private fun onNotEligibleActionClicked(wayToCompleteJointApplication: InviteType) {
        if (wayToCompleteJointApplication == InviteType.COMPLETE_TOGETHER) {
            presenter.onBackClicked()
        } else {
            presenter.onSendInviteClicked()
        }
    }

    /**
     * Unlike the other error states, this one sets no content text, only a title and one button.
     */
    private fun showUnknownError(wayToCompleteJointApplication: InviteType) {
        binding.errorStatus.populate(
            icon = TypeEightIds.errorIcon,
            title = getString(R.string.joint_application_error_screen_title),
            primaryCta = ErrorStatusView.CallToAction(
                name = getString(R.string.joint_application_error_screen_button),
                action = {
                    onUnknownActionClicked(wayToCompleteJointApplication)
                }
            )
        )
        showErrorState()
    }

    private fun onUnknownActionClicked(wayToCompleteJointApplication: InviteType) {
        if (wayToCompleteJointApplication == InviteType.COMPLETE_TOGETHER) {
            presenter.onBackClicked()
        } else {
            presenter.onContinueClicked()
        }
    }


    /**
     * Both option cards are hidden on the INVITE_NEW and COMPLETE_TOGETHER steps and shown on
     * every other step.
     */
    private fun updateWayToComplete(uiState: UiState) {
        if (step == ApplicationStep.INVITE_NEW || step == ApplicationStep.COMPLETE_TOGETHER) {
            binding.cardSecondary.setGone()
            binding.cardPrimary.setGone()
        } else {
            binding.cardSecondary.setVisible()
            binding.cardPrimary.setVisible()
        }

        // Names are locked when prepopulated; nothing in this class makes them editable again.
        if (uiState.prepopulateNames) {
            binding.editFirst.setEditable(false)
            binding.editSecond.setEditable(false)
        }
        // The checkboxes mirror the selection. SEND_INVITE checks checkboxSecond and shows
        // linearActions, COMPLETE_TOGETHER checks checkboxFirst and shows linearContent, and NONE
        // hides both while keeping the sticky button's space with setInvisible.
        when (uiState.wayToCompleteJointApplication) {
            InviteType.NONE -> {
                binding.checkboxSecond.isChecked = false
                binding.checkboxFirst.isChecked = false
                binding.linearActions.setGone()
                binding.linearContent.setGone()
                binding.stickyButton.setInvisible()
            }
            InviteType.SEND_INVITE -> {
                binding.checkboxSecond.isChecked = true
                binding.checkboxFirst.isChecked = false
                binding.linearActions.setVisible()
                binding.linearContent.setGone()
                binding.stickyButton.setVisible()
            }
            InviteType.COMPLETE_TOGETHER -> {
                binding.checkboxSecond.isChecked = false
                binding.checkboxFirst.isChecked = true
                binding.linearActions.setGone()
                binding.linearContent.setVisible()
                binding.stickyButton.setVisible()
            }
        }
        // This check runs after the selection, so it overrides it: COMPLETE_TOGETHER with this
        // flag ends with linearContent and the sticky button both gone.
        if (uiState.alwaysHideBottomButtons) {
            binding.linearContent.setGone()
            binding.stickyButton.setGone()
        }
    }

    /**
     * The error view and the form content are toggled as a pair, so only one of them is requested
     * visible at a time.
     */
    private fun showContentState() {
        binding.errorStatus.setVisibleOrInvisible(false)
        binding.constraintContent.setVisibleOrInvisible(true)
    }

    private fun showErrorState() {
        binding.errorStatus.setVisibleOrInvisible(true)
        binding.constraintContent.setVisibleOrInvisible(false)
    }

    /**
     * Focus highlights the mobile label and fills the divider; losing focus undoes both.
     */
    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.textThird.isSelected = true
            binding.dividerView.showFilled()
        } else {
            binding.textThird.isSelected = false
            binding.dividerView.hideFilled()
        }
    }

    /**
     * Mirrors setupListeners for the text and focus listeners only; the click listeners stay,
     * because each render replaces them.
     */
    private fun clearListeners() {
        binding.editFirst.removeTextWatcher()
        binding.editSecond.removeTextWatcher()
        binding.editThird.removeTextWatcher()
        binding.textInput.onFocusChangeListener = null
        binding.textInput.removeTextChangedListener(textWatcher)
    }
}
