/*
 * Declares the screen side of a permission flow: checking and requesting permissions, reporting a
 * grant, and showing loading, rationale, settings, retry and denial states.
 */
package views

import android.content.Context

import au.com.valrevan.mvp.MvpView

interface PermissionsView : MvpView {
    fun viewContext(): Context
    fun showLoading()
    fun hideProgress()
    fun dismissDialog()
    fun hasPermissions(permissions: Array<String>): Boolean
    fun requestPermissions(permissions: Array<String>)
    fun onPermissionsGranted()
    fun navigateBack()
    fun showSettingsPrompt()
    fun showPermissionRationale()
    fun showRetry()

    fun showPermissionDenied()
}
