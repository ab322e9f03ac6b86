package app.changepin2

import viewcontract.ChangePinView

/** Takes the PINs entered on the change-PIN screen: the new PIN, then its confirmation. */
interface ChangePinPresenter {
    fun onAttach(view: ChangePinView)

    fun onDetach()

    fun submitPin(pin: String)
}
