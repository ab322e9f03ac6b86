/*
 * Declares a mac entry screen that reads, sets or selects the value by position and shows errors
 * or content.
 */
package mvp.view

import au.com.valrevan.mvp.MvpView

interface MacEntryView : MvpView {
    fun getMacAddress(): String

    fun setMac(mac: String)

    fun showError(message: String)

    fun selectMacAt(position: Int)

    fun showContent()

    fun showNetworkError()
}
