/*
 * Contract for presenters of a TwoFaView question list: they handle primary, secondary and skip
 * actions, record a chosen question for a list position, and react to answer edits.
 */
package app.mfa.presenter

import app.auth.twofa.TwoFaView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion

abstract class TwoFaQuestionListBasePresenter : Presenter<TwoFaView>() {
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()
    abstract fun onSkip()
    abstract fun selectQuestion(questionListPosition: Int, twoFaQuestion: TwoFaQuestion)
    abstract fun onAnswerChanged()
}
