/*
 * Sets the phone-dial, mac-display, close and back actions that a RecoverPhoneView presenter must
 * supply.
 */
package app.recover.presenter

import app.recover.RecoverPhoneView
import au.com.valrevan.mvp.Presenter

abstract class UnlockMacBasePresenter : Presenter<RecoverPhoneView>() {
    abstract fun showPhoneNumber()
    abstract fun close()
    abstract fun showMac()
    abstract fun onBackPressed()
}
