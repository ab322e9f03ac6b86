package mvp.view

import au.com.valrevan.mvp.MvpView

interface MacEntryView : MvpView {
    /**
     * Returns the MAC as entered. Validation happens in the caller.
     */
    fun getMac(): String

    fun showMac(mac: String)

    fun showError(message: String)

    fun selectMac(position: Int)

    fun showContent()

    fun showNetworkError()
}
