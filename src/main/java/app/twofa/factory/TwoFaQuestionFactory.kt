/*
 * Keeps the question list, current position, selected question and earlier answers, then passes
 * them to a `TwoFaQuestionPresenter` together with the scheduler. Unlike the other factories here,
 * the RxJava 3 scheduler is passed on without conversion.
 */
package app.twofa.factory

import app.mfa.presenter.QuestionBasePresenter
import app.mfa.presenter.TwoFaQuestionPresenter
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import io.reactivex.rxjava3.core.Scheduler
class TwoFaQuestionFactory(private val mTwoFaQuestionList: TwoFaQuestionList, private val mTwoFaQuestionListPosition: Int, private val mTwoSelectedQuestion: TwoFaQuestion?, private val mPreviousAnswers: ArrayList<String>) {

    fun create(scheduler: Scheduler): QuestionBasePresenter {
        return TwoFaQuestionPresenter(scheduler, mTwoFaQuestionList, mTwoFaQuestionListPosition, mTwoSelectedQuestion, mPreviousAnswers)
    }
}
