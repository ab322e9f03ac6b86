package app.mfa.presenter

import app.auth.twofa.TwoFaQuestionView
import app.resources.R
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import io.reactivex.rxjava3.core.Scheduler
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/**
 * Handles choosing and answering the question at mQuestionListPosition. mPreviousAnswers holds the
 * answers given at earlier positions.
 */
class TwoFaQuestionPresenter(
    private val mUiScheduler: Scheduler,
    private val mTwoFaQuestionList: TwoFaQuestionList,
    private val mQuestionListPosition: Int,
    private var mPreviouslySelectedQuestion: TwoFaQuestion?,
    private val mPreviousAnswers: ArrayList<String>
) : QuestionBasePresenter() {

    private fun highlightSelectedQuestion(
        twoFaQuestionList: TwoFaQuestionList,
        previouslySelectedQuestion: TwoFaQuestion?
    ) {
        // Stays -1 when no questionNumber matches, including when previouslySelectedQuestion is
        // null; the exception below is then thrown.
        var indexOfSelectedTwoQuestion = -1
        for ((counter, question) in twoFaQuestionList.questionList.withIndex()) {

            if (previouslySelectedQuestion != null) {
                // Matches on questionNumber rather than object identity, so a copy of the question
                // still finds its row.
                if (question.questionNumber == previouslySelectedQuestion.questionNumber) {
                    indexOfSelectedTwoQuestion = counter
                    break
                }
            }
        }
        if (indexOfSelectedTwoQuestion == -1) {
            throw RuntimeException("Selection question not found in the list of questions")
        }

        //make question number as selected one
        view?.selectQuestion(indexOfSelectedTwoQuestion)
    }

    override fun onAttach(view: TwoFaQuestionView) {
        super.onAttach(view)
        observeAnswerInput()
        //show title of the question Activity
        (view).run {
            // mQuestionListPosition is zero-based, so the title shows it plus one; position 0
            // shows "1".
            showTitle(this.getResourceString(R.string.mfa_question_title,
                (mQuestionListPosition + 1).toString()
            ))
            showQuestionList(mTwoFaQuestionList)
            mPreviouslySelectedQuestion?.let { selectedQuestion ->

                val answer = selectedQuestion.answer
                //put the previously answered answer in the answer field if it exists
                showAnswer(answer!!)
                //highlight the seleced question
                highlightSelectedQuestion(mTwoFaQuestionList, selectedQuestion)
            }
        }
    }

    private fun observeAnswerInput() {
        //check the answer whenever the text input changes
        view!!.answerInput.observeOn(RxJavaBridge.toV2Scheduler(mUiScheduler)).subscribe(onNext = { onAnswerChanged(it) })
    }

    private fun onAnswerChanged(it: String?) {
        view?.let {
            if (it.isAnswerValid()) {
                it.showNextQuestion()
            }
        }
    }

    override fun onPrimaryAction() {
        //get the selected question from the view after clicking on primary Button
        //store it in selected question and return
        //store the answer in the selected question in the view
        val view = view ?: return
        // Read before clearAnswer, so the value checked below is the text as typed.
        val answer = view.answerInput.value
        //if answer is valid, clear answer text view
        if (view.isAnswerValid()) {
            view.clearAnswer()
        }

        //display error if the answer is empty
        if (answer == null || answer.isEmpty()) {
            view.showError(view.getResourceString(R.string.mfa_question_empty_error))
        } else {
            val selectedQuestionIndex = view.getSelectedQuestionIndex()

            // An index at or past the list size is rejected before the lookup below.
            if (selectedQuestionIndex >= mTwoFaQuestionList.questionList.size) {
                throw RuntimeException("Selected question index cannot be more than the size of list")
            }

            if (mPreviousAnswers.isNotEmpty()) {
                //cheking if the same answer already exists in the previousAnswers list
                val fromIndex = 0
                // Only answers for earlier positions are compared; at position 2 that is entries 0
                // and 1. subList throws if mPreviousAnswers has fewer than mQuestionListPosition
                // entries.
                val toIndex = mQuestionListPosition
                val subListInclusiveFromIndexAndExcludingToIndex =
                    mPreviousAnswers.subList(fromIndex, toIndex)
                if (subListInclusiveFromIndexAndExcludingToIndex.contains(answer)) {
                    view.showError(view.getResourceString(R.string.mfa_question_answer_error))
                    return
                }
            }
            val selectedQuestion = mTwoFaQuestionList.questionList.get(selectedQuestionIndex)
            mPreviouslySelectedQuestion = selectedQuestion

            // The answer is written onto the question object held in mTwoFaQuestionList, and the
            // view then stores that question at this position.
            selectedQuestion.answer = answer
            view.updateQuestion(mQuestionListPosition, selectedQuestion)
        }
    }

}
