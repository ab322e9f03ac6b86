/*
 * Screen contract for an MFA toolbar, covering its displayed message, icon, title and progress
 * dialog, with callbacks for a sent code, cancelling and logging activity actions.
 */
package app.auth.twofa

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult

interface MfaToolbarView : MvpView {
    fun setMessageText(txt: String)

    fun setMessageResource(txtId: Int)

    fun setIcon(iconId: Int)

    fun setTitle(txtId: Int)

    fun showProgressDialog(message: String)

    fun hideProgressDialog()

    fun onCodeSent()

    val mfaRequestResult: Gu.a_2<MfaRequestResult>

    fun logActivityAction(activityId: String, action: String)

    fun onCancel()

    fun hideMessage()
}
