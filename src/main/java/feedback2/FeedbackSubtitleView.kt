package feedback2

import au.com.valrevan.mvp.MvpView

/**
 * View for a feedback question that shows its answer and subtitle.
 */
interface FeedbackSubtitleView : MvpView {
    /**
     * Same answer and subtitle contract as FeedbackAnswerView, without dismiss.
     */
    fun showAnswer(answer: String)
    fun setSubtitle(subtitle: String)
    fun getQuestion(): String
}
