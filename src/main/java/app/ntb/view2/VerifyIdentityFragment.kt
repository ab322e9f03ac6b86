/*
 * Renders the identity-verification step of an account application from a UiState that the
 * injected presenter pushes in, and forwards every tap, text edit and keyboard action back to that
 * presenter. The binding holds three sections: secondSection carries the ID form, thirdSection the
 * failed-verification pages and firstSection the no-ID page, and each page method shows at most
 * one of them. A render clears listeners, sets the progress and animation state, picks a page from
 * the error state, binds the form fields, and then re-adds the listeners. The presenter is
 * attached in onResume and detached in onPause, and it restores its state in onCreate, so
 * injection in onAttachToContext must come first.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import app.analytics5.ScreenTracker as AnalyticsTracker
import app.analytics5.Screen
import app.ntb.presenter.IdentityVerificationPresenter
import app.ntb.presenter.IdentityVerificationPresenter.IdentityErrorState
import app.ntb.view.NtbViewUtils
import app.observers.ColorResolver
import app.res.ids2.IconIds
import app.resourceids3.ValueTable
import app.resources5.DrawableIds
import app.spans.applySpans
import app.spans.createUrlSpan
import app.theme.ColorRes
import app.util3.setClickableIconText
import app.util3.setVisible as setVisibleIf
import app.view.binding.AnimatedPanelBinding
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import intents.getPhoneMessage
import mqui.compose.ButtonEmphasis
import javax.inject.Inject

/**
 * Besides the page logic, this class overrides applyDefaultLayout, showErrorState and
 * onLoadComplete, so base-class calls to them also change which section or animation is shown
 * here.
 */
class VerifyIdentityFragment : BaseApplicationFragment(), OpenAccountIdentityView {
    /**
     * Assigned in onCreateView; every view callback and page method reads it, so none of them may
     * run before the view is inflated.
     */
    private lateinit var binding: AnimatedPanelBinding

    /**
     * Filled by whichever activity component matches in onAttachToContext; if the host is none of
     * those activities it stays uninitialised and the first access in onCreate throws.
     */
    @Inject
    lateinit var verifyIdentityPresenter: IdentityVerificationPresenter

    /**
     * Called by the presenter through the view interface; only shows an info toast and leaves the
     * sections as they are.
     */
    override fun showIdentityLoading() {
        showToast(getString(ValueTable.identityLoadingMessage), au.com.valrevan.widget.ToastHelper.ToastType.INFO, 1)
    }

    override fun showIdentityError() {
        showToast(getString(ValueTable.identityErrorMessage), au.com.valrevan.widget.ToastHelper.ToastType.ERROR, 1)
    }

    /**
     * Offers only a skip action, which hands control to the presenter's onSkip; it is reached on a
     * second failure when the applicant is the BSA primary applicant.
     */
    private fun showVerificationErrorDialog() {
        showErrorState(
            icon = DrawableIds.verifyIdFailedIcon,
            title = getString(ValueTable.verifyIdFailedDialogTitle),
            content = getString(ValueTable.verifyIdFailedDialogContent),
            primaryCta = CallToAction(
                getString(ValueTable.skipLabel),
                { verifyIdentityPresenter.onSkip() },
            ),
            secondaryCta = null,
        )
    }

    /**
     * Its single action calls the presenter's onSubmit rather than skip, so the user can go on
     * with the application.
     */
    private fun showMacIdAlreadyExistsDialog() {
        showErrorState(
            icon = DrawableIds.verifyIdBlockedIcon,
            title = getString(ValueTable.macIdExistsTitle),
            content = getString(ValueTable.macIdExistsContent),
            primaryCta = CallToAction(
                getString(ValueTable.macIdExistsAction),
                { verifyIdentityPresenter.onSubmit() },
            ),
            secondaryCta = null,
        )
    }

    private fun showBsaPrimaryApplicantNoIdPage() {
        (view as? ViewGroup)?.beginAutoTransition()
        // Base layout only; this class's override would bring the content page back
        super.applyDefaultLayout()
        // Here only the no-ID page is visible; the form and the failure pages are hidden.
        with(binding) {
            firstSection.contentLayout.setVisible()
            secondSection.contentLayout.setGone()
            thirdSection.contentLayout.setGone()
        }
    }

    /**
     * The retry action asks the presenter to reload, and the next render then picks the page again
     * from the new state.
     */
    private fun showUnknownErrorPage() {
        showRetryErrorState(
            content = getString(ValueTable.verifyIdUnknownError),
            retry = { verifyIdentityPresenter.reload() },
        )
    }

    private fun showVerificationForbiddenPage() {
        with(binding) {
            secondSection.contentLayout.setGone()
            firstSection.contentLayout.setGone()
            thirdSection.contentLayout.setGone()
        }
        // The sections are already hidden above, and the showErrorState override hides them again
        // before the base error state is drawn.
        showErrorState(
            icon = DrawableIds.verifyIdBlockedIcon,
            title = getString(ValueTable.verifyIdForbiddenTitle),
            content = getString(ValueTable.verifyIdForbiddenContent),
            primaryCta = CallToAction(
                getString(ValueTable.skipLabel),
                { verifyIdentityPresenter.onSkip() },
            ),
        )
    }

    private fun showSecondVerificationFailedPage(email: String) {
        (view as? ViewGroup)?.beginAutoTransition()
        // As on the no-ID page, the base version is used so the form section is not made visible
        // again.
        super.applyDefaultLayout()

        with(binding) {
            secondSection.contentLayout.setGone()
            firstSection.contentLayout.setGone()

            // Inside this block names resolve on thirdSection first and on binding second, so
            // secondSection and firstSection below refer to thirdSection's own cards when it has
            // them, not to binding's top-level sections.
            with(thirdSection) {
                contentLayout.setVisible()
                with(titleText) {
                    setVisible()
                    text = getString(ValueTable.verifyIdSecondFailTitle)
                }
                with(spacer) {
                    setVisible()
                }

                with(subtitleText) {
                    setGone()
                }
                with(actionButton) {
                    primaryLabel = getString(ValueTable.verifyIdSecondFailAction)
                    setOnPrimaryButtonClickListener { verifyIdentityPresenter.onConfirm() }
                }
                // Shows the card that carries the applicant's email and hides its button, so this
                // page's only action is the confirm button above.
                with(secondSection) {
                    rootCard.setVisible()
                    textFive.text = email
                    primaryButton.setGone()
                }
                // Hides the first-failure card, since the two failure pages share thirdSection and
                // the first-failure page turns it on.
                firstSection.contentCard.setGone()
            }
        }
    }

    /**
     * The two flags say which documents the user chose, and isPrecommencementFlow swaps both the
     * text and what the main button does.
     */
    private fun showVerificationFailedPage(
        isDriverLicenceSelected: Boolean,
        isPassportSelected: Boolean,
        isPrecommencementFlow: Boolean,
    ) {
        (view as? ViewGroup)?.beginAutoTransition()
        super.applyDefaultLayout()

        with(binding) {
            secondSection.contentLayout.setGone()
            firstSection.contentLayout.setGone()

            with(thirdSection) {
                contentLayout.setVisible()
                with(titleText) {
                    setVisible()
                    text = getString(ValueTable.verifyIdFailTitle)
                }
                // The spacer shows only on the second-failure page, so it is hidden here and not
                // left over from that page.
                spacer.setGone()

                with(subtitleText) {
                    setVisible()
                    text = getString(ValueTable.verifyIdFailSubtitle)
                }
                with(actionButton) {
                    primaryLabel = getString(
                        if (isPrecommencementFlow) ValueTable.verifyIdFailPrecommencementAction else ValueTable.verifyIdFailAction,
                    )
                    // In the precommencement flow the button cancels through the presenter;
                    // otherwise it returns to document selection.
                    setOnPrimaryButtonClickListener {
                        if (isPrecommencementFlow) {
                            verifyIdentityPresenter.onCancel()
                        } else {
                            verifyIdentityPresenter.onDocumentSelected()
                        }
                    }
                }
                with(firstSection) {
                    contentCard.setVisible()
                    actionText.text = getString(
                        if (isPrecommencementFlow) ValueTable.verifyIdFailOncePrecommencementHeading else ValueTable.verifyIdFailOnceHeading,
                    )
                    detailText.text = getString(
                        if (isPrecommencementFlow) ValueTable.verifyIdFailOncePrecommencementDetail else ValueTable.verifyIdFailOnceDetail,
                    )
                    alertCard.description.value = getString(ValueTable.verifyIdFailOnceAlert)

                    // Sets the footer that offers another ID: with both documents there is none
                    // left, so it hides; with only a licence it suggests a passport and the
                    // reverse. If neither flag is set, no branch runs and the footer keeps its
                    // last visibility.
                    when {
                        isDriverLicenceSelected && isPassportSelected -> {
                            footerCard.setGone()
                        }

                        isDriverLicenceSelected -> {
                            footerCard.setVisible()
                            secondaryText.text = getText(ValueTable.addAnotherIdAfterDriverLicence)
                        }

                        isPassportSelected -> {
                            footerCard.setVisible()
                            secondaryText.text = getText(ValueTable.addAnotherIdAfterPassport)
                        }
                    }
                }
                // Hides the email card, which only the second-failure page shows.
                secondSection.rootCard.setGone()
            }
        }
    }

    /**
     * A false flag shows the plain progress bar with no animation. A true flag calls
     * onLoadComplete first and then starts the animation; the order matters because the
     * onLoadComplete override hides the animation, so reversing it would cancel it again at once.
     */
    private fun updateVerifyingState(isVerifyingIds: Boolean) {
        if (!isVerifyingIds) {
            showProgressBar()
            hideVerifyAnimation()
        } else {
            onLoadComplete()
            showVerifyAnimation()
        }
    }

    /**
     * Made visible before playing so the animation starts on a laid-out view.
     */
    private fun showVerifyAnimation() {
        binding.animationView.setVisible()
        binding.animationView.playAnimation()
    }

    /**
     * Also called from onLoadComplete, so any end of loading stops the animation.
     */
    private fun hideVerifyAnimation() {
        binding.animationView.setGone()
        binding.animationView.cancelAnimation()
    }

    /**
     * The title and the help link are set once per view, not on each render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.verifyIdTitle)
        setupHelpLink()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The state-of-issue field cannot be typed into; its value comes only from the selection
        // popup opened in setupClickListeners.
        binding.secondSection.fieldSectionOne.secondInput.apply {
            setEditable(false)
            alwaysShowDivider = true
        }

        // Only the passport field's editor action is set here and it stays for the view's
        // lifetime; the other inputs get theirs on every render.
        setupEditorActionListener()
    }

    /**
     * The default page is the ID form, with the failure and no-ID sections hidden; the
     * ERROR_STATE_NONE render uses it.
     */
    override fun applyDefaultLayout() {
        super.applyDefaultLayout()

        with(binding) {
            secondSection.contentLayout.setVisible()
            thirdSection.contentLayout.setGone()
            firstSection.contentLayout.setGone()
        }
    }

    /**
     * Each safe cast matches only its own activity type, so a host of any other type injects
     * nothing. This must run before onCreate, which uses the presenter.
     */
    override fun onAttachToContext(context: Context) {
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectDocumentFragment(this)

        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)

        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)

        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)

        // The base attach is called only after injection, so the presenter already exists for
        // anything the base class does next.
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called with null on a fresh start; it runs before any view exists, so no render can come
        // from here.
        verifyIdentityPresenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * Hides all three sections before delegating, so any error state, whether opened from this
     * class or from the base class, is drawn without the form or failure pages behind it.
     */
    override fun showErrorState(
        icon: Int,
        iconTint: Int?,
        title: CharSequence?,
        content: CharSequence?,
        boldInContent: String?,
        primaryCta: CallToAction?,
        secondaryCta: CallToAction?,
    ) {
        with(binding) {
            secondSection.contentLayout.setGone()
            firstSection.contentLayout.setGone()
            thirdSection.contentLayout.setGone()
        }
        super.showErrorState(
            icon = icon,
            iconTint = iconTint,
            title = title,
            content = content,
            boldInContent = boldInContent,
            primaryCta = primaryCta,
            secondaryCta = secondaryCta,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and returns the root without attaching
        // it; the container is left to the fragment framework.
        binding = AnimatedPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // After this the presenter no longer holds this view, so state changes while paused reach
        // the screen only after the next onAttach in onResume.
        verifyIdentityPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Attaching here lets the presenter push the current UiState, which runs setupIdUi on the
        // view created above.
        verifyIdentityPresenter.onAttach(this)
        AnalyticsTracker.setContext(Screen.m_open_acct_verify_identity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle that onCreate later hands to
        // restoreInstanceState.
        verifyIdentityPresenter.saveInstanceState(outState)
    }

    override fun renderIdentityState(uiState: OpenAccountIdentityView.UiState) {
        setupIdUi(uiState)
    }

    /**
     * Beyond the base behaviour it stops the verify animation; updateVerifyingState relies on this
     * when it starts the animation afterwards.
     */
    override fun onLoadComplete() {
        super.onLoadComplete()
        hideVerifyAnimation()
    }

    /**
     * Hands the back press to the presenter and reports true on every call, so this fragment never
     * lets the base handle back directly.
     */
    override fun isCtaPending(): Boolean {
        verifyIdentityPresenter.onBackPressed()
        return true
    }

    /**
     * Runs on every state the presenter pushes; each listener set at the end replaces the one
     * cleared at the start.
     */
    private fun setupIdUi(uiState: OpenAccountIdentityView.UiState) {
        // Starts an automatic transition so the visibility changes in this pass are animated
        // together.
        binding.root.beginAutoTransition()
        // Removes the listeners first so the programmatic checkbox and text updates below do not
        // feed back into the presenter through click handlers or text watchers.
        clearListeners()

        // When the progress bar is not wanted, onLoadComplete ends loading and stops any
        // animation.
        if (uiState.isProgressBarVisible) {
            updateVerifyingState(uiState.isVerifyingWithIds)
        } else {
            onLoadComplete()
        }
        // Picks one page per error state; the four application-outcome states use confirm dialogs
        // from the base class.
        when (uiState.errorState) {
            IdentityErrorState.ERROR_STATE_NONE -> applyDefaultLayout()
            IdentityErrorState.ERROR_STATE_UNKNOWN -> showUnknownErrorPage()
            IdentityErrorState.ERROR_STATE_VERIFICATION_FORBIDDEN -> showVerificationForbiddenPage()
            IdentityErrorState.ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID -> showBsaPrimaryApplicantNoIdPage()

            IdentityErrorState.ERROR_STATE_VERIFICATION_FAILED -> {
                showVerificationFailedPage(
                    uiState.isDriverLicenceSelected,
                    uiState.isPassportSelected,
                    uiState.isPrecommencementFlow,
                )
            }

            // A BSA primary applicant gets the skip dialog, while others see the second-failure
            // page with their email.
            IdentityErrorState.ERROR_STATE_SECOND_VERIFICATION_FAILED -> {
                if (uiState.isBsaPrimaryApplicant) {
                    showVerificationErrorDialog()
                } else {
                    showSecondVerificationFailedPage(uiState.email)
                }
            }

            IdentityErrorState.ERROR_STATE_MAC_ID_ALREADY_EXISTS -> showMacIdAlreadyExistsDialog()

            IdentityErrorState.ERROR_STATE_APPLICATION_CANCELLED -> showCloseOnlyConfirm()

            IdentityErrorState.ERROR_STATE_APPLICATION_DECLINED -> showRetryConfirm()
            IdentityErrorState.ERROR_STATE_APPLICATION_EXPIRED -> showDualConfirm()
            IdentityErrorState.ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH -> showExitConfirm()
        }
        // The form is bound after the page choice, so its values stay current even when another
        // section is shown.
        with(binding.secondSection) {
            fieldSectionThree.run {
                // The chosen answer gets MONO emphasis and the other gets SECONDARY: with
                // hasApplicantAustralianId true, pillButtonSecond, which sends true, is MONO and
                // pillButtonFirst is SECONDARY.
                pillButtonSecond.buttonPillHierarchy = (
                    if (uiState.hasApplicantAustralianId) {
                        ButtonEmphasis.MONO
                    } else {
                        ButtonEmphasis.SECONDARY
                    }
                )

                pillButtonFirst.buttonPillHierarchy = (
                    if (!uiState.hasApplicantAustralianId) {
                        ButtonEmphasis.MONO
                    } else {
                        ButtonEmphasis.SECONDARY
                    }
                )

                // The yes/no ID choice shows only when the state asks for it, independent of the
                // fields below.
                rootLayout.isVisible = uiState.showIdOptionsSection
            }
            fieldSectionOne.run {
                rootCard.isVisible = uiState.showVerifyIdFields

                checkboxFirst.setChecked(uiState.isDriverLicenceSelected)
                checkboxSecond.setChecked(uiState.isPassportSelected)

                container.setVisibleIf(uiState.isDriverLicenceSelected)
                firstInput.setContent(uiState.driverLicenceNumber)
                secondInput.setContent(uiState.stateOfIssue)

                updateImeOptions(uiState.isPassportSelected)
                fourthInput.setVisibleIf(uiState.isPassportSelected)
                fourthInput.setContent(uiState.passportNumber)
                thirdInput.setContent(uiState.driverLicenceCardNumber)
            }
            // The offline card appears for either flag. Under-15 applicants get their own message,
            // even when showVerifyOffline is false.
            fieldSectionTwo.run {
                rootCard.isVisible = uiState.showVerifyOffline || uiState.isApplicantUnder15YearsOld

                textFour.text = if (uiState.isApplicantUnder15YearsOld) {
                    getString(ValueTable.verifyIdOfflineUnder15)
                } else {
                    getString(ValueTable.verifyIdOfflineMessage)
                }

                // An empty email hides the text view rather than showing a blank line.
                textFive.let {
                    it.isVisible = uiState.email.isNotEmpty()
                    it.text = uiState.email
                }

                // The retry button is hidden in the precommencement flow, leaving only the help
                // button on this card.
                primaryButton.isVisible = !uiState.isPrecommencementFlow
            }
            submitButton.primaryEnabled = uiState.enableNextButton
        }

        // Pads the failure section for insets and the keyboard so its button stays reachable while
        // typing.
        binding.thirdSection.contentLayout.applyInsetsPadding(bottom = true, keyboard = true)
        setupClickListeners()
    }

    /**
     * The licence number field always moves to the next field. The card number field moves on only
     * when a passport field follows; otherwise it sends GO: with isPassportSelected false it is
     * set to IME_ACTION_GO.
     */
    private fun updateImeOptions(isPassportSelected: Boolean) {
        with(binding.secondSection.fieldSectionOne) {
            with(firstInput.editText) {
                // Options are changed only when they differ, and the keyboard is hidden first so
                // it reopens with the new action key instead of the old one.
                if (imeOptions != EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard(this)
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                }
            }

            with(thirdInput.editText) {
                if (imeOptions != (if (isPassportSelected) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_GO)) {
                    hideKeyboard(this)
                    imeOptions = (if (isPassportSelected) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_GO)
                }
            }
        }
    }

    /**
     * Covers the listeners that programmatic updates could trigger; the footer, submit and
     * failure-page handlers are simply replaced in setupClickListeners.
     */
    private fun clearListeners() {
        with(binding.secondSection) {
            with(fieldSectionThree) {
                pillButtonSecond.setOnClickListener(null)
                pillButtonFirst.setOnClickListener(null)
            }

            with(fieldSectionOne) {
                checkboxFirst.setOnClickListener(null)
                checkboxSecond.setOnClickListener(null)

                // Text watchers are removed before content is set, or each setContent would send
                // the same value back to the presenter.
                firstInput.removeTextWatcher()
                thirdInput.removeTextWatcher()
                fourthInput.removeTextWatcher()
                secondInput.editorOnFocusChangeListener = null
            }

            with(fieldSectionTwo) {
                primaryButton.setOnClickListener(null)
                secondaryButton.setOnClickListener(null)
            }
        }
    }

    /**
     * Needs LinkMovementMethod so the URL span inside the text responds to taps.
     */
    private fun setupHelpLink() {
        with(binding.secondSection.fieldSectionOne) {
            // The host activity type decides which contact wording is linked.
            val helpContactText =
                if (context is StepFragmentActivity) ValueTable.verifyIdHelpContactBos else ValueTable.verifyIdHelpContact
            with(labelTwo) {
                movementMethod = LinkMovementMethod.getInstance()
                text = getString(ValueTable.verifyIdHelpText)
                    .applySpans(
                        context.createUrlSpan(
                            color = ColorResolver.getColor(context, ColorRes.linkColor),
                            url = getString(ValueTable.verifyIdHelpLinkLabel),
                            word = getString(helpContactText),
                        ),
                    )
            }

            // Adds a help icon to the same label; tapping it shows the phone message as an info
            // toast.
            labelTwo.setClickableIconText(
                icon = IconIds.helpLinkIcon,
                tintColorRes = ColorRes.linkColor,
                onClick = { showToast(labelTwo.context.getPhoneMessage(), au.com.valrevan.widget.ToastHelper.ToastType.INFO, 1) },
            )
        }
    }

    /**
     * The passport field is last in the form, so only GO is handled: it drops focus and the
     * keyboard and continues. Any other action returns false and is left to the default handling.
     */
    private fun setupEditorActionListener() {
        with(binding.secondSection.fieldSectionOne) {
            fourthInput.editText.setOnEditorActionListener { view, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        view.clearFocus()
                        hideKeyboard()
                        verifyIdentityPresenter.onContinue()
                        return@setOnEditorActionListener true
                    }
                }
                false
            }
        }
    }

    /**
     * Called at the end of every render, after clearListeners, so each handler below is set once
     * per state.
     */
    private fun setupClickListeners() {
        with(binding.secondSection) {
            // The footer back button resets the step through the base class, not through the
            // presenter.
            footerSection.backButton.setOnClickListener { resetStep() }

            submitButton.setOnPrimaryButtonClickListener { verifyIdentityPresenter.onContinue() }

            with(fieldSectionThree) {
                pillButtonSecond.setOnClickListener {
                    verifyIdentityPresenter.setUserHasId(true)
                }
                pillButtonFirst.setOnClickListener {
                    verifyIdentityPresenter.setUserHasId(false)
                }
            }

            with(fieldSectionOne) {
                checkboxFirst.setOnClickListener { verifyIdentityPresenter.onEdit() }

                checkboxSecond.setOnClickListener { verifyIdentityPresenter.onDocumentSelected() }

                // A null Editable sends nothing; otherwise each change passes the full current
                // text to the presenter.
                firstInput.addTextWatcher {
                    it?.toString()?.also { verifyIdentityPresenter.submitLicenceNumber(it) }
                }

                // Treats GO and NEXT the same: focus moves to the card number field, else the
                // passport field, else the form is submitted. With only the passport field
                // visible, NEXT on the licence number moves to the passport field.
                firstInput.editText.setOnEditorActionListener { view, actionId, _ ->
                    if (listOf(
                            EditorInfo.IME_ACTION_GO,
                            EditorInfo.IME_ACTION_NEXT,
                        ).contains(actionId)
                    ) {
                        view.clearFocus()
                        // Visibility is checked at the time of the key press, so fields shown or
                        // hidden by a later render are respected.
                        if (thirdInput.isVisible) {
                            thirdInput.editText.requestFocus()
                        } else if (fourthInput.isVisible) {
                            fourthInput.editText.requestFocus()
                        } else {
                            hideKeyboard()
                            submitButton.requestFocus()
                            verifyIdentityPresenter.onContinue()
                        }
                        return@setOnEditorActionListener true
                    }
                    false
                }

                // Same chain as the licence number, one step shorter: to the passport field if
                // shown, otherwise submit.
                thirdInput.editText.setOnEditorActionListener { view, actionId, _ ->
                    if (listOf(
                            EditorInfo.IME_ACTION_GO,
                            EditorInfo.IME_ACTION_NEXT,
                        ).contains(actionId)
                    ) {
                        view.clearFocus()
                        if (fourthInput.isVisible) {
                            fourthInput.editText.requestFocus()
                        } else {
                            hideKeyboard()
                            submitButton.requestFocus()
                            verifyIdentityPresenter.onContinue()
                        }
                        return@setOnEditorActionListener true
                    }
                    false
                }

                thirdInput.addTextWatcher {
                    it?.toString()?.also { verifyIdentityPresenter.submitLicenceCardNumber(it) }
                }

                // The first tap only focuses the field, and the focus listener below opens the
                // popup; a tap while it is focused opens the popup directly, so one tap never
                // opens it twice.
                secondInput.setOnClickListener {
                    if (secondInput.editText.isFocused) {
                        observeStateOfIssue()
                    } else {
                        secondInput.editText.requestFocus()
                    }
                }
                // Hides the keyboard on focus because the field is not editable and its value
                // comes from the popup.
                secondInput.editorOnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        hideKeyboard()
                        observeStateOfIssue()
                    }
                }

                // Each passport number edit is forwarded like the licence fields; the field's
                // editor action is set once in setupEditorActionListener.
                fourthInput.addTextWatcher {
                    it?.toString()?.also { verifyIdentityPresenter.submitPassportNumber(it) }
                }
            }

            with(fieldSectionTwo) {
                primaryButton.setOnClickListener { verifyIdentityPresenter.onRetry() }
                secondaryButton.setOnClickListener { verifyIdentityPresenter.onHelp() }
            }
        }

        // The help button on the email card of thirdSection goes to the same presenter help action
        // as the form's help button.
        with(binding.thirdSection) { secondSection.secondaryButton.setOnClickListener { verifyIdentityPresenter.onHelp() } }

        // The no-ID page: the icon shows details, the primary button opens help and the secondary
        // button skips verification.
        with(binding.firstSection) {
            iconImage.setOnClickListener { verifyIdentityPresenter.showDetails() }
            primaryButton.setOnClickListener { verifyIdentityPresenter.onHelp() }
            secondaryButton.setOnPrimaryButtonClickListener { verifyIdentityPresenter.onSkip() }
        }
    }

    /**
     * The popup hands the chosen state of issue to onStateOfIssueChanged.
     */
    private fun observeStateOfIssue() {
        with(binding.secondSection.fieldSectionOne.secondInput) {
            NtbViewUtils.showSelectionPopup(
                this,
                onVerifyIdClick = { onStateOfIssueChanged(it) },
            )
        }
    }

    /**
     * Sends the chosen state to the presenter at once; the field's shown value changes only when
     * the next render calls setContent.
     */
    private fun onStateOfIssueChanged(it: String) {
        verifyIdentityPresenter.submitState(it)

        // Move on to the passport field when it is shown and still empty
        with(binding.secondSection.fieldSectionOne.fourthInput) {
            if (isVisible && editText.text.isNullOrBlank()) {
                showKeyboard(editText)
            }
        }
    }
}
