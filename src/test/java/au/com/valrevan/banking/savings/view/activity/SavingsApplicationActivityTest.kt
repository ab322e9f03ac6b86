package au.com.valrevan.banking.savings.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import mqui.customview.MqStickyButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import savings.application.ui.ApplicationReviewFragment
import savings.application.ui.ApplicationSubmitFragment

/**
 * A customer applies for a savings account: the application opens, as the offers screen opens it
 * (IntentNavigator.openSavingsApplication), at its first step, the TFN step; a TFN entered there
 * leads on to the account's review.
 */
@RunWith(RobolectricTestRunner::class)
class SavingsApplicationActivityTest {

    private fun open() = Robolectric.buildActivity(SavingsApplicationActivity::class.java,
        IntentNavigator().openSavingsApplication(isOfferFromNtb = false)).setup().get()

    @Test
    fun aNewSavingsApplicationStartsAtTheTfnStep() {
        val activity = open()
        val fm = activity.supportFragmentManager

        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true }

        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("ENTER_TFN") is ApplicationSubmitFragment)
    }

    @Test
    fun aTfnEnteredLeadsToTheAccountReview() {
        val activity = open()
        val fm = activity.supportFragmentManager
        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.view?.findViewById<View>(R.id.progress_indicator)?.visibility == View.GONE }
        val tfnStep = fm.findFragmentByTag("ENTER_TFN")!!.requireView()

        // "Enter my TFN", then the ATO's sample number.
        tfnStep.findViewById<View>(R.id.ntb_checkbox_second).performClick()
        find<EditText>(tfnStep.findViewById(R.id.edit_field_second))!!.setText("123456782")
        idleMainLooperUntil { tfnStep.findViewById<MqStickyButton>(R.id.form_button).primaryEnabled }
        val next = tfnStep.findViewById<MqStickyButton>(R.id.form_button)
        clickStickyButton(next)

        idleMainLooperUntil { fm.findFragmentByTag("OPEN_ACCOUNT")?.isResumed == true }
        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("OPEN_ACCOUNT") is ApplicationReviewFragment)
    }

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}
