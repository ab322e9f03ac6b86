/*
 * Declares the screen operations a logout presenter can call, covering loading, error, retry,
 * content and soft-lock states, navigation, keyboard and finishing with a result.
 */
package au.com.valrevan.banking.ntb.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import au.com.valrevan.mvp.MvpView

interface LogoutView : MvpView {
    fun getContext4(): Context
    fun navigateToTwoFaStatus(userTwoFaStatus: String)
    fun showSessionExpired()
    fun showError(error: String)
    fun showLoading()
    fun hideLoading()
    fun showRetry()
    fun showContent()
    fun finishWithResult()
    fun showSoftLock()
    fun clearErrors()
    fun getActivity2(): Activity
    fun startScreen(intent: Intent)
    fun navigateToLogin()
    /**
     * The default false applies to callers that pass no argument; null may still be passed
     * explicitly.
     */
    fun showLogoutError(showLogin: Boolean? = false)
    fun hideKeyboard()
}
