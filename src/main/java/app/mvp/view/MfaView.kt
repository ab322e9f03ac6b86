/*
 * View contract for an MFA flow: loading, title, disclaimer, PIN entry, card display, and success,
 * retry, offline and error outcomes. Because it extends the keypad and error-state listener
 * interfaces, an implementing view also receives keypad and error-text callbacks. The presenter
 * subscribes to activity ids and MFA results through the two observe methods.
 */
package app.mvp.view

import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.styledtextview.AnimatedErrorTextView
import au.com.valrevan.widget.Keypad
import Gu.a_2

interface MfaView : MvpView, Keypad.KeypadListener, AnimatedErrorTextView.ErrorStateListener {
    fun startMfaAction(activityId: String, mfaAction: String)
    fun showMfaLoading()
    fun hideMfaLoading()
    fun showMfaTitle(title: String)
    fun getActivity(): Activity
    fun showMfaDisclaimer()
    fun observeActivityId(): a_2<String>
    fun observeMfaResult(): a_2<MfaRequestResult>
    fun showMfaSuccess()
    fun showMfaRetry()
    fun clearMfaInput()
    fun showMfaOffline()
    fun finishMfa()
    fun showMfaError(error: String)
    /**
     * Sets how many PIN digits the input expects.
     */
    fun setPinLength(length: Int)
    fun showMfaDisclaimerText(disclaimer: String)
    fun showMfaCardError(error: String)
    fun showActivityId(id: String)
    fun showMfaCard(card: Card)
}
