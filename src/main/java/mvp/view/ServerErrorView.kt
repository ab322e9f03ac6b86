package mvp.view

import au.com.valrevan.mvp.MvpView

/**
 * View for server and network failures.
 */
interface ServerErrorView : MvpView {

    fun showRetryButton()

    /** Called when the password is submitted while the error is still on screen. */
    fun navigateNext()

    fun showErrorRes(errorId: Int)

    /**
     * Read by the caller to decide between a network error and a server error.
     */
    val isNetworkAvailable: Boolean

    fun showServerError(serverError: String)

    fun hideKeyboard()

    fun showSuccess()

    fun showRetry()
}
