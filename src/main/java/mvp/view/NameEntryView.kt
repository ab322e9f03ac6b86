package mvp.view

import au.com.valrevan.mvp.MvpView

interface NameEntryView : MvpView {
    /**
     * Read-only, so callers read the entered name but cannot set it.
     */
    val name: String

    fun showContent()

    fun showName(name: String)

    fun showError(message: String)

    fun selectName(position: Int)

    fun showNetworkError()
}
