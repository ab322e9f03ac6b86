/*
 * Runs the screen where a user resumes an application, either by signing in with an id and
 * password or, in joint mode, by entering an invite code. The activity is the LoginView for a
 * UserAccountService presenter: clicks and text changes go to the presenter, and the presenter
 * calls back with a UiState for renderState or with one of the navigation methods. Dagger fills
 * the injected fields at the start of onCreate, before anything else uses them. The presenter is
 * attached in onResume and detached in onPause. renderState shows either the input form or a
 * single status panel, and navigation launches another activity through activityLauncher,
 * finishing this one in several cases.
 */
package au.com.valrevan.banking.ntb.view.activity

import colors.ColorRes
import app.di10.DaggerApplicationComponent
import app.di10.NtbModule
import app.intents2.IntentNavigator
import app.ntb.presenter.UserAccountService
import app.ntb.view.LoginView
import app.ntb.view.NtbViewUtils
import app.resourceids3.IntKeysE
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import app.spans.UrlClickableSpan
import app.spans.applySpans
import app.util3.BitmapUtils
import app.util3.KeyboardHelper
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.view.binding.DetailScreenBinding
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextWatcher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.valrevan.authentication.view.activity.ValrevanForgottenDetailsActivity
import au.com.valrevan.authentication.view.activity.ValrevanLockedMacActivity
import au.com.valrevan.onboarding.view.activity.OnBoardingActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.MBEditView
import au.com.valrevan.widget.SimpleTextWatcher
import intents.openLinkInNewTask
import javax.inject.Inject
import app.core.FeatureFlags
import app.core.InputFilters

class ResumeApplicationActivity : BaseActivity(), LoginView {

    /**
     * Builds the intents for the product application flows, the login and PIN screen and
     * onboarding.
     */
    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    private lateinit var binding: DetailScreenBinding

    /**
     * Receives every user action and drives the screen; it holds this view only between onResume
     * and onPause.
     */
    @Inject
    lateinit var presenter: UserAccountService

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Read only in navigateToNext, where isOAuthV3Enabled chooses which onboarding intent to
     * start.
     */
    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any listener is set, so every lateinit
        // field is assigned before the code below reads it; reading one earlier would throw
        // UninitializedPropertyAccessException.
        DaggerApplicationComponent.builder()
            .appModule(getAppComponent())
            .networkModule(NtbModule())
            .build()
            .injectResumeApplicationActivity(this)

        super.onCreate(savedInstanceState)

        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // The back icon goes through the overridden onBackPressed, so the presenter handles it
            // just like the system back action.
            iconImage.setOnClickListener { _ ->
                onBackPressed()
            }
            // The two checkboxes work as a pair: the second reports false (not joint) and the
            // first reports true (joint). Neither sets its own checked state, because renderState
            // sets both from jointApplicationSelected.
            secondCheckbox.setOnClickListener { presenter.onJointSelectionChanged(false) }
            firstCheckbox.setOnClickListener { presenter.onJointSelectionChanged(true) }
            // The primary button moves to the next step; the secondary one handles trouble logging
            // in, and renderState hides it in joint mode.
            submitButton.setOnPrimaryButtonClickListener { presenter.onNextClicked() }
            submitButton.setOnSecondaryButtonClickListener { presenter.onTroubleLoggingIn() }
            firstInput.setFilters(InputFilters.filtersUpTo56())
            secondInput.setFilters(InputFilters.passwordFilters())
            // Building the toggle bitmaps reads binding.secondInput, so this call has to stay
            // after the binding is inflated.
            secondInput.setEndIcon(createPasswordToggleDrawable())
            NtbViewUtils.attachScrollListenerDefault(scrollView, bottomFrame, footerFrame, resources)
        }
        // Both the header and the back icon take padding from the window insets, so neither is
        // drawn under the system bars.
        binding.headerLayout.applyInsetsPadding(top = true, bottom = true)
        binding.iconImage.applyInsetsPadding(left = true, top = true, right = true, bottom = true)
    }

    /**
     * Each watcher is a field created once, so bindTextField can remove and re-add the same
     * instance. A null CharSequence is sent as an empty string, so the presenter never gets null.
     */
    private val idTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onIdChanged(id = s?.toString() ?: "")
        }
    }

    private val passwordTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(password = s?.toString() ?: "")
        }
    }

    /**
     * The invite code field is visible only in joint mode, so its changes come in only while
     * jointApplicationSelected is true.
     */
    private val inviteCodeTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onInviteCodeChanged(inviteCode = s?.toString() ?: "")
        }
    }

    // Updates the field without notifying its own watcher, then shows or clears the error.
    private fun bindTextField(editView: MBEditView, watcher: TextWatcher, text: String?, error: String?) {
        // setText would otherwise fire onTextChanged and send the presenter the value it has just
        // rendered, which could start another render. For example, rendering id "abc" sets the
        // text without calling onIdChanged("abc"). A null text clears the field.
        editView.removeWatcher(watcher)
        editView.setText(text ?: "")
        editView.addWatcher(watcher)
        if (error != null) {
            editView.showError(error)
        } else {
            editView.clearError()
        }
    }

    // End icon of the password field: one bitmap for the checked state, another for all other states.
    private fun createPasswordToggleDrawable(): Drawable {
        // A StateListDrawable uses the first entry whose state set matches, and an empty set
        // matches every state. The checked entry must therefore be added before the empty one, or
        // the checked bitmap would never show.
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_checked),
                BitmapDrawable(
                    resources,
                    BitmapUtils.inflateLayoutToBitmap(
                        this@ResumeApplicationActivity,
                        binding.secondInput,
                        IntKeysE.passwordToggleChecked
                    )
                )
            )
            addState(
                intArrayOf(),
                BitmapDrawable(
                    resources,
                    BitmapUtils.inflateLayoutToBitmap(
                        this@ResumeApplicationActivity,
                        binding.secondInput,
                        IntKeysE.passwordToggleUnchecked
                    )
                )
            )
        }
    }

    /**
     * Shared by the link spans in the EV_REJECTED and ECDD_REJECTED messages; a tapped link opens
     * its URL in a new task.
     */
    private val urlClickListener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            this@ResumeApplicationActivity.openLinkInNewTask(url)
        }
    }

    /**
     * Each call rewrites every widget from the state, so the screen keeps no state of its own.
     * With jointApplicationSelected true, the first and second inputs and the secondary button are
     * hidden and the third input is shown; with false, the reverse.
     */
    override fun renderState(state: LoginView.UiState) {
        with(binding) {
            // While showProgress is true, the summary card is shown and the primary button shows
            // its spinner.
            summaryCard.isVisible = state.showProgress
            submitButton.primaryShowSpinner = state.showProgress
            // loadFromLogin drives the progress bar, and when there is no status it also hides the
            // content frame, so the form stays hidden while loading from login.
            progressBar.isVisible = state.loadFromLogin
            secondCheckbox.setChecked(!state.jointApplicationSelected)
            firstInput.setVisibleOrInvisible(!state.jointApplicationSelected)
            secondInput.setVisibleOrInvisible(!state.jointApplicationSelected)
            firstCheckbox.setChecked(state.jointApplicationSelected)
            thirdInput.setVisibleOrInvisible(state.jointApplicationSelected)
            submitButton.secondaryEnabled = state.forgotLoginEnabled
            submitButton.secondaryVisible = !state.jointApplicationSelected
            submitButton.primaryEnabled = state.nextEnabled
            // The fields are bound after the visibility changes. Each one gets its text and error
            // without a call back to the presenter.
            bindTextField(firstInput, idTextWatcher, state.id, state.idError)
            bindTextField(secondInput, passwordTextWatcher, state.password, state.passwordError)
            bindTextField(thirdInput, inviteCodeTextWatcher, state.inviteCode, state.inviteCodeError)

            val applicationStatus = state.showApplicationStatus
            // A null status means form mode: both status panels are hidden and the method returns
            // early, so the status branch below never runs.
            if (applicationStatus == null) {
                errorStatus.setVisibleOrInvisible(false)
                pendingStatus.setVisibleOrInvisible(false)
                contentFrame.isVisible = !state.loadFromLogin
                return
            }

            // With a status, the form is hidden and errorStatus is shown by default; only the
            // PENDING_APPROVAL branch swaps this for pendingStatus.
            errorStatus.setVisibleOrInvisible(true)
            pendingStatus.setVisibleOrInvisible(false)
            contentFrame.setVisibleOrInvisible(false)

            // Each status picks its illustration, title, message and action strings, plus the
            // presenter callback its primary button calls.
            when (applicationStatus) {
                LoginView.ApplicationStatus.EXPIRED ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationExpired,
                        title = getString(ValueTable.expiredTitle),
                        content = getString(ValueTable.expiredMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.expiredAction),
                            action = { presenter.onExpiredAction() }
                        )
                    )

                LoginView.ApplicationStatus.INVITE_EXPIRED ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationError,
                        title = getString(ValueTable.inviteExpiredTitle),
                        content = getString(ValueTable.inviteExpiredMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.inviteExpiredAction),
                            action = { presenter.onInviteExpiredAction() }
                        )
                    )

                LoginView.ApplicationStatus.ERROR_LOADING -> {
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationError,
                        title = getString(ValueTable.errorLoadingTitle),
                        content = getString(ValueTable.errorLoadingMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.errorLoadingAction),
                            action = { presenter.onErrorLoadingAction() }
                        )
                    )
                }
                LoginView.ApplicationStatus.NOT_FOUND ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationNotFound,
                        title = getString(ValueTable.notFoundTitle),
                        content = getString(ValueTable.notFoundMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.notFoundAction),
                            action = { presenter.onNotFoundAction() }
                        )
                    )

                // PENDING, PENDING_EV and PENDING_ECDD fill errorStatus through NtbViewUtils
                // helpers, not through populate; PENDING_EV passes no product name.
                LoginView.ApplicationStatus.PENDING -> {
                    NtbViewUtils.showGenericErrorDefault(
                        view = errorStatus,
                        applicant = { presenter.onPendingAction() }
                    )
                }

                // The only branch that shows pendingStatus. It hides the errorStatus shown above
                // and fills the card with the product name and expiry date from the state.
                LoginView.ApplicationStatus.PENDING_APPROVAL -> {
                    errorStatus.setVisibleOrInvisible(false)
                    with(pendingStatus) {
                        setVisibleOrInvisible(true)
                        bindAccount(
                            productName = state.productName,
                            expiry = state.applicationExpiryDate,
                            onPrimaryCta = { presenter.onPendingApprovalAction() }
                        )
                    }
                }

                LoginView.ApplicationStatus.PENDING_EV ->
                    NtbViewUtils.showExpiryErrorDefault(
                        view = errorStatus,
                        productName = null,
                        applicant = { presenter.onPendingEvAction() }
                    )

                LoginView.ApplicationStatus.PENDING_ECDD ->
                    NtbViewUtils.showSecondaryErrorDefault(
                        view = errorStatus,
                        applicant = { presenter.onPendingEcddAction() }
                    )

                // The message is given a clickable span for the link text, pointing at the link
                // URL, in the link colour and without underline; a tap goes to urlClickListener.
                LoginView.ApplicationStatus.EV_REJECTED ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationError,
                        title = getString(ValueTable.evRejectedTitle),
                        content = getString(ValueTable.evRejectedMessage).applySpans(
                            UrlClickableSpan(
                                color = ContextCompat.getColor(this@ResumeApplicationActivity, ColorRes.linkColor),
                                url = getString(ValueTable.evRejectedLinkUrl),
                                word = getString(ValueTable.evRejectedLinkText),
                                onClickSpan = urlClickListener,
                                isUnderline = false
                            )
                        ),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.evRejectedAction),
                            action = { presenter.onEvRejectedAction() }
                        )
                    )

                LoginView.ApplicationStatus.ECDD_REJECTED -> {
                    // The link URL depends on the product: a productId equal to this literal gets
                    // the savings link, and any other value, null included, gets the general link.
                    val linkResId = if (state.productId == "BS001MBLBSA001") {
                        ValueTable.ecddRejectedSavingsLinkUrl
                    } else {
                        ValueTable.ecddRejectedLinkUrl
                    }
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationError,
                        title = getString(ValueTable.ecddRejectedTitle),
                        content = getString(ValueTable.ecddRejectedMessage).applySpans(
                            UrlClickableSpan(
                                color = ContextCompat.getColor(this@ResumeApplicationActivity, ColorRes.linkColor),
                                url = getString(linkResId),
                                word = getString(ValueTable.ecddRejectedLinkText),
                                onClickSpan = urlClickListener,
                                isUnderline = false
                            )
                        ),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.ecddRejectedAction),
                            action = { presenter.onEcddRejectedAction() }
                        )
                    )
                }

                LoginView.ApplicationStatus.DECLINED ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationDeclined,
                        title = getString(ValueTable.declinedTitle),
                        content = getString(ValueTable.declinedMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.declinedAction),
                            action = { presenter.onDeclinedAction() }
                        )
                    )

                LoginView.ApplicationStatus.CANCELLED ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationDeclined,
                        title = getString(ValueTable.cancelledTitle),
                        content = getString(ValueTable.cancelledMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.cancelledAction),
                            action = { presenter.onCancelledAction() }
                        )
                    )

                // No message body here; the primary and secondary buttons have separate callbacks,
                // and the secondary one is the same onSecondaryStatusAction used by
                // APPLICATION_IN_PROGRESS.
                LoginView.ApplicationStatus.EXISTING_CUSTOMER ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationInfo,
                        title = getString(ValueTable.existingCustomerTitle),
                        content = null,
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.existingCustomerAction),
                            action = { presenter.onExistingCustomerAction() }
                        ),
                        secondaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.existingCustomerSecondaryAction),
                            action = { presenter.onSecondaryStatusAction() }
                        )
                    )

                LoginView.ApplicationStatus.APPLICATION_IN_PROGRESS ->
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationInfo,
                        title = getString(ValueTable.applicationInProgressTitle),
                        content = getString(ValueTable.applicationInProgressMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.applicationInProgressAction),
                            action = { presenter.onApplicationInProgressAction() }
                        ),
                        secondaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.applicationInProgressSecondaryAction),
                            action = { presenter.onSecondaryStatusAction() }
                        )
                    )

                LoginView.ApplicationStatus.JOINT_APPLICANT_COMPLETE_TOGETHER_RESUME_ERROR -> {
                    errorStatus.populate(
                        icon = TypeEightIds.illustrationError,
                        title = getString(ValueTable.jointApplicantErrorTitle),
                        content = getString(ValueTable.jointApplicantErrorMessage),
                        primaryCta = ErrorStatusView.CallToAction(
                            name = getString(ValueTable.jointApplicantErrorAction),
                            action = { presenter.onJointApplicantErrorAction() }
                        )
                    )
                }
            }
        }
    }

    /**
     * Only finishes the activity; the presenter decides when this is called.
     */
    override fun close() {
        finish()
    }

    override fun openApplication(application: NtbApplication?, productId: String?) {
        // finish only schedules the activity to close, so the intent built below is still launched
        // from it.
        finish()
        // Savings and transaction products have their own application flows.
        val intent = when (productId) {
            "BS001MBLBSA001" -> {
                // The loaded application is resumed in its own product's flow.
                bankingAppNavigator.openBosV2Application(application, hasInviteCode = application == null)
            }

            "TX001MBLPLT001" -> {
                // hasInviteCode is true exactly when no application was loaded; for example, a
                // null application with this product id opens the transaction flow with
                // hasInviteCode true.
                bankingAppNavigator.openNtbTxnApplication(application, hasInviteCode = application == null)
            }

            else -> {
                // Every other product id, null included, passes only the application id, which is
                // null when no application was loaded.
                bankingAppNavigator.openNtbApplication(application?.id)
            }
        }

        activityLauncher.launch(
            this@ResumeApplicationActivity,
            intent
        )
    }

    /**
     * Opens ValrevanForgottenDetailsActivity without finishing, so going back returns to this
     * screen.
     */
    override fun showLoadingDialog() {
        activityLauncher.launch(
            this@ResumeApplicationActivity,
            Intent(
                this@ResumeApplicationActivity,
                ValrevanForgottenDetailsActivity::class.java
            )
        )
    }

    /**
     * Finishes this screen and opens the login and PIN screen in its place.
     */
    override fun showSpinner() {
        finish()
        activityLauncher.launch(
            this,
            bankingAppNavigator.openAppLoginAndPin()
        )
    }

    /**
     * Only hides the soft keyboard; it shows no error.
     */
    override fun showLoginError() {
        KeyboardHelper.hideKeyboard(this@ResumeApplicationActivity)
    }

    /**
     * Delegates entirely to navigateToLaunchScreen.
     */
    override fun showIdError() {
        navigateToLaunchScreen()
    }

    override fun navigateToNext() {
        // The isOAuthV3Enabled flag chooses between the navigator's onboarding intent and
        // OnBoardingActivity's own intent.
        val intent = if (macUserAccountEnvironment.isOAuthV3Enabled) {
            bankingAppNavigator.openOnBoarding()
        } else {
            OnBoardingActivity.createIntent(this@ResumeApplicationActivity)
        }
        // The assignment replaces any flags the intent already had. NEW_TASK with CLEAR_TASK
        // clears the current task, so back cannot return to this screen or the ones below it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Scene transition options are built from this activity and passed to the launcher as a
        // bundle.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        activityLauncher
            .startActivityWithAnimation(
                this@ResumeApplicationActivity,
                intent,
                options.toBundle(),
                0,
                0
            )
    }

    /**
     * super is not called, so back does not close the activity by itself; it closes only if the
     * presenter then calls close or a navigation method that finishes.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * Opens the locked MAC screen with the presenter's canUnlockMac and mac values and false as
     * the last argument; this screen is not finished.
     */
    override fun showMacUnlock(canUnlockMac: Boolean, mac: String) {
        val intent = ValrevanLockedMacActivity.createIntent(
            this@ResumeApplicationActivity,
            canUnlockMac,
            mac,
            false
        )

        activityLauncher
            .launch(
                this@ResumeApplicationActivity,
                intent
            )
    }

    /**
     * Detaching on every pause and attaching on every resume keeps the presenter's view reference
     * limited to the time the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    /**
     * The presenter adds its own entries to the same bundle after super has saved the view
     * hierarchy state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }
}
