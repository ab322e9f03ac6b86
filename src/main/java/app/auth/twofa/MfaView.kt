package app.auth.twofa

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import io.reactivex.subjects.PublishSubject

/**
 * Contract for sending and entering a verification code; codeEnabled and mfaRequestResult are
 * exposed as Gu types.
 */
interface MfaView : MvpView {

    fun showMobileHint(mobileHint: String)
    fun showRetryPrompt()

    fun showMobileChanged(mobileChanged: String)

    fun showProgressDialog(message: String)

    fun hideProgressDialog()

    val codeEnabled: PublishSubject<Boolean>

    fun clearInput()

    /**
     * Takes an integer resource id, unlike showProgressDialog, which takes a message string.
     */
    fun showErrorResource(error: Int)

    fun onCodeSent()

    val mfaRequestResult: Gu.a_2<MfaRequestResult>

    fun logActivityAction(activityId: String, action: String)

    /**
     * Moves the flow on as a tap on Next does: codeEnabled emits, and the presenter requests a code.
     */
    fun proceed() {
        codeEnabled.onNext(true)
    }
}
