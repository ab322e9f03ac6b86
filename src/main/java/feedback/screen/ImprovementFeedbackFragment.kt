/*
 * Shows a free-text feedback step whose presenter comes from the host activity's feedback
 * component when the fragment attaches. The presenter fills the screen through showAnswer and
 * setSubtitle, and reads what the user typed through getQuestion. The presenter is attached only
 * between onResume and onPause. onClickNext passes submission to the presenter, and dismiss hides
 * the keyboard that onResume opened.
 */
package feedback.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.analytics.ScreenTracker
import app.analytics5.Screen
import app.util3.KeyboardHelper
import au.com.valrevan.feedback.model.SubmitFeedbackFlow
import au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity
import au.com.valrevan.view.BaseFragment
import feedback.BaseFeedbackPresenter
import feedback2.FeedbackAnswerView
import app.resources.ids1.PrimaryIdsBlock
import app.resources.ids1.PrimaryIdsSmall
import javax.inject.Inject

class ImprovementFeedbackFragment : BaseFragment(), SubmitFeedbackFlow, FeedbackAnswerView {
    @Inject
    lateinit var presenter: BaseFeedbackPresenter

    lateinit var txtSubtitle: TextView
    /**
     * Both views are assigned in onCreateView, so calling showAnswer, setSubtitle or getQuestion
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var txtAnswer: EditText

    override fun showAnswer(answer: String) {
        txtAnswer.setText(answer)
    }

    /**
     * Despite the name, this returns the current contents of the answer field and not any question
     * text.
     */
    override fun getQuestion(): String = txtAnswer.text.toString()

    /**
     * Throws ClassCastException if the host is not ZalbetiaFeedbackActivity, whose component
     * supplies the presenter.
     */
    fun inject(activity: Context) {
        (activity as ZalbetiaFeedbackActivity).feedbackComponent.inject(this)
    }

    override fun setSubtitle(subtitle: String) {
        txtSubtitle.setText(subtitle)
    }

    override fun onAttachToContext(context: Context) {
        // Injection runs before the superclass call, so presenter is set by the time any later
        // lifecycle step uses it.
        inject(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.submitFeedback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(PrimaryIdsSmall.fragmentImprovementFeedback, container, false)

        txtAnswer = view.findViewById<EditText>(PrimaryIdsBlock.txtAnswer)
        txtSubtitle = view.findViewById<TextView>(PrimaryIdsBlock.txtSubtitle)

        return view
    }

    override fun onPause() {
        super.onPause()
        // This call is paired with onAttach in onResume, so each time the fragment is resumed the
        // presenter is attached once.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.trackScreen(Screen.m_feedback_improvement)
        presenter.onAttach(this)
        // Focus the answer field and bring up the keyboard right away
        txtAnswer.requestFocus()
        KeyboardHelper.showKeyboard(requireBaseActivity, txtAnswer)
    }

    override fun dismiss() {
        // This only hides the keyboard and does not remove the fragment.
        KeyboardHelper.hideKeyboard(requireBaseActivity, txtAnswer)
    }
}
