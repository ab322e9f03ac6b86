package feedback2

import au.com.valrevan.mvp.MvpView

/**
 * View for a feedback question that shows its answer and subtitle and can be dismissed.
 */
interface FeedbackAnswerView : MvpView {
   /**
    * Shows the answer text for the question this view holds.
    */
   fun showAnswer(answer: String)
   fun setSubtitle(subtitle: String)
   /**
    * Unlike FeedbackSubtitleView, this view can also be dismissed.
    */
   fun dismiss()
   fun getQuestion(): String
}
