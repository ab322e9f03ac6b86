/*
 * Display contract a recovery presenter drives for the phone step: progress, errors, titles by
 * resource id, and showing or dialling a phone number.
 */
package app.recover

import au.com.valrevan.mvp.MvpView

interface RecoverPhoneView : MvpView {

    fun showErrorMessage(res: Int)
    fun showMacAddress(mac: String?)
    fun dialPhoneNumber(phoneNumber: String)
    fun showPhoneNumber(phoneNumber: String)
    fun setProgressVisible(show: Boolean)
    fun setPhoneNumberVisible(show: Boolean)
    fun setTitle(res: Int)
    fun hideDialog()

}
