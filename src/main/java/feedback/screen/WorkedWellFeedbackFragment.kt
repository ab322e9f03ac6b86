/*
 * Shows a free-text step asking what worked well. The presenter is injected from the host
 * activity's feedback component on attach, fills the subtitle and answer, and reads the typed text
 * back through getQuestion. The presenter is attached in onResume and detached in onPause. Unlike
 * ImprovementFeedbackFragment, this screen does not open or hide the keyboard itself.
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
import au.com.valrevan.feedback.model.SubmitFeedbackFlow
import au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity
import au.com.valrevan.view.BaseFragment
import feedback.BaseWorkedWellPresenter
import feedback2.FeedbackSubtitleView
import app.resources.ids1.PrimaryIdsBlock
import app.resources.ids1.PrimaryIdsSmall
import javax.inject.Inject

class WorkedWellFeedbackFragment : BaseFragment(), SubmitFeedbackFlow, FeedbackSubtitleView {
    @Inject
    lateinit var presenter: BaseWorkedWellPresenter

    lateinit var txtSubtitle: TextView
    /**
     * Both views are bound in onCreateView, so the view callbacks must not run before that.
     */
    lateinit var txtAnswer: EditText

    override fun showAnswer(answer: String) {
        txtAnswer.setText(answer)
    }

    /**
     * This returns what the user typed in the answer field.
     */
    override fun getQuestion(): String = txtAnswer.text.toString()

    /**
     * Throws ClassCastException if the host is not ZalbetiaFeedbackActivity.
     */
    fun inject(activity: Context) {
        (activity as ZalbetiaFeedbackActivity).feedbackComponent.inject(this)
    }

    override fun setSubtitle(subtitle: String) {
        txtSubtitle.setText(subtitle)
    }

    override fun onAttachToContext(context: Context) {
        // Injecting first makes sure presenter is set before the superclass attach logic runs.
        inject(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.submitFeedback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(PrimaryIdsSmall.fragmentWorkedWellFeedback, container, false)

        txtAnswer = view.findViewById<EditText>(PrimaryIdsBlock.txtAnswer)
        txtSubtitle = view.findViewById<TextView>(PrimaryIdsBlock.txtSubtitle)

        return view
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with the attach in onResume, so the presenter is not attached while
        // paused.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // Tracking runs on every resume and after the presenter is attached, so coming back to
        // this screen records it again.
        ScreenTracker.trackScreen(Screen.m_feedback_worked_well)
    }
}
