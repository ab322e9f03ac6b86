/*
 * Base for presenters bound to TwoFaQuestionView with one primary-action handler.
 */
package app.mfa.presenter

import app.auth.twofa.TwoFaQuestionView
import au.com.valrevan.mvp.Presenter

abstract class QuestionBasePresenter : Presenter<TwoFaQuestionView>() {
    abstract fun onPrimaryAction()
}
