/*
 * Walks the feedback flow one step at a time, reading each step as the fragment in step_container
 * and moving on with the sticky Next or Submit button. An empty rating must first be refused with
 * a dialog. The test then rates, fills both answer fields, submits, and waits for the status
 * fragment and its thanks text.
 */
package au.com.valrevan.feedback.view.activity

import android.app.Application
import android.content.ComponentName
import android.view.View
import android.widget.EditText
import android.app.Dialog
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import feedback.screen.ImprovementFeedbackFragment
import feedback.screen.RatingFeedbackFragment
import feedback.screen.StatusFragment
import feedback.screen.WorkedWellFeedbackFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The feedback flow opens as the menu's feedback row opens it (IntentNavigator.openZalbetiaFeedback): a rating, what
 * worked well and what to improve, then the feedback is sent and the thanks status shows. Next without a rating keeps
 * the rating step and says why.
 */
@RunWith(RobolectricTestRunner::class)
class ZalbetiaFeedbackActivityTest {

    @Test
    fun feedbackIsRatedWrittenAndSent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = IntentNavigator().openZalbetiaFeedback()
        // Resolving the activity info throws if the navigator's target class is missing from the
        // manifest.
        app.packageManager.getActivityInfo(ComponentName(app, intent.component!!.className), 0)
        val activity = Robolectric.buildActivity(ZalbetiaFeedbackActivity::class.java, intent).setup().get()
        // Fragment transactions are posted, so the looper is idled until the rating step is
        // attached, before any click.
        idleMainLooperUntil { step(activity) is RatingFeedbackFragment }

        clickStickyButton(activity, app.getString(R.string.btn_next))
        val error: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        assertTrue(step(activity) is RatingFeedbackFragment)
        error.dismiss()

        activity.findViewById<View>(R.id.txtRating8).performClick()
        // Next is pressed only after the tapped rating shows as selected, so the step sees a
        // rating.
        idleMainLooperUntil { activity.findViewById<View>(R.id.txtRating8).isSelected }
        clickStickyButton(activity, app.getString(R.string.btn_next))
        // The step must also be resumed, because requireView throws while the fragment has no
        // view.
        idleMainLooperUntil { step(activity) is WorkedWellFeedbackFragment && step(activity)!!.isResumed }
        step(activity)!!.requireView().findViewById<EditText>(R.id.txtAnswer).setText("Quick transfers")

        clickStickyButton(activity, app.getString(R.string.btn_next))
        idleMainLooperUntil { step(activity) is ImprovementFeedbackFragment && step(activity)!!.isResumed }
        step(activity)!!.requireView().findViewById<EditText>(R.id.txtAnswer).setText("Dark mode")
        clickStickyButton(activity, app.getString(R.string.btn_submit))

        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("fragment_status") is StatusFragment }
        idleMainLooperUntil { visibleTexts(activity).any { it.startsWith("Thanks") } }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.startsWith("Thanks") })
    }

    /**
     * Returns whatever fragment sits in step_container at the moment, or null before the first
     * step is added.
     */
    private fun step(activity: ZalbetiaFeedbackActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.step_container)
}
