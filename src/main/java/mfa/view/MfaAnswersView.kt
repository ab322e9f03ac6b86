/*
 * Describes a view that shows and returns an MfaAnswers set and toggles a loading state.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaAnswers

interface MfaAnswersView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showAnswers(answers: MfaAnswers)
    fun getAnswers(): MfaAnswers
}
