/*
 * Contract for a screen that shows progress, errors and a transaction's end-to-end id, and can
 * dismiss itself.
 */
package app.transaction.category

import au.com.valrevan.mvp.MvpView

interface SubscriptionView : MvpView {

    fun showProgressDialog(message: String?, vararg subscription: iu.c_2)

    fun hideProgressDialog()

    fun showError(errorMessage: String)

    fun showTransactionId(endToEndId: String?)

    fun dismiss()
}
