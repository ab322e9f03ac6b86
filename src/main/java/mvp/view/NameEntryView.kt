/*
 * Declares a name entry screen: get or set the name, select by position, show errors or content.
 */
package mvp.view

import au.com.valrevan.mvp.MvpView

interface NameEntryView : MvpView {
    fun getName(): String

    fun showContent()

    fun setNameText(name: String)

    fun showError(message: String)

    fun selectItem(position: Int)

    fun showNetworkError()
}
