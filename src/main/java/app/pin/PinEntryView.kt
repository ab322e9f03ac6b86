/*
 * Declares the calls a PIN presenter makes on its screen; through the inherited interfaces the
 * screen must also handle biometric and keypad callbacks.
 */
package app.pin

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.Keypad
import app.biometric2.BiometricCallback
import app.biometric2.BiometricCallbackV2

interface PinEntryView : MvpView, BiometricCallback, BiometricCallbackV2, Keypad.KeypadListener {
    fun showPinEntry(title: String?, showAnimationOnPinEnter: Boolean)
    fun showMigration(isOneTimeMigration: Boolean)
    fun onLoginSuccess()
    fun showKeypad()
    fun showSessionExpired()
    fun showDisclaimer(disclaimer: String)
    fun showResetAppDialog()
}
