/*
 * Contract for a screen where the user picks two-factor questions from a list and enters answers.
 * The caller reads the choices back through answerInput, getSelectedQuestionIndex and
 * isAnswerValid, and moves on with showNextQuestion.
 */
package app.auth.twofa

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList

interface TwoFaQuestionView : MvpView {
    val answerInput: Gu.a_2<String>
    fun getSelectedQuestionIndex(): Int

    fun showError(error: String)

    fun showAnswer(answer: String)

    fun showQuestionList(twoFaQuestionList: TwoFaQuestionList)

    fun selectQuestion(selectedQuestionIndex: Int)

    fun showTitle(title: String)

    fun isAnswerValid(): Boolean

    fun clearAnswer()

    fun showNextQuestion()

    fun updateQuestion(questionListPosition: Int, twoFaQuestion: TwoFaQuestion)
}
