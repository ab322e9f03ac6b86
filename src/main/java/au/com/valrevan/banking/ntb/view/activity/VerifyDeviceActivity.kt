/*
 * Shows an SMS code entry screen for the mobile number passed through createIntent, and hands
 * every user action to an injected MobileVerificationPresenter, which drives the screen back
 * through the OtpView callbacks, chiefly render. onCreate must inject before anything touches the
 * lateinit fields, then parks the content below the screen so that onResume can slide it in;
 * showVerificationResult slides it out and finishes with a Boolean result. render switches between
 * a code-entry layout and a time-left layout, and each switch is guarded so that repeated renders
 * change nothing once that layout is shown. The presenter is attached in onResume and detached in
 * onPause, while the session timeout listener is registered only while paused.
 */
package au.com.valrevan.banking.ntb.view.activity

import Y1.F0_2
import Y1.h0_2
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setRoundedCorners
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.ToastHelper
import app.ntb.view.createSessionCallback
import app.view.binding.SmsVerificationBinding
import app.di10.DaggerApplicationComponent
import app.di10.NtbModule
import intents.dialPhone
import javax.inject.Inject
import onboarding.R
import app.ntb.presenter.MobileVerificationPresenter
import app.session.NtbSessionManager
import app.util3.KeyboardHelper
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import design.R as DesignR

/**
 * Screen that verifies the device with an SMS code sent to the mobile number.
 */
class VerifyDeviceActivity : BaseActivity(), OtpView {

    /**
     * Set by injectVerifyDeviceActivity in onCreate; reading it before then throws, as with any
     * unset lateinit property.
     */
    @Inject
    lateinit var verifyDevicePresenter: MobileVerificationPresenter
    private lateinit var binding: SmsVerificationBinding
    /**
     * Lazy, so one instance is created and reused; onPause adds and onResume removes this same
     * object from the session manager.
     */
    private val sessionCallback by lazy { createSessionCallback() }
    /**
     * findViewById returns null when no view has this id, and render then skips the loading view
     * through a safe call.
     */
    private val loadingView by lazy { findViewById<View?>(R.id.loading_view) }

    /**
     * Forwards the entered SMS code to the presenter.
     */
    private val smsCodeListener = object : SmsCodeView.SmsCodeListener {

        // Every change reported by the code view reaches the presenter, whatever its length;
        // verification itself starts only from the confirm button or the GO action.
        override fun onSmsCodeChanged(smsCode: String) {
            verifyDevicePresenter.submitSmsCode(smsCode)
        }
    }

    /**
     * The mobile number passed in the starting intent, or empty if none was passed.
     */
    override fun getMaskedPhoneNumber(): String =
        intent.getStringExtra("argument_mobile_number").orEmpty()

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    /**
     * Returns the verification [result] to the caller and animates the screen out.
     */
    override fun showVerificationResult(result: Boolean) {
        // The caller reads the outcome from the "verify_result" extra; the result code is
        // RESULT_OK whether verification passed or failed.
        val intent = Intent().apply {
            putExtra("verify_result", result)
        }
        setResult(Activity.RESULT_OK, intent)
        // Finishing happens only after the slide-out animation ends, and only if the content is
        // fully shown (alpha 1); otherwise the result is set but the screen stays open.
        animateOutAndFinish()
    }

    /**
     * Shows a dialog with the given [message] and the option to call [phoneNumber].
     */
    override fun showNumberDialog(
        message: String,
        phoneNumber: String
    ) {
        showErrorDialog(
            message = message,
            negativeAction = "OK" to { dialog: DialogInterface ->
                dialog.dismiss()
            },
            positiveAction = "Call $phoneNumber" to { dialog: DialogInterface ->
                dialog.dismiss()
                // Dismisses first, then dials the same number shown on the button label.
                dialPhone(phoneNumber)
            }
        )
    }

    /**
     * Delegates the back press to the presenter.
     */
    override fun onBackPressed() = verifyDevicePresenter.onStart()

    /**
     * Injects the dependencies and sets up the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both lateinit fields are set before anything
        // else in this activity reads them.
        DaggerApplicationComponent.builder()
            .appModule(getAppComponent())
            .networkModule(NtbModule())
            .build()
            .injectVerifyDeviceActivity(this)

        super.onCreate(savedInstanceState)
        overridePendingTransition(
            DesignR.anim.transition_enter,
            DesignR.anim.transition_exit
        )

        binding = SmsVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        h0_2.d(binding.root)

        // The top inset goes on the root once; the two bottom-anchored layouts each take the
        // bottom inset.
        binding.root.applyInsetsWithListener(
            top = true
        )

        binding.layoutContent.applyInsetsWithListener(
            bottom = true
        )

        binding.layoutBottomNavigation.applyInsetsWithListener(
            bottom = true,
            insetsType = F0_2.p_2.d()
        )

        // Starting transparent and one screen height down is the state that animateContentIn
        // checks (alpha 0) before sliding in; on a 2400 px tall display, y starts at 2400.
        binding.layoutContent.apply {
            setRoundedCorners(R.dimen.corner_radius)
            alpha = 0f
            y = this@VerifyDeviceActivity.resources.displayMetrics.heightPixels.toFloat()
        }

        // Bound after inflation, since every listener reads views from the binding.
        bindListeners()
    }

    /**
     * Detaches the presenter and registers the session callback.
     */
    override fun onPause() {
        super.onPause()
        // Paired with onAttach in onResume, so the presenter is attached only between resume and
        // pause.
        verifyDevicePresenter.onDetach()
        // The timeout listener is registered while paused and removed on resume, the reverse of
        // the presenter pairing.
        ntbSessionManager.addTimeOutListener(sessionCallback)
    }

    /**
     * Restores the presenters current state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        verifyDevicePresenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * Attaches the presenter and unregisters the session callback.
     */
    override fun onResume() {
        super.onResume()
        verifyDevicePresenter.onAttach(this)
        // Slides the content in only on the first resume, because afterward its alpha is already
        // 1.
        animateContentIn()
        // Focus returns to the first code field on every resume.
        binding.codeView.requestFirstFocus()
        ntbSessionManager.removeTimeOutListener(sessionCallback)
    }

    /**
     * Saves the presenters current state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        verifyDevicePresenter.saveInstanceState(outState)
    }

    /**
     * Render the view based on the given [uiState].
     */
    override fun render(uiState: OtpView.UiState): Unit = uiState.run {
        binding.root.beginAutoTransition()
        binding.layoutContentBody.setVisibleOrInvisible(showContent)

        // A non-null loadingErrorMessage both fills the status view through showError and makes it
        // visible; null only hides it and leaves its earlier content in place.
        loadingErrorMessage?.let {
            showError(it)
        }
        binding.statusView.setVisibleOrInvisible(loadingErrorMessage != null)

        // A soft lock shows the time-left layout. Otherwise the code-entry layout is restored, and
        // when content is shown and the code view has focus, the focused field is first passed to
        // hideKeyboardFrom: the first of edt1 to edt6 that is focused, or edt1 if none is.
        if (showSoftLockState) {
            showCodeEntryState()
        } else {
            if (showContent && binding.codeView.hasFocus()) {
                hideKeyboardFrom(
                    if (binding.codeView.edt1.isFocused) binding.codeView.edt1 else if (binding.codeView.edt2.isFocused) binding.codeView.edt2 else if (binding.codeView.edt3.isFocused) binding.codeView.edt3 else if (
                        binding.codeView.edt4.isFocused
                    ) binding.codeView.edt4 else if (binding.codeView.edt5.isFocused) binding.codeView.edt5 else if (
                        binding.codeView.edt6.isFocused
                    ) binding.codeView.edt6 else binding.codeView.edt1
                )
            }

            showTimeoutState()
        }
        // Visibility follows the message; on null the old text stays but is hidden, and it is
        // replaced only when a new message arrives.
        binding.txtOtpError.setVisibleOrInvisible(otpErrorMessage != null)
        otpErrorMessage?.let { binding.txtOtpError.text = it }

        // Button enabling comes straight from the state, whichever layout is shown.
        binding.txtActionConfirm.isEnabled = isConfirmButtonEnabled
        binding.txtActionRetry.isEnabled = isRetryButtonEnabled

        loadingView?.setVisibleOrInvisible(showProgressBar)
    }

    /**
     * Shows a toast with the given [message] and correct [ToastHelper.ToastType].
     */
    override fun showMessage(
        message: String,
        type: ToastHelper.ToastType
    ) {
        showToast(message, type)
    }

    /**
     * Sets the progress of the loading animation.
     */
    override fun setProgress(progress: Float) {
        binding.loadingAnimation.progress = progress
    }

    /**
     * Shows the formatted time left, also in the message while the time left layout is visible.
     */
    override fun showTimeLeft(formattedTimeLeft: String) {
        // linkText always gets the raw time; timerText is written only while the time-left layout
        // is visible, because in code-entry mode showTimeoutState has put the enter-code message
        // there and this would overwrite it.
        binding.linkText.text = formattedTimeLeft

        if (binding.layoutTimeLeft.visibility == View.VISIBLE) {
            binding.timerText.text = getString(
                R.string.verify_device_time_left_message,
                formattedTimeLeft
            )
        }
    }

    /**
     * Fades the root in and slides the content up into position.
     */
    private fun animateContentIn() {
        // The root fades to alpha 1 on every resume, which has no visible effect once it is
        // already 1.
        binding.root.animate().apply {
            alpha(1f)
        }

        // Runs only while the content is still hidden from onCreate; y is reset to the screen
        // height, so animating translationY to 0 brings it from below the screen to its laid-out
        // place.
        if (binding.layoutContent.alpha == 0f) {
            binding.layoutContent.apply {
                y = this@VerifyDeviceActivity.resources.displayMetrics.heightPixels.toFloat()
                alpha = 1f
                animate().translationY(0f)
            }
        }
    }

    /**
     * Slides the content off the screen, then finishes with the exit transition.
     */
    private fun animateOutAndFinish() {
        // Only fully shown content is animated out; y 0 followed by translationY of the screen
        // height moves it past the bottom edge.
        if (binding.layoutContent.alpha == 1f) {
            binding.layoutContent.y = 0f
            hideKeyboard()
            binding.layoutContent.animate().translationY(this.resources.displayMetrics.heightPixels.toFloat())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(
                        animation: Animator
                    ) {
                    }

                    override fun onAnimationEnd(
                        animation: Animator
                    ) {
                        // The activity finishes only here, so it stays open until the animation
                        // ends; a cancelled animation never finishes it.
                        finish()
                        overridePendingTransition(
                            DesignR.anim.transition_enter,
                            DesignR.anim.transition_exit
                        )
                    }

                    override fun onAnimationCancel(
                        animation: Animator
                    ) {
                    }

                    override fun onAnimationStart(
                        animation: Animator
                    ) {
                    }
                })
        }
    }

    /**
     * Hides the time left layout and returns to entering the code.
     */
    private fun showTimeoutState() {
        // This guard makes the method a no-op once code entry is showing, so renders that repeat
        // the unlocked state do not clear the code being typed.
        if (binding.layoutTimeLeft.visibility == View.VISIBLE) {
            binding.layoutTimeLeft.setGone()
            binding.footerText.text = getString(
                R.string.verify_device_enter_code_title
            )
            binding.timerText.text = getString(
                R.string.verify_device_enter_code_message
            )
            binding.layoutSecurityCode.setVisible()
            binding.txtActionConfirm.setVisible()
            binding.txtActionRetry.setGone()
            // Inputs are cleared and focus returns to the first field, so a fresh code is entered
            // after the time-left layout goes away.
            binding.codeView.clearInputs()
            binding.codeView.requestFirstFocus()
            binding.codeView.showKeyboard()
        }
    }

    /**
     * Hide the keyboard.
     */
    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(baseContext, binding.root)
    }

    private fun bindListeners() {
        val activity = this

        binding.logoImage.setOnClickListener { activity.verifyDevicePresenter.onCancel() }

        binding.helpText.setOnClickListener {
            // Sends a code to the number from the starting intent, the same value later used for
            // verification.
            activity.verifyDevicePresenter.sendVerificationCode(activity.getMaskedPhoneNumber())
        }
        binding.txtActionConfirm.setOnClickListener {
            // Focus is cleared and the keyboard hidden before verifying, as with the GO action
            // below.
            binding.codeView.clearFocus()
            activity.hideKeyboard()
            activity.verifyDevicePresenter.verifyMobileCode(
                activity.getMaskedPhoneNumber(),
                binding.codeView.getSmsCode()
            )
        }

        binding.txtActionRetry.setOnClickListener {
            // Retry calls the presenter's onBackPressed, not resendCode, which the error status
            // view uses.
            activity.verifyDevicePresenter.onBackPressed()
        }

        binding.codeView.listener = smsCodeListener

        // Only the sixth field handles GO; the listener returns true for every action, so each
        // editor action on it is consumed even when nothing is done.
        binding.codeView.edt6.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    // A shorter code, such as five digits, ignores GO, and verification waits for
                    // the confirm button.
                    if (binding.codeView.getSmsCode().length == 6) {
                        binding.codeView.edt6.clearFocus()
                        activity.hideKeyboard()
                        activity.verifyDevicePresenter.verifyMobileCode(
                            activity.getMaskedPhoneNumber(),
                            binding.codeView.getSmsCode()
                        )
                    }
                }
            }
            true
        }
    }

    /**
     * Update the UI to inform the customer of an error.
     */
    override fun showError(message: String) {
        // The error view's retry asks the presenter to resend the code; whether the status view is
        // visible is set by render, not here.
        binding.statusView.populate(
            icon = DesignR.drawable.error_illustration,
            title = getString(R.string.verify_device_error_title),
            content = message,
            primaryCta = ErrorStatusView.CallToAction(
                name = getString(R.string.verify_device_error_retry)
            ) {
                verifyDevicePresenter.resendCode()
            }
        )
    }

    /**
     * Shows the keyboard for the given [view].
     */
    private fun hideKeyboardFrom(view: View) {
        KeyboardHelper.showKeyboard(baseContext, view)
    }

    /**
     * Shows the time left layout in place of the code entry and hides the keyboard.
     */
    private fun showCodeEntryState() {
        // The early return keeps repeated soft-lock renders from resetting the texts and hiding
        // the keyboard again.
        if (binding.layoutTimeLeft.visibility == View.VISIBLE) {
            return
        }

        binding.layoutTimeLeft.setVisible()
        binding.footerText.text = getString(
            R.string.verify_device_time_left_title
        )
        // The code field turns invisible while confirm is gone and retry is shown, the reverse of
        // showTimeoutState.
        binding.layoutSecurityCode.setInvisible()
        binding.txtActionConfirm.setGone()
        binding.txtActionRetry.setVisible()
        hideKeyboard()
    }

    companion object {
        /**
         * Builds the starting intent; its extra key must match the one getMaskedPhoneNumber reads,
         * or the screen works with an empty number.
         */
        fun createIntent(
            context: Context,
            mobileNumber: String
        ): Intent = Intent(context, VerifyDeviceActivity::class.java).putExtra(
            "argument_mobile_number",
            mobileNumber
        )
    }
}
