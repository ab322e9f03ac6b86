/*
 * Contract for a screen that a presenter drives through MvpView: it switches between loading,
 * content, empty, retry and error states, routes the user onward, clears the session and answers
 * permission queries.
 */
package app.view2

import android.content.Context
import android.content.Intent

import au.com.valrevan.mvp.MvpView

interface LogoutView: MvpView{

    fun getContext5(): Context

    /**
     * showLogin is nullable and defaults to false, so callers may omit it.
     */
    fun showLogoutError(showLogin: Boolean? = false)

    fun showProgress()

    fun hideProgress()

    fun showError(error:String)

    fun showContent()

    fun showEmpty()

    fun showRetry()

    fun navigateToLogin()

    fun navigateToHome()

    fun openIntent(intent: Intent)

    fun clearSession()

    fun finishView()

    fun showTwoFaStatus(userTwoFaStatus:String)

    fun hasPermissions(permissions: Array<String>): Boolean

    fun isPermissionGranted(): Boolean
}
