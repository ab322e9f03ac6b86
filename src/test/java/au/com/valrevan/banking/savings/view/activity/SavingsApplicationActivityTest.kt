package au.com.valrevan.banking.savings.view.activity

import app.intents2.IntentNavigator
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import savings.application.ui.ApplicationSubmitFragment

/**
 * A customer applies for a savings account: the application opens, as the offers screen opens it
 * (IntentNavigator.openSavingsApplication), at its first step, the TFN step.
 */
@RunWith(RobolectricTestRunner::class)
class SavingsApplicationActivityTest {

    @Test
    fun aNewSavingsApplicationStartsAtTheTfnStep() {
        val intent = IntentNavigator().openSavingsApplication(isOfferFromNtb = false)
        val activity = Robolectric.buildActivity(SavingsApplicationActivity::class.java, intent).setup().get()
        val fm = activity.supportFragmentManager

        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true }

        assertTrue(fm.fragments.toString(), fm.findFragmentByTag("ENTER_TFN") is ApplicationSubmitFragment)
    }
}
