/*
 * Abstract contract for the settings presenter bound to PasswordSecurityView. It covers click
 * handlers for about, location, wallpaper and help, the push and biometric switches,
 * password-state observation and the feature version.
 */
package app.notification.settings

import app.savings.view.PasswordSecurityView
import au.com.valrevan.mvp.Presenter

abstract class SettingsPresenter2 : Presenter<PasswordSecurityView>() {
    abstract fun onAboutClicked()
    abstract fun onLocationPermissionClicked()
    abstract fun onWallpaperClicked()
    abstract fun onHelpClicked()

    abstract fun getNotificationFeatureVersion(): SettingsVersion

    abstract fun setPushNotificationEnabled(isChecked: Boolean)
    abstract fun setBiometricEnabled(isChecked: Boolean)

    abstract fun observePasswordState()
    abstract fun onChangePasswordClicked()
}
