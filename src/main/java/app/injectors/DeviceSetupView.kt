/*
 * Lists what a device-setup screen must offer its presenter. It covers the device list, scanner,
 * connecting, retry and success states, plus progress, messages, and filling or clearing the form.
 * It also answers queries about saved credentials, PIN, biometrics and connection, and exposes an
 * AppComponent and an Android Context so the presenter can start intents through the view.
 */
package app.injectors

import android.content.Context
import android.content.Intent
import app.di.AppComponent
import au.com.valrevan.mvp.MvpView

interface DeviceSetupView : MvpView {
    val navigator: AppComponent

    fun showDeviceList()

    fun showProgress()

    fun hideProgress()

    fun showConnecting()

    fun showRetry()

    fun showScanner()

    fun connectToDevice(mac: String)

    fun fillPresetMac(presetMac: String)

    fun fillPresetPassword(presetPassword: String)

    fun getContext(): Context

    fun hasSavedCredentials(): Boolean

    fun getSavedMac(): String

    fun isBiometricEnabled(): Boolean

    fun isPinSet(): Boolean

    fun showPermissionRationale()

    fun startActivityFromIntent(intent: Intent)

    fun setProgressVisible(isVisible: Boolean)

    fun hideLoading()

    fun showErrorMessage(message: String)

    fun showInfoMessage(message: String)

    fun hideKeyboard()

    fun resetForm()

    fun isConnected(): Boolean

    fun showSuccess()

    fun finishSetup()

    fun goBack()

    fun showHelp()

    fun clearFields()

    fun setLoginVisible(visible: Boolean)
}
