/*
 * Declares what a savings application screen supplies to its presenter: a Context, permission
 * checks and requests, retry, empty and next-step states, the submit toggle, toasts, an account
 * picker and the terms dialog.
 */
package app.savings.view

import android.content.Context
import au.com.valrevan.mvp.MvpView

/**
 * View for Savings application
 */
interface SavingsApplicationView : MvpView {

    val context: Context

    fun hasPermissions(permissions: Array<String>): Boolean

    fun requestPermissions2(permission: Array<String>)

    fun showRetry()

    fun showEmptyState()

    fun showNextStep()

    fun setSubmitEnabled(enabled: Boolean)

    fun showToast(text: String)

    fun finishFlow()

    fun showAccountPicker()

    fun hideKeyboard()

    fun showTermsDialog()
}
