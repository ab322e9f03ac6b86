package viewcontract

import au.com.valrevan.mvp.MvpView

/** The change-PIN screen as its presenter drives it. */
interface ChangePinView : MvpView {
    fun showError(error: String)

    /** The first PIN was accepted; the same PIN must now be entered again. */
    fun onPinConfirmRequired()

    /** The new PIN was stored. */
    fun onPinChangeSucceeded()
}
