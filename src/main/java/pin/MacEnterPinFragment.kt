package pin

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.auth2.AuthScreenConfig
import app.pin.PinEntryFragment
import app.resources5.ResourceIds
import app.util3.getAppComponent
import au.com.valrevan.view.DialogBuilderFactory

/**
 * PIN entry used while setting up the PIN in onboarding. The presenter and the cryptography
 * manager come from AuthScreenConfig, built from the flags written in newInstance.
 */
class MacEnterPinFragment : PinEntryFragment() {

    override fun configureArguments(
        isLogin: Boolean,
        useBiometricAuthV2: Boolean,
        showAnimation: Boolean,
        displayTitle: String,
        displaySubtitle: String
    ) {
        val appComponent = getAppComponent(requireBaseActivity)
        val config = AuthScreenConfig(isLogin, useBiometricAuthV2, showAnimation, displayTitle, displaySubtitle)
        presenter = config.createAuthInteractor(
            appComponent.uiScheduler(),
            appComponent.analytics(),
            appComponent.userService2(),
            appComponent.oAuthKeyStore()
        )
        cryptographyManager = config.createScreenPresenter(appComponent.analytics())
    }

    /**
     * Not cancelable and with only a positive button, so leaving it always goes through
     * presenter.startBiometricSetup.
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

    companion object {
        /**
         * jump: the login flow (forgotten-PIN link and biometric login offered); swipe: whether the
         * biometric prompt may show. iconResId is the logo shown above the PIN, layoutResId an
         * optional layout inflated into the banner area.
         */
        fun newInstance(
            title: String,
            subtitle: String,
            jump: Boolean,
            swipe: Boolean,
            iconResId: Int,
            layoutResId: Int?
        ): MacEnterPinFragment = MacEnterPinFragment().apply {
            arguments = Bundle().apply {
                putString("display_title", title)
                putString("display_subtitle", subtitle)
                putBoolean("display_login_with_mac", jump)
                putBoolean("should_show_biometric_login", swipe)
                putInt("display_logo", iconResId)
                putInt("display_banner", layoutResId ?: 0)
            }
        }

        /**
         * The form the onboarding screen sets the PIN up with: showForgotPin offers the
         * forgotten-PIN link, showBiometricButton the biometric prompt, showLogout the close
         * button; backgroundResId is the screen's background and headerResId an optional layout
         * inflated into the banner area.
         */
        fun newInstance(
            title: String,
            subtitle: String,
            showForgotPin: Boolean,
            showBiometricButton: Boolean,
            showLogout: Boolean,
            backgroundResId: Int,
            headerResId: Int?
        ): MacEnterPinFragment = MacEnterPinFragment().apply {
            arguments = Bundle().apply {
                putString("display_title", title)
                putString("display_subtitle", subtitle)
                putBoolean("display_login_with_mac", showForgotPin)
                putBoolean("should_show_biometric_login", showBiometricButton)
                putBoolean("show close button", showLogout)
                putInt("view_background", backgroundResId)
                putInt("display_banner", headerResId ?: 0)
            }
        }
    }
}
