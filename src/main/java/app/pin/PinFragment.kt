/*
 * Sets up the PinEntryFragment screen for PIN confirmation, with the arguments written by
 * newInstance controlling injection, logo, banner and session reporting. configureArguments builds
 * an AuthComponent from its values and injects this fragment, which supplies the presenter used
 * here. relayPin passes an entered PIN to the listener. A successful login reports through
 * onBiometricValidated, guarded by inputLocked. Both calls forward the is_resuming_session
 * argument, which defaults to false.
 */
package app.pin

import app.analytics5.Screen
import analytics.ScreenTracker
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.auth2.AuthScreenConfig
import cards.mapper.AuthComponent
import app.util3.getAppComponent
import app.res.ids2.MenuIds
import app.resources5.ResourceIds
import core.DrawableIds
import core.BoolIds
import app.observers.ColorResolver
import theme.ColorRes
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.valrevan.view.DialogBuilderFactory

class PinFragment : PinEntryFragment() {
    override fun configureArguments(
        isLogin: Boolean,
        useBiometricAuthV2: Boolean,
        showAnimation: Boolean,
        displayTitle: String,
        displaySubtitle: String
    ) {
        AuthComponent.builder()
            .setAppComponent(getAppComponent(requireBaseActivity))
            .setModule(
                AuthScreenConfig(
                    isLogin,
                    useBiometricAuthV2,
                    showAnimation,
                    displayTitle,
                    displaySubtitle
                )
            )
            .build()
            .inject(this)
    }

    /**
     * The dialog is not cancelable and has only a positive button, so leaving it always goes
     * through presenter.startBiometricSetup.
     */
    override fun showResetAppDialog() {
        val builder: AlertDialog.Builder = DialogBuilderFactory.createDialogBuilder(requireActivity())
        builder.setTitle(ResourceIds.resetAppTitle)
        builder.setMessage(getResourceString(ResourceIds.resetAppMessage))
        builder.setPositiveButton(getString(ResourceIds.resetAppPositive)) { _, _ -> presenter.startBiometricSetup() }
        builder.create().apply {
            setCancelable(false)
        }.show()
    }

    override fun onLoginSuccess() {
        // While inputLocked stays true, repeated success callbacks do nothing, so the listener
        // hears about success once per lock.
        if (!inputLocked) {
            inputLocked = true
            animateResetPinIn(true)
            getListener()?.onBiometricValidated(requireArguments().getBoolean("is_resuming_session", false))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restyles the reset-app text with the menu text style and the theme text colour, and
        // hides the forgotten-PIN text (8 is View.GONE).
        resetAppText
            .apply {
                setTextAppearance(MenuIds.resetAppTextStyle)
                setTextColor(
                    ColorResolver.resolveColor(requireContext(), ColorRes.textColor)
                )
            }
        forgottenPinText.visibility = 8
    }

    override fun relayPin(pin: String) {
        getListener()?.onPinEntered(pin, requireArguments().getBoolean("is_resuming_session", false))
    }

    override fun showPinEntry(title: String?, showAnimationOnPinEnter: Boolean) {
        super.showPinEntry(title, showAnimationOnPinEnter)
        ScreenTracker.setContext(Screen.m_app_pin_confirm)
        // Runs when biometrics are off or the presenter says they can't be used. The logo is set
        // up unless the "show logo" argument is false (default true) and the banner is hidden. The
        // reset-app text is hidden only when biometrics are off entirely: for example, enabled but
        // unusable keeps it visible.
        if (!isBiometricEnabled || !presenter.canUseBiometric()) {
            if (requireArguments().getBoolean("show logo", true)) {
                setupLogo()
            }
            bannerLayout.setGone()
            if (!isBiometricEnabled) {
                resetAppText.setGone()
            }
        }
    }

    private fun setupLogo() {
        // The logo appears only when the showPinLogo resource is true. Its id is also kept in
        // logoResId and in the arguments under display_logo.
        if (resources.getBoolean(BoolIds.showPinLogo)) {
            val logoId: Int = DrawableIds.pinLogo
            logoResId = logoId
            arguments?.putInt("display_logo", logoId)
            logoImage.setImageResource(logoId)
            logoImage.setVisible()
        }
    }

    companion object {
        /**
         * Each option goes into the arguments bundle, and nullable ones are written only when
         * non-null, so their readers fall back to defaults. bannerRes defaults to 0 rather than
         * null, so display_banner is stored as 0 unless null is passed. Several keys contain
         * spaces and must be read with exactly the same strings, as showPinEntry does with "show
         * logo".
         */
        fun newInstance(
            title: String,
            cancel: String,
            subtitle: String? = null,
            showLogo: Boolean = true,
            showDisclaimer: Boolean = true,
            hideResetApp: Boolean = false,
            showCloseButton: Boolean = false,
            isLoginScreen: Boolean = false,
            useBiometricAuthV2: Boolean = false,
            isToAddProfile: Boolean = false,
            showAnimation: Boolean = false,
            isResumingSession: Boolean = false,
            backgroundColor: Int? = null,
            disclaimerBackgroundDrawable: Int? = null,
            bannerRes: Int? = 0
        ): PinFragment {
            val fragment = PinFragment()
            val args = Bundle()
            args.putString("display_title", title)
            args.putString("display_cancel", cancel)
            subtitle?.let { args.putString("display_subtitle", subtitle) }
            backgroundColor?.let { args.putInt("view_background", backgroundColor) }
            bannerRes?.let { args.putInt("display_banner", bannerRes) }
            disclaimerBackgroundDrawable?.let { args.putInt("disclaimer_background", disclaimerBackgroundDrawable) }
            args.putBoolean("display_login_with_mac", isLoginScreen)
            args.putBoolean("use_biometric_auth_v2", useBiometricAuthV2)
            args.putBoolean("show logo", showLogo)
            args.putBoolean("show disclaimer", showDisclaimer)
            args.putBoolean("is_to_add_profile", isToAddProfile)
            args.putBoolean("hide reset app", hideResetApp)
            args.putBoolean("show close button", showCloseButton)
            args.putBoolean("show_animation", showAnimation)
            args.putBoolean("is_resuming_session", isResumingSession)
            fragment.arguments = args
            return fragment
        }
    }
}
