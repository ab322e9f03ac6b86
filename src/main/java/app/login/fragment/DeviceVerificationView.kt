/*
 * Defines the operations the device verification presenter invokes on its view: progress dialogs,
 * launching the MFA challenge, success and cancellation, refreshing the RSA token, and the shared
 * MFA result flow.
 */
package app.login.fragment

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import kotlinx.coroutines.flow.MutableStateFlow

interface DeviceVerificationView : MvpView {

    val mfaResultState: MutableStateFlow<MfaRequestResult>

    fun hideProgressDialog()

    fun launchMfaChallenge(activityId: String, action: String, mac: String?)

    fun onVerificationSuccess()

    fun onVerificationCancelled()

    fun showProgressDialog(message: String)
    fun updateRsaToken()
}
